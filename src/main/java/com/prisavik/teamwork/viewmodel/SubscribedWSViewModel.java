/*
 * Builds a display-ready snapshot from a SubscribedWSModel in a single constructor pass. It copies
 * the text and colour fields as they are and turns the unread counts into flags and a font choice.
 */
package com.prisavik.teamwork.viewmodel;

import android.text.SpannableStringBuilder;

import org.apache.log4j.Logger;

public class SubscribedWSViewModel {
    private static Logger log = Logger.getLogger(SubscribedWSViewModel.class);
    public String name;
    public Boolean unreadMsgs;
    public Boolean unreadMentionCount;
    public Boolean isHighPriority;
    public String fontFamily;
    public String imageUrl;
    public int avatarColor;
    public String avatarText;
    public Boolean inConference;
    public int background;
    public Boolean isPrivate;
    public String updatedTime;
    public Boolean lastMessageTaskDes;
    public String lastMessageTaskInfo;
    public SpannableStringBuilder lastMessage;

    /**
     * A null model leaves every Boolean field null rather than false, and the int fields at 0. The
     * id, lastReadId, avatarId and the raw unread counts are not carried over.
     */
    public SubscribedWSViewModel(SubscribedWSModel subscribedWSModel) {
        log.debug("SubscribedWSViewModel start");
        if(subscribedWSModel != null) {
            name = subscribedWSModel.name;
            // Any count above zero means true: 2 mentions gives true, 0 gives false.
            unreadMentionCount = subscribedWSModel.unreadMentionCount > 0 ? true : false;
            unreadMsgs = subscribedWSModel.unreadNotifications > 0;
            // Bold when anything is unread: 3 unread notifications gives "bold" and 0 gives
            // "normal". It uses the same test as unreadMsgs, so the flag and the font always
            // agree.
            fontFamily = subscribedWSModel.unreadNotifications > 0 ? "bold" : "normal";
            imageUrl = subscribedWSModel.imageUrl;
            avatarColor = subscribedWSModel.avatarColor;
            avatarText = subscribedWSModel.avatarText;
            inConference = subscribedWSModel.inConference;
            background = subscribedWSModel.background;
            isPrivate = subscribedWSModel.isPrivate;
            updatedTime = subscribedWSModel.updatedTime;
            lastMessage = subscribedWSModel.lastMessage;
            isHighPriority = subscribedWSModel.isHighPriority;
            lastMessageTaskInfo = subscribedWSModel.lastMessageTaskInfo;
            lastMessageTaskDes = subscribedWSModel.lastMessageTaskDes;
        }

        log.debug("SubscribedWSViewModel end");
    }
}
