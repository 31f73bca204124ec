package com.prisavik.teamwork;

/**
 * A utility class that is used to resolve the fields/properties/variables
 * names to integer IDs that can then be used from within generated binding
 * code to set the values of those variables.
 */
public class BR {
  /**
   * Zero is reserved for _all, meaning every bindable variable at once.
   */
  public final static int _all = 0;

  /**
   * Post and post are separate ids because Java names are case-sensitive.
   */
  public final static int Post = 1;

  public final static int atMention = 2;

  public final static int browseWS = 3;

  public final static int cardItem = 4;

  public final static int commonMessageView = 5;

  public final static int commonView = 6;

  public final static int confMessageView = 7;

  public final static int contactInfoItem = 8;

  public final static int createTask = 9;

  public final static int editWS = 10;

  public final static int fileItem = 11;

  public final static int imMessageModel = 12;

  public final static int imMsgItem = 13;

  public final static int login = 14;

  public final static int memberModel = 15;

  public final static int model = 16;

  public final static int msgSettingMemsRow = 17;

  public final static int myTasks = 18;

  public final static int post = 19;

  public final static int reactionMessageView = 20;

  public final static int reactionModel = 21;

  public final static int reactionTabs = 22;

  public final static int replyMessageView = 23;

  public final static int setting = 24;

  public final static int subsWSModel = 25;

  public final static int taskModel = 26;

  public final static int wsFileItem = 27;

  public final static int wsMsgItem = 28;

  public final static int wsSubMsgItem = 29;

  public final static int wsTask = 30;

  /**
   * Ids run 0 to 31 with no gaps and must stay unique, since binding code refers to variables by
   * these numbers.
   */
  public final static int wsTaskItem = 31;
}
