/*
 * Keeps the local reaction table in step with reaction data and posts a ReactionUpdateEvent with
 * the conversation id after each write. updateReaction applies one user's change to one message,
 * addReactions replaces the reactions of a batch of messages, and getReactionForMsgId reads back
 * one reaction per user. Deletes remove rows without clearing greenDAO's cached entities.
 */
package com.prisavik.teamwork.ResponseHandlers;

import android.text.TextUtils;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.ReactionUpdateEvent;
import com.prisavik.teamwork.schema.Message;
import com.prisavik.teamwork.schema.Reaction;
import com.prisavik.teamwork.schema.ReactionDao;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.DeleteQuery;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactionHandler {
    public static void updateReaction(String conversationId, String messageId, JSONObject json) {
        try {
            // A missing user_id or reaction_type throws JSONException before any delete, so stored
            // reactions stay unchanged.
            String userId = json.getString("user_id");
            String reactionType = json.getString("reaction_type");
            ReactionDao reactionDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getReactionDao();
            // Deleting first leaves this user at most one reaction on the message, and an empty
            // reaction_type leaves none.
            DeleteQuery<Reaction> existingQuery = reactionDao.queryBuilder().where(ReactionDao.Properties.MessageId.eq(messageId), ReactionDao.Properties.UserId.eq(userId)).buildDelete();
            existingQuery.executeDeleteWithoutDetachingEntities();

            if (!TextUtils.isEmpty(reactionType)) {
                Reaction reaction = new Reaction(null, messageId, userId, reactionType);
                reactionDao.insertOrReplace(reaction);
            }

            EventBus.getDefault().post(new ReactionUpdateEvent(conversationId));
            GCMNotificationHelperClass.showReactionNotification(messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<Reaction> getReactionForMsgId(String messageID) {
        ReactionDao reactionDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getReactionDao();
        List<Reaction> msgList = reactionDao.queryBuilder()
                .where(ReactionDao.Properties.MessageId.eq(messageID)).distinct()
                .list();
        // Keeps the first reaction seen per user id, compared case-insensitively, so "U1" and "u1"
        // give one entry; result order follows the HashSet.
        Set<Reaction> reactionSet = new HashSet<>();
        for (Reaction reaction : msgList) {
            boolean isContains = false;
            for (Reaction reaction1 : reactionSet) {
                if (reaction1.getUserId().equalsIgnoreCase(reaction.getUserId()))
                    isContains = true;
            }
            if (!isContains) {
                reactionSet.add(reaction);
            }
        }
        return new ArrayList<>(reactionSet);
    }

    static void addReactions(List<Message> allMessages, List<Reaction> allReactions, String conversationId) {
        ReactionDao reactionDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getReactionDao();
        List<String> messageIds = new ArrayList<>();
        for (Message message : allMessages) {
            messageIds.add(message.getMessageId());

            //chunk queries in case sqlite limits over 1000
            if (messageIds.size() > 900) {
                DeleteQuery<Reaction> existingQuery = reactionDao.queryBuilder().where(ReactionDao.Properties.MessageId.in(messageIds)).buildDelete();
                existingQuery.executeDeleteWithoutDetachingEntities();
                messageIds.clear();
            }
        }

        DeleteQuery<Reaction> existingQuery = reactionDao.queryBuilder().where(ReactionDao.Properties.MessageId.in(messageIds)).buildDelete();
        existingQuery.executeDeleteWithoutDetachingEntities();

        // Inserting after all deletes means old reactions of these messages missing from
        // allReactions are gone, and the new rows survive.
        reactionDao.insertOrReplaceInTx(allReactions);

        EventBus.getDefault().post(new ReactionUpdateEvent(conversationId));
    }
}
