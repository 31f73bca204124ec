/*
 * Plain data holder for one subscribed workspace row, with public mutable fields and no logic;
 * SubscribedWSViewModel copies most of these fields and turns the two unread counts into flags.
 */
package com.prisavik.teamwork.viewmodel;

import android.text.SpannableStringBuilder;

public class SubscribedWSModel {
    public String id;
    public String name;
    public int unreadNotifications;
    public int unreadMentionCount;
    public boolean isHighPriority;
    public String imageUrl;
    public int avatarColor;
    public String avatarText;
    public boolean inConference;
    public int background;
    public boolean isPrivate;
    public String updatedTime;
    public boolean lastMessageTaskDes;
    public String lastMessageTaskInfo;
    public String lastReadId;
    public String avatarId;
    public SpannableStringBuilder lastMessage;
}
