package com.prisavik.teamwork.ResponseHandlers;

import android.text.TextUtils;
import android.util.Log;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.ImConversationEvent;
import com.prisavik.teamwork.event.ImMessageEvent;
import com.prisavik.teamwork.event.ImMessagePostEvent;
import com.prisavik.teamwork.schema.CloudLinkIMConversation;
import com.prisavik.teamwork.schema.CloudLinkIMConversationDao;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import com.prisavik.teamwork.schema.CloudLinkIMMessageDao;
import com.prisavik.teamwork.schema.DaoSession;
import com.prisavik.teamwork.schema.ImConversation;
import com.prisavik.teamwork.schema.ImConversationDao;
import com.prisavik.teamwork.schema.ImMessage;
import com.prisavik.teamwork.schema.ImMessageDao;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImMessageHandler {
    private static final String TAG = "ImMessageHandler";
    private static Logger log = Logger.getLogger(ImMessageHandler.class);

    public static void updateConversations(JSONArray conversationArray) {
        if (conversationArray != null) {
            int len = conversationArray.length();
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject conversation = conversationArray.getJSONObject(i);
                    updateConversation(conversation, true, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            WorkspaceApp.getInstance().setHamburgerCount();
            EventBus.getDefault().post(new ImConversationEvent(true, 0));
        }
    }

    public static void updateConversation(JSONObject conversation, boolean suppressEvents, boolean isRead) {
        try {
            String jid = conversation.getString("id");
            JSONArray particpants = conversation.getJSONArray("participants");

            String participantList;
            if (particpants instanceof org.json.JSONArray) {
                participantList = JSONArrayInstrumentation.toString(particpants);
            } else {
                participantList = particpants.toString();
            }
            int unreadCnt = conversation.optInt("unread_count");
            String msgId = "";
            String msgTs = "";
            JSONObject lastMsg = conversation.optJSONObject("last_message");
            if (lastMsg != null) {
                msgTs = lastMsg.optString("sent_at");
                msgId = updateMessage(jid, lastMsg);
            }
            DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
            ImConversationDao convDao = daoSession.getImConversationDao();
            ImConversation imConversation = convDao.queryBuilder().where(ImConversationDao.Properties.ConversationId.eq(jid)).unique();
            if (imConversation == null) {
                imConversation = new ImConversation(null, jid, participantList, unreadCnt, msgId, msgTs, msgId);
                String[] arr = CommonUtils.getConversationParticipants(participantList).toArray(new String[0]);
                VolleyHelperClass.getMultipleUserProfiles(arr);
                convDao.insertOrReplace(imConversation);
            } else {
                if (unreadCnt != imConversation.getUnreadCount() || (!TextUtils.isEmpty(msgId) && !msgId.equals(imConversation.getLastMsgId()))) {
                    imConversation.setLastMsgId(msgId);
                    if (isRead) {
                        imConversation.setLastReadId(msgId);
                    }
                    imConversation.setUnreadCount(unreadCnt);
                    imConversation.setLastMsgSentAt(msgTs);
                    convDao.update(imConversation);
                    GCMNotificationHelperClass.clearNotifications(jid, false);
                }

            }
            if (!suppressEvents) {
                WorkspaceApp.getInstance().setHamburgerCount();
                EventBus.getDefault().post(new ImConversationEvent(true, 0));
            }
            if (isRead) {
                EventBus.getDefault().post(new ImMessageEvent(true, jid, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void updateLastReadMsgId(String imConversationId, String lastReadImMsgId) {
        ImConversation imConversation = getConversationFromId(imConversationId);
        imConversation.setLastReadId(lastReadImMsgId);
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        ImConversationDao convDao = daoSession.getImConversationDao();
        convDao.insertOrReplace(imConversation);
    }

    public static List<ImConversation> getImConversationList() {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        ImConversationDao convDao = daoSession.getImConversationDao();
        List<ImConversation> conversationList = convDao.queryBuilder()
                .where(ImConversationDao.Properties.LastMsgId.notEq(""))
                .orderDesc(ImConversationDao.Properties.UnreadCount, ImConversationDao.Properties.LastMsgSentAt)
                .list();

        return conversationList;
    }

    public static List<ImConversation> getImConversationList(String filter) {
        List<ImConversation> filteredConversationList = new ArrayList<>();
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        ImConversationDao convDao = daoSession.getImConversationDao();
        if (filter.isEmpty()) {
            return getImConversationList();
        }
        List<ImConversation> conversationList = convDao.queryBuilder()
                .where(ImConversationDao.Properties.LastMsgId.notEq(""))
                .orderDesc(ImConversationDao.Properties.UnreadCount)
                .list();

        for (int i = 0; i < conversationList.size(); i++) {
            ImConversation imConversation = conversationList.get(i);
            String searchString = CommonUtils.getAllParticipantsInConversation(imConversation.getParticipants());
            String targetString = filter;
            if (searchString.contains(targetString.toLowerCase()))
                filteredConversationList.add(imConversation);
        }

        return filteredConversationList;
    }

    public static ImConversation getConversationFromId(String imConversationId) {
        return (ImConversation) WorkspaceApp.getInstance().getDaoMaster().newSession().getImConversationDao()
                .queryBuilder().where(ImConversationDao.Properties.ConversationId.eq(imConversationId)).unique();
    }

    public static void updateMessages(String jid, JSONArray messageArray) {

        if (messageArray != null) {
            int len = messageArray.length();
            DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
            ImMessageDao msgDao = daoSession.getImMessageDao();
            List<ImMessage> list = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject message = messageArray.getJSONObject(i);
                    String msgId = message.optString("id");
                    if (TextUtils.isEmpty(msgId)) {
                        continue;
                    }

                    String content = message.getString("content");
                    String sentAt = message.getString("sent_at");
                    String userId = message.getString("user_id");
                    ImMessage imMessage = new ImMessage(null, msgId, jid, content, userId, sentAt);
                    list.add(imMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                msgDao.insertOrReplaceInTx(list);
            }

        }
        WorkspaceApp.getInstance().setHamburgerCount();
        EventBus.getDefault().post(new ImMessageEvent(true, jid, 0));
    }
    public static void updateGCMMessageEvent(JSONObject msgObj) {
        try {
            JSONObject imMsgObj = msgObj.getJSONObject("im_message");
            String imId = imMsgObj.optString("conversation_id");
            if (TextUtils.isEmpty(imId)) {
                JSONObject imConversationObj = imMsgObj.getJSONObject("conversation");
                imId = imConversationObj.getString("id");
            }
            VolleyHelperClass.getImConversation(imId, false, new ImMessageInterface() {
                @Override
                public void isConversationPresent(String conversationId) {
                    if (!TextUtils.isEmpty(conversationId)) {
                        log.debug("Pulled messages for conversation " + conversationId);
                        WorkspaceApp.getInstance().setHamburgerCount();
                        GCMNotificationHelperClass.showImNotification(msgObj);
                        EventBus.getDefault().post(new ImMessageEvent(true, conversationId, 0));
                    } else {
                        log.debug("Failed to pull messages for conversation");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void updateGCMMesssageReadEvent(JSONObject messageObj) {
        try {
            JSONObject convObj = messageObj.getJSONObject("im_conversation_read");
            String convId = convObj.getString("conversation_id");

            VolleyHelperClass.getImConversation(convId, false, new ImMessageInterface() {
                        @Override
                        public void isConversationPresent(String conversationId) {
                            WorkspaceApp.getInstance().setHamburgerCount();
                            EventBus.getDefault().post(new ImMessageEvent(true, conversationId, 0));

                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String updateMessage(String jid, JSONObject message) {
        try {
            String msgId = message.optString("id");
            if (TextUtils.isEmpty(msgId)) {
                return "";
            }

            String content = message.getString("content");
            String sentAt = message.getString("sent_at");
            String userId = message.getString("user_id");
            ImMessage imMessage = new ImMessage(null, msgId, jid, content, userId, sentAt);
            DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
            daoSession.getImMessageDao().insertOrReplace(imMessage);
            return msgId;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static List<ImMessage> getImMsgList(String jid) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        daoSession.clear();
        ImMessageDao msgDao = daoSession.getImMessageDao();
        List<ImMessage> messageList = msgDao.queryBuilder().where(ImMessageDao.Properties.ConversationId.eq(jid)).orderAsc(ImMessageDao.Properties.SentAt).list();

        return messageList;
    }

    public static ImMessage addUndeliveredImMessage(ImMessage imMessage) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        ImMessageDao msgDao = daoSession.getImMessageDao();

        // Undelivered messages carry local ids built from the conversation id and a counter
        List<ImMessage> message = msgDao.queryBuilder()
                .where(ImMessageDao.Properties.ConversationId.eq(imMessage.getConversationId()))
                .where(new WhereCondition.StringCondition("IM_MSG_ID LIKE ?", imMessage.getConversationId() + "_%"))
                .orderDesc(ImMessageDao.Properties.SentAt)
                .list();
        long num = 0;
        if (message != null && !message.isEmpty()) {
            String imMsgIdStr = message.get(0).getImMsgId();
            imMsgIdStr = imMsgIdStr.substring(imMessage.getConversationId().length() + 1);
            try {
                num = Long.parseLong(imMsgIdStr);
                num++;
            } catch (NumberFormatException e) {
                log.debug("Exception:NumberFormatException: " + e.toString());
                return null;
            }
        }
        imMessage.setImMsgId(imMessage.getConversationId() + "-" + num);
        msgDao.insertOrReplace(imMessage);
        return imMessage;
    }

    public static void removeUndeliveredImMessage(String conversationId, String imMsgId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        ImMessageDao msgDao = daoSession.getImMessageDao();
        ImMessage message = msgDao.queryBuilder().where(ImMessageDao.Properties.ConversationId.eq(conversationId), ImMessageDao.Properties.ImMsgId.eq(imMsgId)).unique();
        if (message != null) {
            msgDao.deleteInTx(message);
        }
    }

    public static List<ImMessage> getAllUndeliveredMessagesForIm(String conversationId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        ImMessageDao msgDao = daoSession.getImMessageDao();
        List<ImMessage> messageList = msgDao.queryBuilder()
                .where(ImMessageDao.Properties.ConversationId.eq(conversationId))
                .where(new WhereCondition.StringCondition("IM_MSG_ID LIKE ?", conversationId + "_%"))
                .orderAsc(ImMessageDao.Properties.SentAt)
                .list();
        return messageList;
    }

    public static void removeUndeliveredMessagesForIm(String conversationId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        ImMessageDao msgDao = daoSession.getImMessageDao();
        List<ImMessage> list = msgDao.queryBuilder()
                .where(ImMessageDao.Properties.ConversationId.eq(conversationId))
                .where(new WhereCondition.StringCondition("IM_MSG_ID LIKE ?", conversationId + "_%"))
                .list();
        if (list != null) {
            msgDao.deleteInTx(list);
        }
    }

    public static ImMessage getImMessageFromId(String msgId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        ImMessageDao msgDao = daoSession.getImMessageDao();
        return msgDao.queryBuilder().where(ImMessageDao.Properties.ImMsgId.eq(msgId)).unique();
    }

    public static int getUnreadImCount(String conversationId) {
        if (!VolleyHelperClass.getDatabaseAccessState())
            return 0;
        boolean imEnabled = WorkspaceApp.getInstance().isImEnabled();
        int unreadCount = 0;
        if (imEnabled) {
            if (WorkspaceApp.getInstance().isCloudLinkIM()) {
                return getUnreadCLImCount(conversationId);
            } else {
                DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
                ImConversationDao convDao = daoSession.getImConversationDao();
                List<ImConversation> conversationList = convDao.queryBuilder()
                        .where(ImConversationDao.Properties.ConversationId.notEq(conversationId))
                        .where(ImConversationDao.Properties.UnreadCount.gt(0))
                        .list();
                for (int i = 0; i < conversationList.size(); i++) {
                    unreadCount += conversationList.get(i).getUnreadCount();
                }
            }
        }
        return unreadCount;
    }

    public static int getNewUnreadMsgForConversation(ImMessage imMsg, ImMessage lastImMsg) {
        String startDate = imMsg.getSentAt();
        String endDate = lastImMsg.getSentAt();
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        ImMessageDao convDao = daoSession.getImMessageDao();
        List<ImMessage> imMsgList = convDao.queryBuilder().where(ImMessageDao.Properties.ConversationId.eq(imMsg.getConversationId()), ImMessageDao.Properties.SentAt.between(startDate, endDate)).list();
        if (imMsgList.size() > 1) {
            return imMsgList.size() - 1;
        } else {
            return 0;
        }

    }

    public static void updateCLConversations(JSONObject conversationArray) {
        if (conversationArray != null) {
            try {
                JSONObject _links = conversationArray.getJSONObject("_links");
                String nextUri = _links.optString("next");
                int len = conversationArray.getInt("count");
                if (len == 0) {
                    EventBus.getDefault().post(new ImConversationEvent(false, 0));
                    return;
                }
                JSONObject _involved = conversationArray.getJSONObject("_embedded");
                JSONArray items = _involved.getJSONArray("items");
                for (int i = 0; i < items.length() && VolleyHelperClass.getDatabaseAccessState(); i++) {
                    JSONObject conversation = items.getJSONObject(i);
                    updateCLConversation(conversation, true, false);
                }
                if (!TextUtils.isEmpty(nextUri)) {
                    String[] arr = nextUri.split("\\?");
                    VolleyHelperClass.getCLImConversations(arr[1]);
                }
                if(TextUtils.isEmpty(nextUri)){
                    WorkspaceApp.getInstance().setHamburgerCount();
                    EventBus.getDefault().post(new ImConversationEvent(true, 0));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void updateCLConversation(JSONObject conversation, boolean suppressEvents, boolean isRead) {

        try {
            String isPrivate = conversation.optString("visibility", "");
            if (!isPrivate.equals("PRIVATE")) {
                return;
            }
            if(!VolleyHelperClass.getDatabaseAccessState())
                return;
            String jid = conversation.getString("conversationId");
            JSONArray particpants = getCLConversationParticipants(conversation);
            String participantList;
            if (particpants instanceof org.json.JSONArray) {
                participantList = JSONArrayInstrumentation.toString(particpants);
            } else {
                participantList = particpants.toString();
            }

            JSONObject _embedded = conversation.getJSONObject("_embedded");
            JSONObject providers = _embedded.getJSONObject("participants");
            JSONObject embeddedProviders = providers.getJSONObject("_embedded");
            JSONArray items = embeddedProviders.getJSONArray("items");
            JSONObject links = providers.getJSONObject("_links");
            String nextLink = links.optString("next");
            if (!TextUtils.isEmpty(nextLink)) {
                VolleyHelperClass.getAdditionalCLParticipants(jid, nextLink);
            }
            String currentUserId = UserInfoHandler.getCloudLinkId();
            String lastReadMessageDate = null;
            for (int i = 0; i < items.length(); i++) {
                if (currentUserId != null && items.getJSONObject(i).getString("userId").equals(currentUserId)) {
                    lastReadMessageDate = items.getJSONObject(i).optString("lastReadMessageDate");
                    if(lastReadMessageDate == null){
                        lastReadMessageDate = CommonUtils.getCurrentStringFromDate();
                    }
                }
                if ("SMS".equalsIgnoreCase(items.getJSONObject(i).getString("participantType"))) {
                    ContactHandler.addLocalContact(items.getJSONObject(i).getString("userId"));
                }
            }
            String lastMsgTs = "";
            String msgId = "";
            JSONObject messages = _embedded.optJSONObject("messages");
            if (messages != null) {
                JSONObject _lastReadMsgsEmbedded = messages.optJSONObject("_embedded");
                if (_lastReadMsgsEmbedded != null) {
                    JSONArray lastReadMsgsItems = _lastReadMsgsEmbedded.optJSONArray("items");
                    if (lastReadMsgsItems != null && lastReadMsgsItems.length() != 0) {
                        lastMsgTs = lastReadMsgsItems.getJSONObject(0).getString("createdOn");
                        msgId = updateCLMessage(jid, lastReadMsgsItems.getJSONObject(0), null);
                        CloudLinkIMMessage lastMessage = getLastCLImMessage(jid);
                        if (lastMessage != null && !suppressEvents && lastMessage.getSentAt().compareToIgnoreCase(lastMsgTs) > 0) {
                            lastMsgTs = lastMessage.getSentAt();
                            msgId = lastMessage.getImMsgId();
                            VolleyHelperClass.getCLImConversationMessages(3, jid, 0, 0, new CLImPaginationNextAnchor() {
                                @Override
                                public void nextMsgAnchor(int nextMsgAnchor) {

                                }
                            });
                        }
                        else if (lastReadMessageDate != null && lastMessage != null) {
                            if (lastMessage.getSentAt().compareToIgnoreCase(lastReadMessageDate) > 0) {
                                lastMsgTs = lastMessage.getSentAt();
                                msgId = lastMessage.getImMsgId();
                                VolleyHelperClass.getCLImConversationMessages(3, jid, 0, 0, new CLImPaginationNextAnchor() {
                                    @Override
                                    public void nextMsgAnchor(int nextMsgAnchor) {

                                    }
                                });
                            }
                        }
                    }
                }

            }
            CloudLinkIMConversationDao convDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getCloudLinkIMConversationDao();
            CloudLinkIMConversation imConversation = convDao.queryBuilder().where(CloudLinkIMConversationDao.Properties.ConversationId.eq(jid)).unique();
            if (imConversation == null) {
                imConversation = new CloudLinkIMConversation(null, jid, participantList, lastReadMessageDate, msgId, lastMsgTs, msgId, null);
                String[] arr = CommonUtils.getConversationParticipants(participantList).toArray(new String[0]);
                VolleyHelperClass.getCloudLinkContactDetails(arr);
                convDao.insertOrReplace(imConversation);
            } else {
                if (lastReadMessageDate == null || !lastReadMessageDate.equals(imConversation.getLastReadMessageDate()) || (!TextUtils.isEmpty(msgId) && !msgId.equals(imConversation.getLastMsgId()))) {
                    imConversation.setLastMsgId(msgId);
                    if (isRead) {
                        imConversation.setLastReadId(msgId);
                        imConversation.setLastReadMessageDate(lastReadMessageDate);
                        GCMNotificationHelperClass.clearNotifications(jid, false);
                    }

                    imConversation.setLastMsgSentAt(lastMsgTs);
                    convDao.update(imConversation);
                }
            }
            if (!suppressEvents) {
                WorkspaceApp.getInstance().setHamburgerCount();
                EventBus.getDefault().post(new ImConversationEvent(true, 0));
            }
            if (isRead) {
                Log.e(TAG, "ImConversation updateCLConversation: " + isRead);
                EventBus.getDefault().post(new ImMessageEvent(true, jid, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void updateCLConversation(int actionType , JSONObject conversation, boolean suppressEvents, boolean isRead) {

        try {
            String isPrivate = conversation.optString("visibility", "");
            if (!isPrivate.equals("PRIVATE")) {
                return;
            }
            if(!VolleyHelperClass.getDatabaseAccessState())
                return;
            String jid = conversation.getString("conversationId");
            JSONArray particpants = getCLConversationParticipants(conversation);
            String participantList;
            if (particpants instanceof org.json.JSONArray) {
                participantList = JSONArrayInstrumentation.toString(particpants);
            } else {
                participantList = particpants.toString();
            }

            JSONObject _embedded = conversation.getJSONObject("_embedded");
            JSONObject providers = _embedded.getJSONObject("participants");
            JSONObject embeddedProviders = providers.getJSONObject("_embedded");
            JSONArray items = embeddedProviders.getJSONArray("items");
            JSONObject links = providers.getJSONObject("_links");
            String nextLink = links.optString("next");
            if (!TextUtils.isEmpty(nextLink)) {
                VolleyHelperClass.getAdditionalCLParticipants(jid, nextLink);
            }
            String currentUserId = UserInfoHandler.getCloudLinkId();
            String lastReadMessageDate = null;
            for (int i = 0; i < items.length(); i++) {
                if (currentUserId != null && items.getJSONObject(i).getString("userId").equals(currentUserId)) {
                    lastReadMessageDate = items.getJSONObject(i).optString("lastReadMessageDate");
                    if(lastReadMessageDate == null){
                        lastReadMessageDate = CommonUtils.getCurrentStringFromDate();
                    }
                }
                if ("SMS".equalsIgnoreCase(items.getJSONObject(i).getString("participantType"))) {
                    ContactHandler.addLocalContact(items.getJSONObject(i).getString("userId"));
                }
            }
            String lastMsgTs = "";
            String msgId = "";
            JSONObject messages = _embedded.optJSONObject("messages");
            if (messages != null) {
                JSONObject _lastReadMsgsEmbedded = messages.optJSONObject("_embedded");
                if (_lastReadMsgsEmbedded != null) {
                    JSONArray lastReadMsgsItems = _lastReadMsgsEmbedded.optJSONArray("items");
                    if (lastReadMsgsItems != null && lastReadMsgsItems.length() != 0) {
                        lastMsgTs = lastReadMsgsItems.getJSONObject(0).getString("createdOn");
                        msgId = updateCLMessage(jid, lastReadMsgsItems.getJSONObject(0), null);
                        CloudLinkIMMessage lastMessage = getLastCLImMessage(jid);
                        if (lastMessage != null && !suppressEvents && lastMessage.getSentAt().compareToIgnoreCase(lastMsgTs) > 0) {
                            lastMsgTs = lastMessage.getSentAt();
                            msgId = lastMessage.getImMsgId();
                            VolleyHelperClass.getCLImConversationMessages(actionType, jid, 0, 0, new CLImPaginationNextAnchor() {
                                @Override
                                public void nextMsgAnchor(int nextMsgAnchor) {

                                }
                            });
                        }
                        else if (lastReadMessageDate != null && lastMessage != null) {
                            if (lastMessage.getSentAt().compareToIgnoreCase(lastReadMessageDate) > 0) {
                                lastMsgTs = lastMessage.getSentAt();
                                msgId = lastMessage.getImMsgId();
                                VolleyHelperClass.getCLImConversationMessages(actionType, jid, 0, 0, new CLImPaginationNextAnchor() {
                                    @Override
                                    public void nextMsgAnchor(int nextMsgAnchor) {

                                    }
                                });
                            }
                        }
                    }
                }

            }
            CloudLinkIMConversationDao convDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getCloudLinkIMConversationDao();
            CloudLinkIMConversation imConversation = convDao.queryBuilder().where(CloudLinkIMConversationDao.Properties.ConversationId.eq(jid)).unique();
            if (imConversation == null) {
                imConversation = new CloudLinkIMConversation(null, jid, participantList, lastReadMessageDate, msgId, lastMsgTs, msgId, null);
                String[] arr = CommonUtils.getConversationParticipants(participantList).toArray(new String[0]);
                VolleyHelperClass.getCloudLinkContactDetails(arr);
                convDao.insertOrReplace(imConversation);
            } else {
                if (lastReadMessageDate == null || !lastReadMessageDate.equals(imConversation.getLastReadMessageDate()) || (!TextUtils.isEmpty(msgId) && !msgId.equals(imConversation.getLastMsgId()))) {
                    imConversation.setLastMsgId(msgId);
                    if (isRead) {
                        imConversation.setLastReadId(msgId);
                        imConversation.setLastReadMessageDate(lastReadMessageDate);
                        GCMNotificationHelperClass.clearNotifications(jid, false);
                    }

                    imConversation.setLastMsgSentAt(lastMsgTs);
                    convDao.update(imConversation);
                }
            }
            if (!suppressEvents) {
                WorkspaceApp.getInstance().setHamburgerCount();
                EventBus.getDefault().post(new ImConversationEvent(true, 0));
            }
            if (isRead) {
                Log.e(TAG, "ImConversation updateCLConversation: " + isRead);
                EventBus.getDefault().post(new ImMessageEvent(true, jid, 0, actionType));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static JSONArray getCLConversationParticipants(JSONObject convObject) {
        JSONArray particpants = new JSONArray();
        try {
            JSONObject _embedded = convObject.getJSONObject("_embedded");
            JSONObject providers = _embedded.getJSONObject("participants");
            JSONObject embeddedProviders = providers.getJSONObject("_embedded");
            JSONArray items = embeddedProviders.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                particpants.put(items.getJSONObject(i).getString("userId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return particpants;
    }
    public static void updateCLParticipants(JSONObject conversation, String jid) {
        try {
            JSONObject links = conversation.getJSONObject("_links");
            String nextLink = links.optString("next");
            if (!TextUtils.isEmpty(nextLink)) {
                VolleyHelperClass.getAdditionalCLParticipants(jid, nextLink);
            }
            JSONArray particpants = new JSONArray();
            JSONArray items = conversation.getJSONObject("_embedded").getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                particpants.put(items.getJSONObject(i).getString("userId"));
            }
            CloudLinkIMConversation clImConversation = getCLConversationFromId(jid);
            if (clImConversation == null) {
                return;
            }
            String prevParticipants = clImConversation.getParticipants();
            prevParticipants = prevParticipants.substring(0, prevParticipants.length() - 1);
            prevParticipants = prevParticipants.concat(",");
            String participantList;
            if (particpants instanceof org.json.JSONArray) {
                participantList = JSONArrayInstrumentation.toString(particpants);
            } else {
                participantList = particpants.toString();
            }
            prevParticipants = prevParticipants.concat(participantList.substring(1));
            String currentUserId = WorkspaceApp.getInstance().getMyInfo().getCloudLinkUserId();
            String lastReadMessageDate = null;
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getString("userId").equals(currentUserId)) {
                    lastReadMessageDate = items.getJSONObject(i).optString("lastReadMessageDate");
                    if(lastReadMessageDate == null){
                        lastReadMessageDate = CommonUtils.getCurrentStringFromDate();
                    }
                }
            }
            clImConversation.setParticipants(prevParticipants);
            if (lastReadMessageDate != null) {
                clImConversation.setLastReadMessageDate(lastReadMessageDate);
            }
            DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
            CloudLinkIMConversationDao imConversationDao = daoSession.getCloudLinkIMConversationDao();
            imConversationDao.update(clImConversation);

            String[] arr = CommonUtils.getConversationParticipants(participantList).toArray(new String[0]);
            VolleyHelperClass.getCloudLinkContactDetails(arr);
            EventBus.getDefault().post(new ImConversationEvent(true, 0));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void updateLastReadCLMsgId(String imConversationId, String lastReadCLImMsgId) {
        CloudLinkIMConversation imConversation = getCLConversationFromId(imConversationId);
        imConversation.setLastReadId(lastReadCLImMsgId);
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkIMConversationDao convDao = daoSession.getCloudLinkIMConversationDao();
        convDao.insertOrReplace(imConversation);
    }

    public static List<CloudLinkIMConversation> getCLImConversationList() {
        long start = System.currentTimeMillis();

        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkIMConversationDao convDao = daoSession.getCloudLinkIMConversationDao();
        List<CloudLinkIMConversation> conversationList = convDao.queryBuilder()
                .where(CloudLinkIMConversationDao.Properties.LastMsgId.notEq(""))
                .orderDesc(CloudLinkIMConversationDao.Properties.LastMsgSentAt)
                .list();
        long diff = System.currentTimeMillis() - start;
        Log.e(TAG, "getCLImConversationList: " + diff);
        return conversationList;
    }

    public static List<CloudLinkIMConversation> getCLImConversationList(String filter) {
        List<CloudLinkIMConversation> filteredConversationList = new ArrayList<>();
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkIMConversationDao convDao = daoSession.getCloudLinkIMConversationDao();
        if (filter.isEmpty()) {
            return getCLImConversationList();
        }
        List<CloudLinkIMConversation> conversationList = convDao.queryBuilder()
                .where(CloudLinkIMConversationDao.Properties.LastMsgId.notEq(""))
                .list();

        for (int i = 0; i < conversationList.size(); i++) {
            CloudLinkIMConversation imConversation = conversationList.get(i);
            String searchString = CommonUtils.getAllParticipantsInCLConversation(imConversation.getParticipants());
            String targetString = filter;
            if (searchString.contains(targetString.toLowerCase()))
                filteredConversationList.add(imConversation);
        }

        return filteredConversationList;
    }

    public static CloudLinkIMConversation getCLConversationFromId(String imConversationId) {
        return (CloudLinkIMConversation) WorkspaceApp.getInstance().getDaoMaster().newSession().getCloudLinkIMConversationDao()
                .queryBuilder().where(CloudLinkIMConversationDao.Properties.ConversationId.eq(imConversationId)).unique();
    }

    public static void updateCLMessages( int action, String jid, JSONArray messageArray) {

        if (messageArray != null) {
            int len = messageArray.length();
            DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
            CloudLinkIMMessageDao msgDao = daoSession.getCloudLinkIMMessageDao();
            List<CloudLinkIMMessage> list = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject message = messageArray.getJSONObject(i);
                    String msgId = message.optString("messageId");
                    if (TextUtils.isEmpty(msgId)) {
                        continue;
                    }

                    String content = message.getString("body");
                    String sentAt = message.getString("createdOn");
                    String userId = ContactHandler.getContactFromCLId(message.getString("createdBy"));
                    String type = message.getString("contentType");
                    JSONObject status = message.optJSONObject("status");
                    boolean sendStatus = false;
                    if (status != null) {
                        sendStatus = status.optBoolean("hasFailed", false);
                    }
                    CloudLinkIMMessage imMessage = new CloudLinkIMMessage(null, msgId, jid, content, userId, sentAt, type, sendStatus, null);
                    list.add(imMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            msgDao.insertOrReplaceInTx(list);
            WorkspaceApp.getInstance().setHamburgerCount();
            Log.e("ImMessageHandler", "ImConversation updateCLMessages: ");
            EventBus.getDefault().post(new ImMessageEvent(true, jid, 0, action, list));
            return;

        }
        EventBus.getDefault().post(new ImMessageEvent(false, jid, -2));
    }

    public static String updateCLMessage(String jid, JSONObject message, CloudLinkIMMessage localMessage) {
        try {
            String localTimestamp = null;
            if(localMessage != null) {
                localTimestamp = localMessage.getLocalTimestamp();
            }
            String msgId = message.optString("messageId");
            if (TextUtils.isEmpty(msgId)) {
                return "";
            }

            String content = message.getString("body");
            String sentAt = message.getString("createdOn");
            String userId = ContactHandler.getContactFromCLId(message.getString("createdBy"));
            String type = message.getString("contentType");
            JSONObject status = message.optJSONObject("status");
            boolean sendStatus = false;
            if (status != null) {
                sendStatus = status.optBoolean("hasFailed", false);
            }

            DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
            CloudLinkIMMessageDao msgDao = daoSession.getCloudLinkIMMessageDao();

            CloudLinkIMMessage imMessage = getCLImMessageFromId(msgId);
            if (imMessage == null) {
                imMessage = new CloudLinkIMMessage(null, msgId, jid, content, userId, sentAt, type, sendStatus, localTimestamp);
                msgDao.insertOrReplace(imMessage);

            } else {
                boolean dbStatus = imMessage.getHasFailed();
                if (dbStatus != sendStatus) {
                    imMessage.setHasFailed(sendStatus);
                    msgDao.update(imMessage);
                    GCMNotificationHelperClass.showCLImNotificationForUndeliveredMessages(msgId);
                }
            }
            if(message.optJSONObject("_embedded") != null){
                JSONArray splitMsgArr = message.getJSONObject("_embedded").optJSONArray("splitMessages");
                if(splitMsgArr != null){
                    for (int i =0; i<splitMsgArr.length();i++) {
                        JSONObject splitMsg = splitMsgArr.getJSONObject(i);
                        String splitMsgId = splitMsg.optString("messageId");
                        if (TextUtils.isEmpty(msgId)) {
                            return "";
                        }

                        String splitMsgBody = splitMsg.getString("body");
                        String splitMsgSentAt = splitMsg.getString("createdOn");
                        String splitMsgUserId = ContactHandler.getContactFromCLId(splitMsg.getString("createdBy"));
                        String splitMsgType = splitMsg.getString("contentType");
                        JSONObject splitMsgStatus = splitMsg.optJSONObject("status");
                        boolean splitMsgSendStatus = false;
                        if (splitMsgStatus != null) {
                            splitMsgSendStatus = splitMsgStatus.optBoolean("hasFailed", false);
                        }
                        imMessage = getCLImMessageFromId(splitMsgId);
                        if(imMessage == null){
                            imMessage = new CloudLinkIMMessage(null, splitMsgId, jid, splitMsgBody, splitMsgUserId, splitMsgSentAt, splitMsgType, splitMsgSendStatus, localTimestamp);
                            msgDao.insertOrReplace(imMessage);
                        } else{
                            boolean dbStatus = imMessage.getHasFailed();
                            if (dbStatus != splitMsgSendStatus) {
                                imMessage.setHasFailed(splitMsgSendStatus);
                                msgDao.update(imMessage);
                                GCMNotificationHelperClass.showCLImNotificationForUndeliveredMessages(msgId);
                            }
                        }

                    }
                }
            }
            return msgId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static List<CloudLinkIMMessage> getCLImMsgList(String jid) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        daoSession.clear();
        CloudLinkIMMessageDao msgDao = daoSession.getCloudLinkIMMessageDao();
        if (jid != null) {
            List<CloudLinkIMMessage> messageList = msgDao.queryBuilder().where(CloudLinkIMMessageDao.Properties.ConversationId.eq(jid)).orderAsc(CloudLinkIMMessageDao.Properties.SentAt).list();

            // Mark the conversation as read up to its last message

            if (messageList != null && messageList.size() > 0) {
                String myUserId = WorkspaceApp.getInstance().getMyInfo().getCloudLinkUserId();
                if (myUserId != null) {
                    String lastMessageDate = messageList.get(messageList.size() - 1).getSentAt();
                    updateLastReadCLMessageDateForConversationLocally(jid, lastMessageDate);
                }

            }

            return messageList;
        } else {
            return new ArrayList<>();
        }
    }

    public static CloudLinkIMMessage addUndeliveredCLImMessage(CloudLinkIMMessage imMessage) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkIMMessageDao msgDao = daoSession.getCloudLinkIMMessageDao();

        List<CloudLinkIMMessage> message = msgDao.queryBuilder()
                .where(CloudLinkIMMessageDao.Properties.ConversationId.eq(imMessage.getConversationId()))
                .where(new WhereCondition.StringCondition("IM_MSG_ID LIKE ?", imMessage.getConversationId() + "_%"))
                .orderDesc(CloudLinkIMMessageDao.Properties.SentAt)
                .list();
        long num = 0;
        if (message != null && !message.isEmpty()) {
            String imMsgIdStr = message.get(0).getImMsgId();
            imMsgIdStr = imMsgIdStr.substring(imMessage.getConversationId().length() + 1);
            try {
                num = Long.parseLong(imMsgIdStr);
                num++;
            } catch (NumberFormatException e) {
                log.debug("Exception:NumberFormatException: " + e.toString());
                return null;
            }
        }
        imMessage.setImMsgId(imMessage.getConversationId() + "-" + num);
        msgDao.insertOrReplace(imMessage);
        return imMessage;
    }

    public static void removeUndeliveredCLImMessage(String conversationId, String imMsgId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkIMMessageDao msgDao = daoSession.getCloudLinkIMMessageDao();
        CloudLinkIMMessage message = msgDao.queryBuilder().where(CloudLinkIMMessageDao.Properties.ConversationId.eq(conversationId), CloudLinkIMMessageDao.Properties.ImMsgId.eq(imMsgId)).unique();
        if (message != null) {
            msgDao.deleteInTx(message);

        }
    }

    public static List<CloudLinkIMMessage> getAllUndeliveredSMS(String conversationId){
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkIMMessageDao msgDao = daoSession.getCloudLinkIMMessageDao();
        List<CloudLinkIMMessage> messageList = msgDao.queryBuilder()
                .where(CloudLinkIMMessageDao.Properties.ConversationId.eq(conversationId))
                .where(CloudLinkIMMessageDao.Properties.HasFailed.eq(true))
                .orderAsc(CloudLinkIMMessageDao.Properties.SentAt)
                .list();
        return messageList;
    }

    public static List<CloudLinkIMMessage> getAllUndeliveredMessagesForCLIm(String conversationId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkIMMessageDao msgDao = daoSession.getCloudLinkIMMessageDao();
        QueryBuilder<CloudLinkIMMessage> builder = msgDao.queryBuilder();
        List<CloudLinkIMMessage> messageList = builder
                .where(CloudLinkIMMessageDao.Properties.ConversationId.eq(conversationId))
                .where(builder.or(CloudLinkIMMessageDao.Properties.HasFailed.eq(true), new WhereCondition.StringCondition("IM_MSG_ID LIKE ?", conversationId + "_%")))
                .orderAsc(CloudLinkIMMessageDao.Properties.SentAt)
                .list();
        return messageList;
    }

    public static void removeUndeliveredMessagesForCLIm(String conversationId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkIMMessageDao msgDao = daoSession.getCloudLinkIMMessageDao();
        QueryBuilder<CloudLinkIMMessage> builder = msgDao.queryBuilder();
        List<CloudLinkIMMessage> list = builder
                .where(CloudLinkIMMessageDao.Properties.ConversationId.eq(conversationId))
                .where(builder.or(CloudLinkIMMessageDao.Properties.HasFailed.eq(true), CloudLinkIMMessageDao.Properties.ImMsgId.like(conversationId + "_%")))
                .list();
        if (list != null) {
            msgDao.deleteInTx(list);
        }
    }

    public static CloudLinkIMMessage getCLImMessageFromId(String msgId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkIMMessageDao msgDao = daoSession.getCloudLinkIMMessageDao();
        return msgDao.queryBuilder().where(CloudLinkIMMessageDao.Properties.ImMsgId.eq(msgId)).unique();
    }

    public static CloudLinkIMMessage getLocalMessage(String localTimestamp) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkIMMessageDao msgDao = daoSession.getCloudLinkIMMessageDao();
        return msgDao.queryBuilder().where(CloudLinkIMMessageDao.Properties.LocalTimestamp.eq(localTimestamp)).unique();
    }

    public static int getUnreadCLImCount(String conversationId) {
        boolean imEnabled = WorkspaceApp.getInstance().isImEnabled();
        int unreadCount = 0;
        if (imEnabled) {
            if(!VolleyHelperClass.getDatabaseAccessState())
                return unreadCount;
            DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();

            CloudLinkIMConversationDao convDao = daoSession.getCloudLinkIMConversationDao();
            List<CloudLinkIMConversation> conversationList = convDao.queryBuilder()
                    .where(CloudLinkIMConversationDao.Properties.ConversationId.notEq(conversationId))
                    .list();
            for (int i = 0; i < conversationList.size(); i++) {
                if(VolleyHelperClass.getDatabaseAccessState()) {
                    CloudLinkIMConversation conversation = conversationList.get(i);
                    int cnt = getUnreadMessagesAfterMessageDate(conversation.getConversationId(), conversation.getLastReadMessageDate());
                    unreadCount = unreadCount + cnt;
                }
            }
        }
        return unreadCount;
    }

    public static int getNewUnreadCLMsgForConversation(CloudLinkIMMessage imMsg, CloudLinkIMMessage lastImMsg) {
        String startDate = imMsg.getSentAt();
        String endDate = lastImMsg.getSentAt();
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkIMMessageDao convDao = daoSession.getCloudLinkIMMessageDao();
        List<CloudLinkIMMessage> imMsgList = convDao.queryBuilder().where(CloudLinkIMMessageDao.Properties.ConversationId.eq(imMsg.getConversationId()), CloudLinkIMMessageDao.Properties.SentAt.between(startDate, endDate)).list();
        if (imMsgList.size() > 1) {
            return imMsgList.size() - 1;
        } else {
            return 0;
        }
    }
    public static void deleteCLMesssage(String conversationId, String messageId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        daoSession.getCloudLinkIMMessageDao().queryBuilder()
                .where(CloudLinkIMMessageDao.Properties.ConversationId.eq(conversationId))
                .where(CloudLinkIMMessageDao.Properties.ImMsgId.eq(messageId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        EventBus.getDefault().post(new ImMessageEvent(true, conversationId, 0));
    }

    public static void updateCloudLinkFcmMessageEvent(JSONObject msgObj) {
        try {
            String msgId = msgObj.getString("messageId");
            String sentAt = msgObj.getString("createdOn");
            CloudLinkIMMessage imMsg = null;
            try {
                imMsg = getCLImMessageFromId(msgId);
                if (imMsg.getSentAt().equals(sentAt)) {
                    return;
                }
            } catch (Exception e) {
                // it's a new message
                log.debug("New CL message");
            }

            String imId = msgObj.getString("conversationId");
            updateCLMessage(imId, msgObj, null);

            VolleyHelperClass.getCLImConversation(3, imId, false, new ImMessageInterface() {
                @Override
                public void isConversationPresent(String conversationId) {
                    if (!TextUtils.isEmpty(conversationId)) {
                        log.debug("Pulled messages for conversation " + conversationId);
                        WorkspaceApp.getInstance().setHamburgerCount();
                        GCMNotificationHelperClass.showCLImNotification(msgObj);
                        EventBus.getDefault().post(new ImMessageEvent(true, conversationId, 0));
                    } else {
                        log.debug("Failed to pull messages for conversation");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static int getUnreadMessagesAfterMessageDate(String conversationId, String lastReadMessageDate) {
        CloudLinkIMMessageDao convDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getCloudLinkIMMessageDao();
        String userId = WorkspaceApp.getInstance().getMyInfo().getCloudLinkUserId();
        String jId = WorkspaceApp.getInstance().getMyInfo().getJabberId();
        if(conversationId == null || userId == null || lastReadMessageDate == null)
            return 0;

        List<CloudLinkIMMessage> imMsgList = convDao.queryBuilder().where(CloudLinkIMMessageDao.Properties.ConversationId.eq(conversationId), CloudLinkIMMessageDao.Properties.SentAt.gt(lastReadMessageDate), CloudLinkIMMessageDao.Properties.UserId.notEq(userId) ,CloudLinkIMMessageDao.Properties.UserId.notEq(jId))
                .list();
        if (imMsgList != null && imMsgList.size() > 0) {
            return imMsgList.size();
        } else {
            return 0;
        }
    }

    public static CloudLinkIMMessage getCLImMessageFromFile(String url, String conversationId) {
        return (CloudLinkIMMessage) WorkspaceApp.getInstance().getDaoMaster().newSession().getCloudLinkIMMessageDao()
                .queryBuilder()
                .where(CloudLinkIMMessageDao.Properties.Content.eq(url), CloudLinkIMMessageDao.Properties.ConversationId.eq(conversationId))
                .unique();
    }

    public static void updateLastReadCLMessageDateForConversation(JSONObject msgObj) {
        if(!VolleyHelperClass.getDatabaseAccessState())
            return;

        CloudLinkIMConversationDao convDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getCloudLinkIMConversationDao();
        try {
            String userId = msgObj.getString("userId");
            if (userId.equalsIgnoreCase(WorkspaceApp.getInstance().getMyInfo().getCloudLinkUserId())) {
                String conversationId = msgObj.getString("conversationId");
                String lastReadMessageDate = msgObj.optString("lastReadMessageDate");
                CloudLinkIMConversation conv = convDao.queryBuilder().where(CloudLinkIMConversationDao.Properties.ConversationId.eq(conversationId)).unique();
                if (conv != null && !lastReadMessageDate.equalsIgnoreCase(conv.getLastReadMessageDate())) {
                    log.error("lastREad Message Date"+conversationId + " " +lastReadMessageDate );
                    conv.setLastReadMessageDate(lastReadMessageDate);
                    convDao.update(conv);
                    WorkspaceApp.getInstance().setHamburgerCount();
                    Log.e("ImMessageHandler", "ImConversation updateLastReadCLMessageDateForConversation: ");
                    EventBus.getDefault().post(new ImMessageEvent(true, conversationId, 0, 4));
                    // Clear the notification shown for this conversation
                    int notifId = CommonUtils.getNotifIdForWsJid(conversationId);
                    if(notifId > -1){
                        GCMNotificationHelperClass.clearNotification(WorkspaceApp.getInstance().getApplicationContext(), notifId);
                        CommonUtils.deleteNotifForNotifId(notifId);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void updateLastReadCLMessageDateForConversationLocally(String conversationId, String lastReadMessageDate) {
        if(!VolleyHelperClass.getDatabaseAccessState())
            return;

        CloudLinkIMConversationDao convDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getCloudLinkIMConversationDao();
        try {
            CloudLinkIMConversation conv = convDao.queryBuilder().where(CloudLinkIMConversationDao.Properties.ConversationId.eq(conversationId)).unique();
            if (conv != null && !lastReadMessageDate.equalsIgnoreCase(conv.getLastReadMessageDate())) {
                conv.setLastReadMessageDate(lastReadMessageDate);
                convDao.update(conv);
                WorkspaceApp.getInstance().setHamburgerCount();
                EventBus.getDefault().post(new ImMessagePostEvent(true, conversationId, 0, null));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void deleteCLConversation(String conversationId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        daoSession.getCloudLinkIMMessageDao().queryBuilder()
                .where(CloudLinkIMMessageDao.Properties.ConversationId.eq(conversationId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        daoSession.getCloudLinkIMConversationDao().queryBuilder()
                .where(CloudLinkIMConversationDao.Properties.ConversationId.eq(conversationId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        EventBus.getDefault().post(new ImMessageEvent(true, conversationId, 0));
    }

    public static void changeCloudLinkFcmMessageEvent(JSONObject msgObj) {
        try {
            String msgId = msgObj.getString("messageId");
            CloudLinkIMMessage imMsg = null;
            try {
                imMsg = getCLImMessageFromId(msgId);
                if (imMsg == null) {
                    String conversationId = msgObj.getString("conversationId");
                    VolleyHelperClass.getCLImConversation(3, conversationId, false, new ImMessageInterface() {
                        @Override
                        public void isConversationPresent(String conversationId) {
                            if (!TextUtils.isEmpty(conversationId)) {
                                log.debug("Pulled messages for conversation " + conversationId);
                                WorkspaceApp.getInstance().setHamburgerCount();
                                EventBus.getDefault().post(new ImMessageEvent(true, conversationId, 0));
                            } else {
                                log.debug("Failed to pull messages for conversation");
                            }
                        }
                    });
                    return;
                }
            } catch (Exception e) {
                // it's a new message
                log.debug("New CL message");
                String conversationId = msgObj.getString("conversationId");
                VolleyHelperClass.getCLImConversation(3, conversationId, false, new ImMessageInterface() {
                    @Override
                    public void isConversationPresent(String conversationId) {
                        if (!TextUtils.isEmpty(conversationId)) {
                            log.debug("Pulled messages for conversation " + conversationId);
                            WorkspaceApp.getInstance().setHamburgerCount();
                            EventBus.getDefault().post(new ImMessageEvent(true, conversationId, 0));
                        } else {
                            log.debug("Failed to pull messages for conversation");
                        }
                    }
                });
                return;
            }

            imMsg = getCLImMessageFromId(msgId);
            String conversationId = msgObj.getString("conversationId");
            JSONObject status = msgObj.optJSONObject("status");
            if (status != null) {
                boolean sendStatus = status.optBoolean("hasFailed", false);
                log.debug("msg Id " + msgId + " hasFailed = " + sendStatus);
                if(sendStatus) {
                    if (imMsg != null) {
                        if(!imMsg.getHasFailed()) {
                            imMsg.setHasFailed(true);
                            DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
                            CloudLinkIMMessageDao msgDao = daoSession.getCloudLinkIMMessageDao();
                            msgDao.update(imMsg);
                            EventBus.getDefault().post(new ImMessageEvent(true, conversationId, 0));
                            GCMNotificationHelperClass.showCLImNotificationForUndeliveredMessages(msgId);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public interface CLImPaginationNextAnchor {
        void nextMsgAnchor(int nextMsgAnchor);
    }

    public interface ImUserInterface {
        void getUserCLDetailsDone();
    }

    public interface ImMessageInterface{
        void isConversationPresent(String conversationId);
    }

    public static CloudLinkIMMessage getLastCLImMessage(String conversationId){
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        List<CloudLinkIMMessage> imMsgList= daoSession.getCloudLinkIMMessageDao()
                .queryBuilder()
                .where(CloudLinkIMMessageDao.Properties.ConversationId.eq(conversationId))
                .orderDesc(CloudLinkIMMessageDao.Properties.SentAt)
                .limit(1).build().list();

        if(imMsgList == null || imMsgList.isEmpty()){
            return null;
        }
        return imMsgList.get(0);
    }

    public static CloudLinkIMConversation getUpdatedConversationForId(String conversationId){
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        List<CloudLinkIMConversation> imConversationList = daoSession.getCloudLinkIMConversationDao()
                .queryBuilder()
                .where(CloudLinkIMConversationDao.Properties.ConversationId.eq(conversationId))
                .orderDesc(CloudLinkIMConversationDao.Properties.LastMsgSentAt)
                .limit(1).build().list();

        if(imConversationList == null || imConversationList.isEmpty()){
            return null;
        }
        return imConversationList.get(0);
    }

    public static void updateLastSearchKeyword(String imConvId, String lastSearchKeyword) {
        CloudLinkIMConversation conv = getCLConversationFromId(imConvId);
        conv.setLastSearchKeyword(lastSearchKeyword);
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        CloudLinkIMConversationDao convDao = daoSession.getCloudLinkIMConversationDao();
        convDao.insertOrReplace(conv);
    }

    public static String getLastSearchKeywordForId(String imConvId) {
        DaoSession daoSession = WorkspaceApp.getInstance().getDaoMaster().newSession();
        List<CloudLinkIMConversation> imConversationList = daoSession.getCloudLinkIMConversationDao()
                .queryBuilder()
                .where(CloudLinkIMConversationDao.Properties.ConversationId.eq(imConvId))
                .orderDesc(CloudLinkIMConversationDao.Properties.LastMsgSentAt)
                .limit(1).build().list();

        if(imConversationList == null || imConversationList.isEmpty() || imConversationList.get(0) == null){
            return null;
        }
        return imConversationList.get(0).getLastSearchKeyword();
    }
}
