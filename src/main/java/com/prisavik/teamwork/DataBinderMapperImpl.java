/*
 * Turns a layout resource id and its inflated root view into the matching binding object for the
 * app's data-bound layouts, and answers the reverse and name lookups that a data binding mapper
 * must serve. getDataBinder maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local
 * constant from 1 to 56. It then checks the root view's tag against that layout's
 * "layout/<name>_0" string and constructs the binding; the View[] overload covers only three
 * layouts. getLayoutId goes from a tag back to a resource id through InnerLayoutIdLookup, and
 * convertBrIdToString goes from a variable id to its name through InnerBrLookup. The tables are
 * static, filled once at class initialization and only read afterwards.
 */
package com.prisavik.teamwork;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.databinding.ActivityMessageBindingImpl;
import com.prisavik.teamwork.databinding.BottomSheetServiceTypeBindingImpl;
import com.prisavik.teamwork.databinding.BrowseWorkspaceListRowBindingImpl;
import com.prisavik.teamwork.databinding.CardBindingImpl;
import com.prisavik.teamwork.databinding.CardTaskItemBindingImpl;
import com.prisavik.teamwork.databinding.ContactPhoneCustomViewBindingImpl;
import com.prisavik.teamwork.databinding.ContactTextCustomViewBindingImpl;
import com.prisavik.teamwork.databinding.CreateTaskAssigneeBindingImpl;
import com.prisavik.teamwork.databinding.CreateTaskBindingImpl;
import com.prisavik.teamwork.databinding.CreateTaskWorkspaceAssigneeItemBindingImpl;
import com.prisavik.teamwork.databinding.DashboardAtMentionsItemViewBindingImpl;
import com.prisavik.teamwork.databinding.FileItemViewBindingImpl;
import com.prisavik.teamwork.databinding.FragmentContactInformationBindingImpl;
import com.prisavik.teamwork.databinding.FragmentCreateWorkspaceBindingImpl;
import com.prisavik.teamwork.databinding.FragmentEditWsmessageBindingImpl;
import com.prisavik.teamwork.databinding.FragmentFilesBindingImpl;
import com.prisavik.teamwork.databinding.FragmentLoginBindingImpl;
import com.prisavik.teamwork.databinding.FragmentMessageBindingImpl;
import com.prisavik.teamwork.databinding.FragmentMyDashboardTabsBindingImpl;
import com.prisavik.teamwork.databinding.FragmentReactionTabsBindingImpl;
import com.prisavik.teamwork.databinding.FragmentReactionsListBindingImpl;
import com.prisavik.teamwork.databinding.FragmentSelectedFileDetailsBindingImpl;
import com.prisavik.teamwork.databinding.FragmentSelectedPhotoDetailsBindingImpl;
import com.prisavik.teamwork.databinding.FragmentSettingBindingImpl;
import com.prisavik.teamwork.databinding.FragmentWebSignInBindingImpl;
import com.prisavik.teamwork.databinding.ImConversationDetailLayoutBindingImpl;
import com.prisavik.teamwork.databinding.ImConversationMessageItemViewBindingImpl;
import com.prisavik.teamwork.databinding.ImFileItemViewBindingImpl;
import com.prisavik.teamwork.databinding.ImFragmentTabLayoutBindingImpl;
import com.prisavik.teamwork.databinding.ImMainLayoutBindingImpl;
import com.prisavik.teamwork.databinding.ImMessageItemViewBindingImpl;
import com.prisavik.teamwork.databinding.ImMessageScreenBindingImpl;
import com.prisavik.teamwork.databinding.ImParticipantsItemViewBindingImpl;
import com.prisavik.teamwork.databinding.InviteMemberListRowBindingImpl;
import com.prisavik.teamwork.databinding.LayoutOptionsMenuBindingImpl;
import com.prisavik.teamwork.databinding.MembersLayoutBindingImpl;
import com.prisavik.teamwork.databinding.MessageEditWsBindingImpl;
import com.prisavik.teamwork.databinding.MessageSettingBindingImpl;
import com.prisavik.teamwork.databinding.MsgsWsSettingsMemsRowBindingImpl;
import com.prisavik.teamwork.databinding.MyTasksItemBindingImpl;
import com.prisavik.teamwork.databinding.NewLoginScreenBindingImpl;
import com.prisavik.teamwork.databinding.PostMessageCommonBindingImpl;
import com.prisavik.teamwork.databinding.ReactionListItemBindingImpl;
import com.prisavik.teamwork.databinding.SharedFileWsSubscribedListItemBindingImpl;
import com.prisavik.teamwork.databinding.TaskItemViewBindingImpl;
import com.prisavik.teamwork.databinding.WsImMessageFileItemViewBindingImpl;
import com.prisavik.teamwork.databinding.WsInReplyFileItemViewBindingImpl;
import com.prisavik.teamwork.databinding.WsInReplyMessageItemViewBindingImpl;
import com.prisavik.teamwork.databinding.WsMessageCommonBindingImpl;
import com.prisavik.teamwork.databinding.WsMessageConferenceItemViewBindingImpl;
import com.prisavik.teamwork.databinding.WsMessageDateCommonBindingImpl;
import com.prisavik.teamwork.databinding.WsMessageFileItemViewBindingImpl;
import com.prisavik.teamwork.databinding.WsMessageMessageItemViewBindingImpl;
import com.prisavik.teamwork.databinding.WsMessageSubscriptionItemViewBindingImpl;
import com.prisavik.teamwork.databinding.WsMessageTaskItemViewBindingImpl;
import com.prisavik.teamwork.databinding.WsSubscribedListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An instance has no fields of its own, and every method reads only the shared static tables and
 * its arguments, so any number of instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 56 in the alphabetical order of the layout names, and none of them is
   * 0, which matters. SparseIntArray.get returns 0 for a key it lacks, so getDataBinder treats 0
   * as "not one of these layouts". A new layout needs four things: a fresh positive constant here,
   * an entry in the static block, a case in the switch and a tag entry in InnerLayoutIdLookup.
   * Without all four, lookups for that layout fall through to null or fail the tag check.
   */
  private static final int LAYOUT_ACTIVITYMESSAGE = 1;

  private static final int LAYOUT_BOTTOMSHEETSERVICETYPE = 2;

  private static final int LAYOUT_BROWSEWORKSPACELISTROW = 3;

  private static final int LAYOUT_CARD = 4;

  private static final int LAYOUT_CARDTASKITEM = 5;

  private static final int LAYOUT_CONTACTPHONECUSTOMVIEW = 6;

  private static final int LAYOUT_CONTACTTEXTCUSTOMVIEW = 7;

  private static final int LAYOUT_CREATETASK = 8;

  private static final int LAYOUT_CREATETASKASSIGNEE = 9;

  private static final int LAYOUT_CREATETASKWORKSPACEASSIGNEEITEM = 10;

  private static final int LAYOUT_DASHBOARDATMENTIONSITEMVIEW = 11;

  private static final int LAYOUT_FILEITEMVIEW = 12;

  private static final int LAYOUT_FRAGMENTCONTACTINFORMATION = 13;

  private static final int LAYOUT_FRAGMENTCREATEWORKSPACE = 14;

  private static final int LAYOUT_FRAGMENTEDITWSMESSAGE = 15;

  private static final int LAYOUT_FRAGMENTFILES = 16;

  private static final int LAYOUT_FRAGMENTLOGIN = 17;

  private static final int LAYOUT_FRAGMENTMESSAGE = 18;

  private static final int LAYOUT_FRAGMENTMYDASHBOARDTABS = 19;

  private static final int LAYOUT_FRAGMENTREACTIONTABS = 20;

  private static final int LAYOUT_FRAGMENTREACTIONSLIST = 21;

  private static final int LAYOUT_FRAGMENTSELECTEDFILEDETAILS = 22;

  private static final int LAYOUT_FRAGMENTSELECTEDPHOTODETAILS = 23;

  private static final int LAYOUT_FRAGMENTSETTING = 24;

  private static final int LAYOUT_FRAGMENTWEBSIGNIN = 25;

  private static final int LAYOUT_IMCONVERSATIONDETAILLAYOUT = 26;

  private static final int LAYOUT_IMCONVERSATIONMESSAGEITEMVIEW = 27;

  private static final int LAYOUT_IMFILEITEMVIEW = 28;

  private static final int LAYOUT_IMFRAGMENTTABLAYOUT = 29;

  private static final int LAYOUT_IMMAINLAYOUT = 30;

  private static final int LAYOUT_IMMESSAGEITEMVIEW = 31;

  private static final int LAYOUT_IMMESSAGESCREEN = 32;

  private static final int LAYOUT_IMPARTICIPANTSITEMVIEW = 33;

  private static final int LAYOUT_INVITEMEMBERLISTROW = 34;

  private static final int LAYOUT_LAYOUTOPTIONSMENU = 35;

  private static final int LAYOUT_MEMBERSLAYOUT = 36;

  private static final int LAYOUT_MESSAGEEDITWS = 37;

  private static final int LAYOUT_MESSAGESETTING = 38;

  private static final int LAYOUT_MSGSWSSETTINGSMEMSROW = 39;

  private static final int LAYOUT_MYTASKSITEM = 40;

  private static final int LAYOUT_NEWLOGINSCREEN = 41;

  private static final int LAYOUT_POSTMESSAGECOMMON = 42;

  private static final int LAYOUT_REACTIONLISTITEM = 43;

  private static final int LAYOUT_SHAREDFILEWSSUBSCRIBEDLISTITEM = 44;

  private static final int LAYOUT_TASKITEMVIEW = 45;

  private static final int LAYOUT_WSIMMESSAGEFILEITEMVIEW = 46;

  private static final int LAYOUT_WSINREPLYFILEITEMVIEW = 47;

  private static final int LAYOUT_WSINREPLYMESSAGEITEMVIEW = 48;

  private static final int LAYOUT_WSMESSAGECOMMON = 49;

  private static final int LAYOUT_WSMESSAGECONFERENCEITEMVIEW = 50;

  private static final int LAYOUT_WSMESSAGEDATECOMMON = 51;

  private static final int LAYOUT_WSMESSAGEFILEITEMVIEW = 52;

  private static final int LAYOUT_WSMESSAGEMESSAGEITEMVIEW = 53;

  private static final int LAYOUT_WSMESSAGESUBSCRIPTIONITEMVIEW = 54;

  private static final int LAYOUT_WSMESSAGETASKITEMVIEW = 55;

  /**
   * 56 is both the highest local id and the number of layouts, and it matches the capacity given
   * to INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_WSSUBSCRIBEDLISTITEM = 56;

  /**
   * Keyed by the R.layout resource id and valued by the local constant above. Resource ids are
   * large arbitrary ints, so a sparse array keeps them in sorted order and finds them by binary
   * search instead of using a dense array indexed by id. The initial capacity of 56 holds every
   * entry without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Runs once when the class is initialized, before any method can read the table. Each resource
    // id appears once, so no later put overwrites an earlier one. If two layouts ever shared a
    // key, the last put would win and the first layout could not be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message, LAYOUT_ACTIVITYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_service_type, LAYOUT_BOTTOMSHEETSERVICETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browse_workspace_list_row, LAYOUT_BROWSEWORKSPACELISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card, LAYOUT_CARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_task_item, LAYOUT_CARDTASKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_phone_custom_view, LAYOUT_CONTACTPHONECUSTOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_text_custom_view, LAYOUT_CONTACTTEXTCUSTOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_task, LAYOUT_CREATETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_task_assignee, LAYOUT_CREATETASKASSIGNEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_task_workspace_assignee_item, LAYOUT_CREATETASKWORKSPACEASSIGNEEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_at_mentions_item_view, LAYOUT_DASHBOARDATMENTIONSITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_item_view, LAYOUT_FILEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_information, LAYOUT_FRAGMENTCONTACTINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_workspace, LAYOUT_FRAGMENTCREATEWORKSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_wsmessage, LAYOUT_FRAGMENTEDITWSMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_files, LAYOUT_FRAGMENTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_dashboard_tabs, LAYOUT_FRAGMENTMYDASHBOARDTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reaction_tabs, LAYOUT_FRAGMENTREACTIONTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reactions_list, LAYOUT_FRAGMENTREACTIONSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_selected_file_details, LAYOUT_FRAGMENTSELECTEDFILEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_selected_photo_details, LAYOUT_FRAGMENTSELECTEDPHOTODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_sign_in, LAYOUT_FRAGMENTWEBSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_conversation_detail_layout, LAYOUT_IMCONVERSATIONDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_conversation_message_item_view, LAYOUT_IMCONVERSATIONMESSAGEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_file_item_view, LAYOUT_IMFILEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_fragment_tab_layout, LAYOUT_IMFRAGMENTTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_main_layout, LAYOUT_IMMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_message_item_view, LAYOUT_IMMESSAGEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_message_screen, LAYOUT_IMMESSAGESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_participants_item_view, LAYOUT_IMPARTICIPANTSITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invite_member_list_row, LAYOUT_INVITEMEMBERLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_options_menu, LAYOUT_LAYOUTOPTIONSMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.members_layout, LAYOUT_MEMBERSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_edit_ws, LAYOUT_MESSAGEEDITWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_setting, LAYOUT_MESSAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msgs_ws_settings_mems_row, LAYOUT_MSGSWSSETTINGSMEMSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_tasks_item, LAYOUT_MYTASKSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_login_screen, LAYOUT_NEWLOGINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_message_common, LAYOUT_POSTMESSAGECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reaction_list_item, LAYOUT_REACTIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shared_file_ws_subscribed_list_item, LAYOUT_SHAREDFILEWSSUBSCRIBEDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_item_view, LAYOUT_TASKITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ws_im_message_file_item_view, LAYOUT_WSIMMESSAGEFILEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ws_in_reply_file_item_view, LAYOUT_WSINREPLYFILEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ws_in_reply_message_item_view, LAYOUT_WSINREPLYMESSAGEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ws_message_common, LAYOUT_WSMESSAGECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ws_message_conference_item_view, LAYOUT_WSMESSAGECONFERENCEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ws_message_date_common, LAYOUT_WSMESSAGEDATECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ws_message_file_item_view, LAYOUT_WSMESSAGEFILEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ws_message_message_item_view, LAYOUT_WSMESSAGEMESSAGEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ws_message_subscription_item_view, LAYOUT_WSMESSAGESUBSCRIPTIONITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ws_message_task_item_view, LAYOUT_WSMESSAGETASKITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ws_subscribed_list_item, LAYOUT_WSSUBSCRIBEDLISTITEM);
  }

  /**
   * Single-root path. It returns a binding when this mapper knows layoutId and the root view's tag
   * agrees, and it throws when the layout is known but the tag is missing or wrong. It returns
   * null when the layout is not in the table. For the three multi-root layouts it wraps the one
   * view in an array, so their array-taking constructors are reachable from here as well.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table makes get yield 0, so the whole switch is skipped and
    // the method ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is found, so views from unrelated layouts never reach
      // the null-tag check below.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag is reported as a RuntimeException rather than a
      // null result, because null already means "this mapper has no such layout".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.card maps to local id 4 and selects LAYOUT_CARD. A tag of
      // "layout/card_0" yields a new CardBindingImpl, while a tag such as
      // "layout/card_task_item_0" throws IllegalArgumentException naming card and echoing the tag
      // it received. Every case either returns or throws, so no case falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMESSAGE: {
          // equals is called on the string literal, so a tag object that is not a String just
          // fails the match and reaches the throw, instead of causing a ClassCastException.
          if ("layout/activity_message_0".equals(tag)) {
            return new ActivityMessageBindingImpl(component, view);
          }
          // The message carries both the expected layout name and the actual tag, so the layout
          // the view was tagged for can be read straight from the error.
          throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
        }
        // Cases follow the same order as the constants, 1 through 56, which lets them be checked
        // line by line against the static block when a layout is added or removed.
        case  LAYOUT_BOTTOMSHEETSERVICETYPE: {
          if ("layout/bottom_sheet_service_type_0".equals(tag)) {
            return new BottomSheetServiceTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_service_type is invalid. Received: " + tag);
        }
        case  LAYOUT_BROWSEWORKSPACELISTROW: {
          if ("layout/browse_workspace_list_row_0".equals(tag)) {
            return new BrowseWorkspaceListRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browse_workspace_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_CARD: {
          if ("layout/card_0".equals(tag)) {
            return new CardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDTASKITEM: {
          if ("layout/card_task_item_0".equals(tag)) {
            return new CardTaskItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_task_item is invalid. Received: " + tag);
        }
        // This binding's constructor takes an array of root views, so the single view is wrapped
        // in a one-element array. The View[] overload below builds the same class from every root
        // it is given.
        case  LAYOUT_CONTACTPHONECUSTOMVIEW: {
          if ("layout/contact_phone_custom_view_0".equals(tag)) {
            return new ContactPhoneCustomViewBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for contact_phone_custom_view is invalid. Received: " + tag);
        }
        // Same one-element wrapping as contact_phone_custom_view, and this layout also has a case
        // in the View[] overload.
        case  LAYOUT_CONTACTTEXTCUSTOMVIEW: {
          if ("layout/contact_text_custom_view_0".equals(tag)) {
            return new ContactTextCustomViewBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for contact_text_custom_view is invalid. Received: " + tag);
        }
        // Matching uses whole-string equality, so the tag "layout/create_task_assignee_0" fails
        // this case even though it starts with the same words. A view of that layout has to be
        // looked up with R.layout.create_task_assignee to reach case 9.
        case  LAYOUT_CREATETASK: {
          if ("layout/create_task_0".equals(tag)) {
            return new CreateTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_task is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATETASKASSIGNEE: {
          if ("layout/create_task_assignee_0".equals(tag)) {
            return new CreateTaskAssigneeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_task_assignee is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATETASKWORKSPACEASSIGNEEITEM: {
          if ("layout/create_task_workspace_assignee_item_0".equals(tag)) {
            return new CreateTaskWorkspaceAssigneeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_task_workspace_assignee_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDATMENTIONSITEMVIEW: {
          if ("layout/dashboard_at_mentions_item_view_0".equals(tag)) {
            return new DashboardAtMentionsItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_at_mentions_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FILEITEMVIEW: {
          if ("layout/file_item_view_0".equals(tag)) {
            return new FileItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for file_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTINFORMATION: {
          if ("layout/fragment_contact_information_0".equals(tag)) {
            return new FragmentContactInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEWORKSPACE: {
          if ("layout/fragment_create_workspace_0".equals(tag)) {
            return new FragmentCreateWorkspaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_workspace is invalid. Received: " + tag);
        }
        // fragment_edit_wsmessage and message_edit_ws, further down, are separate layouts with
        // separate constants and binding classes. Swapping their resource ids at a call site would
        // make each tag check throw.
        case  LAYOUT_FRAGMENTEDITWSMESSAGE: {
          if ("layout/fragment_edit_wsmessage_0".equals(tag)) {
            return new FragmentEditWsmessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_wsmessage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILES: {
          if ("layout/fragment_files_0".equals(tag)) {
            return new FragmentFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_files is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYDASHBOARDTABS: {
          if ("layout/fragment_my_dashboard_tabs_0".equals(tag)) {
            return new FragmentMyDashboardTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_dashboard_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREACTIONTABS: {
          if ("layout/fragment_reaction_tabs_0".equals(tag)) {
            return new FragmentReactionTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reaction_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREACTIONSLIST: {
          if ("layout/fragment_reactions_list_0".equals(tag)) {
            return new FragmentReactionsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reactions_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTEDFILEDETAILS: {
          if ("layout/fragment_selected_file_details_0".equals(tag)) {
            return new FragmentSelectedFileDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_selected_file_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTEDPHOTODETAILS: {
          if ("layout/fragment_selected_photo_details_0".equals(tag)) {
            return new FragmentSelectedPhotoDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_selected_photo_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBSIGNIN: {
          if ("layout/fragment_web_sign_in_0".equals(tag)) {
            return new FragmentWebSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONVERSATIONDETAILLAYOUT: {
          if ("layout/im_conversation_detail_layout_0".equals(tag)) {
            return new ImConversationDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_conversation_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONVERSATIONMESSAGEITEMVIEW: {
          if ("layout/im_conversation_message_item_view_0".equals(tag)) {
            return new ImConversationMessageItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_conversation_message_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_IMFILEITEMVIEW: {
          if ("layout/im_file_item_view_0".equals(tag)) {
            return new ImFileItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_file_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_IMFRAGMENTTABLAYOUT: {
          if ("layout/im_fragment_tab_layout_0".equals(tag)) {
            return new ImFragmentTabLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_fragment_tab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_IMMAINLAYOUT: {
          if ("layout/im_main_layout_0".equals(tag)) {
            return new ImMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_IMMESSAGEITEMVIEW: {
          if ("layout/im_message_item_view_0".equals(tag)) {
            return new ImMessageItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_message_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_IMMESSAGESCREEN: {
          if ("layout/im_message_screen_0".equals(tag)) {
            return new ImMessageScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_message_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_IMPARTICIPANTSITEMVIEW: {
          if ("layout/im_participants_item_view_0".equals(tag)) {
            return new ImParticipantsItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_participants_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEMEMBERLISTROW: {
          if ("layout/invite_member_list_row_0".equals(tag)) {
            return new InviteMemberListRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invite_member_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOPTIONSMENU: {
          if ("layout/layout_options_menu_0".equals(tag)) {
            return new LayoutOptionsMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_options_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSLAYOUT: {
          if ("layout/members_layout_0".equals(tag)) {
            return new MembersLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for members_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEEDITWS: {
          if ("layout/message_edit_ws_0".equals(tag)) {
            return new MessageEditWsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_edit_ws is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGESETTING: {
          if ("layout/message_setting_0".equals(tag)) {
            return new MessageSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGSWSSETTINGSMEMSROW: {
          if ("layout/msgs_ws_settings_mems_row_0".equals(tag)) {
            return new MsgsWsSettingsMemsRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msgs_ws_settings_mems_row is invalid. Received: " + tag);
        }
        case  LAYOUT_MYTASKSITEM: {
          if ("layout/my_tasks_item_0".equals(tag)) {
            return new MyTasksItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_tasks_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWLOGINSCREEN: {
          if ("layout/new_login_screen_0".equals(tag)) {
            return new NewLoginScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_login_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTMESSAGECOMMON: {
          if ("layout/post_message_common_0".equals(tag)) {
            return new PostMessageCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for post_message_common is invalid. Received: " + tag);
        }
        case  LAYOUT_REACTIONLISTITEM: {
          if ("layout/reaction_list_item_0".equals(tag)) {
            return new ReactionListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reaction_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREDFILEWSSUBSCRIBEDLISTITEM: {
          if ("layout/shared_file_ws_subscribed_list_item_0".equals(tag)) {
            return new SharedFileWsSubscribedListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shared_file_ws_subscribed_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKITEMVIEW: {
          if ("layout/task_item_view_0".equals(tag)) {
            return new TaskItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WSIMMESSAGEFILEITEMVIEW: {
          if ("layout/ws_im_message_file_item_view_0".equals(tag)) {
            return new WsImMessageFileItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ws_im_message_file_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WSINREPLYFILEITEMVIEW: {
          if ("layout/ws_in_reply_file_item_view_0".equals(tag)) {
            return new WsInReplyFileItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ws_in_reply_file_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WSINREPLYMESSAGEITEMVIEW: {
          if ("layout/ws_in_reply_message_item_view_0".equals(tag)) {
            return new WsInReplyMessageItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ws_in_reply_message_item_view is invalid. Received: " + tag);
        }
        // The third and last layout whose binding takes a View array, and the only ws_message
        // layout with a case in the View[] overload.
        case  LAYOUT_WSMESSAGECOMMON: {
          if ("layout/ws_message_common_0".equals(tag)) {
            return new WsMessageCommonBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for ws_message_common is invalid. Received: " + tag);
        }
        case  LAYOUT_WSMESSAGECONFERENCEITEMVIEW: {
          if ("layout/ws_message_conference_item_view_0".equals(tag)) {
            return new WsMessageConferenceItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ws_message_conference_item_view is invalid. Received: " + tag);
        }
        // This binding takes a single view, even though the layout name shares the "common" ending
        // with ws_message_common, and it has no case in the View[] overload.
        case  LAYOUT_WSMESSAGEDATECOMMON: {
          if ("layout/ws_message_date_common_0".equals(tag)) {
            return new WsMessageDateCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ws_message_date_common is invalid. Received: " + tag);
        }
        case  LAYOUT_WSMESSAGEFILEITEMVIEW: {
          if ("layout/ws_message_file_item_view_0".equals(tag)) {
            return new WsMessageFileItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ws_message_file_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WSMESSAGEMESSAGEITEMVIEW: {
          if ("layout/ws_message_message_item_view_0".equals(tag)) {
            return new WsMessageMessageItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ws_message_message_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WSMESSAGESUBSCRIPTIONITEMVIEW: {
          if ("layout/ws_message_subscription_item_view_0".equals(tag)) {
            return new WsMessageSubscriptionItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ws_message_subscription_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WSMESSAGETASKITEMVIEW: {
          if ("layout/ws_message_task_item_view_0".equals(tag)) {
            return new WsMessageTaskItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ws_message_task_item_view is invalid. Received: " + tag);
        }
        // Highest local id, 56. After this case the switch ends, and the static block puts no
        // local id that lacks a case.
        case  LAYOUT_WSSUBSCRIBEDLISTITEM: {
          if ("layout/ws_subscribed_list_item_0".equals(tag)) {
            return new WsSubscribedListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ws_subscribed_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is missing from INTERNAL_LAYOUT_ID_LOOKUP, because every local id
    // in the table has a case that returns or throws.
    return null;
  }

  /**
   * Multi-root path, for a layout that inflates into several top-level views. Only
   * contact_phone_custom_view, contact_text_custom_view and ws_message_common have cases here. Any
   * other known layout id returns null once its tag has passed the null check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Rejecting a null or empty array first means views[0] below always exists, so the tag read
    // cannot index out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same rule as the single-view path applies: 0 means the layout is unknown and leads
    // straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined; the remaining roots go to the binding constructor
      // without any tag check.
      final Object tag = views[0].getTag();
      // This check runs before the switch, so a null first-root tag throws even for a known layout
      // that has no case in this overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.card with a tagged view array gives local id 4, which matches no case
      // here, so the method returns null.
      switch(localizedLayoutId) {
        case  LAYOUT_CONTACTPHONECUSTOMVIEW: {
          if ("layout/contact_phone_custom_view_0".equals(tag)) {
            return new ContactPhoneCustomViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for contact_phone_custom_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTTEXTCUSTOMVIEW: {
          if ("layout/contact_text_custom_view_0".equals(tag)) {
            return new ContactTextCustomViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for contact_text_custom_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WSMESSAGECOMMON: {
          if ("layout/ws_message_common_0".equals(tag)) {
            return new WsMessageCommonBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for ws_message_common is invalid. Received: " + tag);
        }
      }
    }
    // Also the result for known layouts whose bindings take a single root, as traced above.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder. A tag such as "layout/card_0" gives back
   * R.layout.card, and a tag this mapper does not know gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered with 0 before the map is touched, the same value used for unknown tags, and
    // it also leaves InnerLayoutIdLookup uninitialized if no other tag has arrived yet.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key. Testing for that null before returning avoids
    // automatically unboxing it into an int, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric variable id into its declared name: 19 gives "post" and 1 gives "Post". An id
   * outside 0 to 31 gives null, because SparseArray.get returns null for a key it lacks.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this one relies on for layouts and variables outside its own tables. There
   * is exactly one, the base adapters mapper, and a new instance is created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single dependency added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because its simple name is the same as this class's own name, so
    // an import could not be used.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable-id names for convertBrIdToString. Because it is a nested class, its static
   * block runs only the first time sKeys is read, so loading the outer class does not build this
   * table.
   */
  private static class InnerBrLookup {
    /**
     * Ids 0 to 31 fill all 32 slots of the initial capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(32);

    static {
      // Insertion order does not matter, because SparseArray keeps its keys sorted, so putting 1
      // before 0 still stores them in ascending order. "Post" at 1 and "post" at 19 differ only in
      // case, but lookups go by number, so the two never collide.
      sKeys.put(1, "Post");
      // Id 0 maps to "_all", the name the data binding library uses for a change to every property
      // at once.
      sKeys.put(0, "_all");
      sKeys.put(2, "atMention");
      sKeys.put(3, "browseWS");
      sKeys.put(4, "cardItem");
      sKeys.put(5, "commonMessageView");
      sKeys.put(6, "commonView");
      sKeys.put(7, "confMessageView");
      sKeys.put(8, "contactInfoItem");
      sKeys.put(9, "createTask");
      sKeys.put(10, "editWS");
      sKeys.put(11, "fileItem");
      sKeys.put(12, "imMessageModel");
      sKeys.put(13, "imMsgItem");
      sKeys.put(14, "login");
      sKeys.put(15, "memberModel");
      sKeys.put(16, "model");
      sKeys.put(17, "msgSettingMemsRow");
      sKeys.put(18, "myTasks");
      sKeys.put(19, "post");
      sKeys.put(20, "reactionMessageView");
      sKeys.put(21, "reactionModel");
      sKeys.put(22, "reactionTabs");
      sKeys.put(23, "replyMessageView");
      sKeys.put(24, "setting");
      sKeys.put(25, "subsWSModel");
      sKeys.put(26, "taskModel");
      sKeys.put(27, "wsFileItem");
      sKeys.put(28, "wsMsgItem");
      sKeys.put(29, "wsSubMsgItem");
      sKeys.put(30, "wsTask");
      sKeys.put(31, "wsTaskItem");
    }
  }

  /**
   * Tag-to-resource-id table for getLayoutId. It sits in its own nested class, so it is built only
   * when the first non-null tag reaches getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Each key is the exact tag string that the matching switch case in getDataBinder accepts.
      // Each value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to a local constant. As
      // a result, calling getLayoutId on a view's tag and passing the result to getDataBinder with
      // that view selects the case whose tag check passes. Changing a tag string in one place but
      // not the other breaks that round trip.
      sKeys.put("layout/activity_message_0", R.layout.activity_message);
      sKeys.put("layout/bottom_sheet_service_type_0", R.layout.bottom_sheet_service_type);
      sKeys.put("layout/browse_workspace_list_row_0", R.layout.browse_workspace_list_row);
      sKeys.put("layout/card_0", R.layout.card);
      sKeys.put("layout/card_task_item_0", R.layout.card_task_item);
      sKeys.put("layout/contact_phone_custom_view_0", R.layout.contact_phone_custom_view);
      sKeys.put("layout/contact_text_custom_view_0", R.layout.contact_text_custom_view);
      sKeys.put("layout/create_task_0", R.layout.create_task);
      sKeys.put("layout/create_task_assignee_0", R.layout.create_task_assignee);
      sKeys.put("layout/create_task_workspace_assignee_item_0", R.layout.create_task_workspace_assignee_item);
      sKeys.put("layout/dashboard_at_mentions_item_view_0", R.layout.dashboard_at_mentions_item_view);
      sKeys.put("layout/file_item_view_0", R.layout.file_item_view);
      sKeys.put("layout/fragment_contact_information_0", R.layout.fragment_contact_information);
      sKeys.put("layout/fragment_create_workspace_0", R.layout.fragment_create_workspace);
      sKeys.put("layout/fragment_edit_wsmessage_0", R.layout.fragment_edit_wsmessage);
      sKeys.put("layout/fragment_files_0", R.layout.fragment_files);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_my_dashboard_tabs_0", R.layout.fragment_my_dashboard_tabs);
      sKeys.put("layout/fragment_reaction_tabs_0", R.layout.fragment_reaction_tabs);
      sKeys.put("layout/fragment_reactions_list_0", R.layout.fragment_reactions_list);
      sKeys.put("layout/fragment_selected_file_details_0", R.layout.fragment_selected_file_details);
      sKeys.put("layout/fragment_selected_photo_details_0", R.layout.fragment_selected_photo_details);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_web_sign_in_0", R.layout.fragment_web_sign_in);
      sKeys.put("layout/im_conversation_detail_layout_0", R.layout.im_conversation_detail_layout);
      sKeys.put("layout/im_conversation_message_item_view_0", R.layout.im_conversation_message_item_view);
      sKeys.put("layout/im_file_item_view_0", R.layout.im_file_item_view);
      sKeys.put("layout/im_fragment_tab_layout_0", R.layout.im_fragment_tab_layout);
      sKeys.put("layout/im_main_layout_0", R.layout.im_main_layout);
      sKeys.put("layout/im_message_item_view_0", R.layout.im_message_item_view);
      sKeys.put("layout/im_message_screen_0", R.layout.im_message_screen);
      sKeys.put("layout/im_participants_item_view_0", R.layout.im_participants_item_view);
      sKeys.put("layout/invite_member_list_row_0", R.layout.invite_member_list_row);
      sKeys.put("layout/layout_options_menu_0", R.layout.layout_options_menu);
      sKeys.put("layout/members_layout_0", R.layout.members_layout);
      sKeys.put("layout/message_edit_ws_0", R.layout.message_edit_ws);
      sKeys.put("layout/message_setting_0", R.layout.message_setting);
      sKeys.put("layout/msgs_ws_settings_mems_row_0", R.layout.msgs_ws_settings_mems_row);
      sKeys.put("layout/my_tasks_item_0", R.layout.my_tasks_item);
      sKeys.put("layout/new_login_screen_0", R.layout.new_login_screen);
      sKeys.put("layout/post_message_common_0", R.layout.post_message_common);
      sKeys.put("layout/reaction_list_item_0", R.layout.reaction_list_item);
      sKeys.put("layout/shared_file_ws_subscribed_list_item_0", R.layout.shared_file_ws_subscribed_list_item);
      sKeys.put("layout/task_item_view_0", R.layout.task_item_view);
      sKeys.put("layout/ws_im_message_file_item_view_0", R.layout.ws_im_message_file_item_view);
      sKeys.put("layout/ws_in_reply_file_item_view_0", R.layout.ws_in_reply_file_item_view);
      sKeys.put("layout/ws_in_reply_message_item_view_0", R.layout.ws_in_reply_message_item_view);
      sKeys.put("layout/ws_message_common_0", R.layout.ws_message_common);
      sKeys.put("layout/ws_message_conference_item_view_0", R.layout.ws_message_conference_item_view);
      sKeys.put("layout/ws_message_date_common_0", R.layout.ws_message_date_common);
      sKeys.put("layout/ws_message_file_item_view_0", R.layout.ws_message_file_item_view);
      sKeys.put("layout/ws_message_message_item_view_0", R.layout.ws_message_message_item_view);
      sKeys.put("layout/ws_message_subscription_item_view_0", R.layout.ws_message_subscription_item_view);
      sKeys.put("layout/ws_message_task_item_view_0", R.layout.ws_message_task_item_view);
      // Last of the 56 entries. The map then holds one key for each layout in
      // INTERNAL_LAYOUT_ID_LOOKUP and no other keys.
      sKeys.put("layout/ws_subscribed_list_item_0", R.layout.ws_subscribed_list_item);
    }
  }
}
