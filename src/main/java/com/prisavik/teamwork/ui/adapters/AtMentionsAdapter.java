/*
 * Shows a dashboard list of @-mentions in a RecyclerView. Each DashBoardAtMentions is bound
 * through an AtMentionsModel, and a date header appears only when the day differs from the row
 * above. A tap opens MessageActivity scrolled to the mentioned message, first requesting the
 * message when MessagesHandler has no local copy. A long press on the row or on its text fields
 * opens one shared dialog to flag or unflag the mention, and shows a spinner that the owner closes
 * with dismissProgressFlagging. A mention flagged this way is remembered so that markAtMentionRead
 * can post it as read; updateList replaces the whole list and toggles the empty view.
 */
package com.prisavik.teamwork.ui.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.AtMentionsHandler;
import com.prisavik.teamwork.ResponseHandlers.MessagesHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.databinding.DashboardAtMentionsItemViewBinding;
import com.prisavik.teamwork.schema.DashBoardAtMentions;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.activity.MessageActivity;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.NewRelicUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.prisavik.teamwork.viewmodel.AtMentionsModel;

import java.util.ArrayList;
import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import org.apache.log4j.Logger;

public class AtMentionsAdapter extends RecyclerView.Adapter<AtMentionsAdapter.BindingHolder> {

    private static Logger log = Logger.getLogger(AtMentionsAdapter.class);

    /**
     * Adapter-owned copy of the mentions: the constructor wraps the caller's list in a new
     * ArrayList, so the clear and addAll in updateList never change the caller's list.
     */
    private List<DashBoardAtMentions> atMentionsList;
    private Context mContext;
    /**
     * Visibility is only updated by updateList; the constructor leaves the empty view as it is.
     */
    private View emptyView;
    /**
     * Null until the first flag action. Each flag replaces it with a fresh one-element list, so it
     * holds only the most recently flagged mention until markAtMentionRead empties it.
     */
    private List<DashBoardAtMentions> dashBoardFlaggedAtMentionsList;
    /**
     * One dialog shared by every row: while it is showing, further long presses on any row are
     * ignored.
     */
    private Dialog mDialog;
    private ProgressDialog mProgressFlagging;


    public AtMentionsAdapter(Context mContext, List<DashBoardAtMentions> atMentionsList, View emptyListView) {
        this.mContext = mContext;
        this.atMentionsList = new ArrayList<>(atMentionsList);
        this.emptyView = emptyListView;
    }

    @Override
    public BindingHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Inflated without a parent, so the root gets no RecyclerView layout params;
        // onBindViewHolder gives it full width and wrap-content height each time it binds.
        DashboardAtMentionsItemViewBinding dashboardAtMentionsItemViewBinding =
                DashboardAtMentionsItemViewBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new BindingHolder(dashboardAtMentionsItemViewBinding);
    }

    @Override
    public void onBindViewHolder(final BindingHolder holder, final int position) {

        final DashBoardAtMentions dashBoardAtMentions = atMentionsList.get(position);
        final String wsName = getWorkspaceName(dashBoardAtMentions);

        holder.getBinding().getRoot().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AtMentionsModel atMentionsModel = new AtMentionsModel(dashBoardAtMentions);

        atMentionsModel.setInitialState(wsName);

        // Header rule: compare the day name of this row's publish time with the previous row's.
        // For example, if rows 3 and 4 were both published on the same day, row 4 hides its date.
        // Row 0 always shows it.
        if (position > 0) {
            if (CommonUtils.getDayNameForAllFragment(atMentionsList.get(position)
                    .getMsgPublished()).equalsIgnoreCase(CommonUtils.getDayNameForAllFragment(atMentionsList.get(position - 1)
                    .getMsgPublished()))) {
                atMentionsModel.setDisplayDate(false);
            } else {
                atMentionsModel.setDisplayDate(true);
            }
        } else {
            atMentionsModel.setDisplayDate(true);
        }

        ((DashboardAtMentionsItemViewBinding) holder.getBinding()).setAtMention(atMentionsModel);
        final DashboardAtMentionsItemViewBinding binding = (DashboardAtMentionsItemViewBinding) holder.getBinding();

        // The row, message text, workspace label and owner name all open the same long-press
        // dialog, so a long press anywhere on the item acts alike.
        binding.atMentionItem.setOnLongClickListener(v -> {
            longPressDialog(dashBoardAtMentions, binding);
            return true;
        });

        binding.msgDesc.setOnLongClickListener(v -> {
            // Swapping in ArrowKeyMovementMethod stops link handling on this press; the tap
            // listener set further down puts the link movement method back.
            binding.msgDesc.setMovementMethod(ArrowKeyMovementMethod.getInstance());
            longPressDialog(dashBoardAtMentions, binding);
            // Relies on msgDesc holding Spannable text. Removing every BackgroundColorSpan and
            // then the selection clears the highlight that the press left on the text.
            Spannable spannable = (Spannable) binding.msgDesc.getText();
            BackgroundColorSpan[] spans = spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class);

            for (BackgroundColorSpan span : spans) {
                spannable.removeSpan(span);
            }

            binding.msgDesc.setText(spannable);
            Selection.removeSelection(spannable);
            return true;
        });

        binding.msgWorkspace.setOnLongClickListener(v -> {
            longPressDialog(dashBoardAtMentions, binding);
            return true;
        });

        binding.msgOwnerName.setOnLongClickListener(v -> {
            longPressDialog(dashBoardAtMentions, binding);
            return true;
        });
        binding.atMentionItem.setOnClickListener(v -> {

            // Fetch the message content when it is not stored locally yet
            DashBoardAtMentions dashBoardAtMention = atMentionsList.get(position);

            // A null result means the message is not held locally. Both its content and the
            // workspace messages around it are requested for the mention's workspace and message
            // id.
            if (MessagesHandler.getMessageFromId(dashBoardAtMention.getMessageId()) == null) {
                VolleyHelperClass.getMessageContent(dashBoardAtMention.getWsJid(), true, dashBoardAtMention.getMessageId());
                VolleyHelperClass.getWorkSpaceMessages(dashBoardAtMention.getWsJid(), true, dashBoardAtMention.getMessageId(), null, true, "");
            }

            // Extras are keyed by string resources. wsName is the workspace title, or the raw
            // workspace id when the team is unknown.
            Intent intent = new Intent(mContext, MessageActivity.class);
            intent.putExtra(mContext.getResources().getString(R.string.workspace_jid), dashBoardAtMention.getWsJid());
            intent.putExtra(mContext.getResources().getString(R.string.workspace_name), wsName);
            intent.putExtra(mContext.getResources().getString(R.string.workspace_scroll_to_msg), true);
            intent.putExtra(mContext.getResources().getString(R.string.workspace_msg_id), dashBoardAtMention.getMessageId());
            // The last read id is only set when the workspace is known to WorkspaceTeamHandler.
            Team team = WorkspaceTeamHandler.getWorkspaceFromId(dashBoardAtMention.getWsJid());
            if (team != null) {
                // Stored on the application object before startActivity, so the value is already
                // in place when MessageActivity starts.
                WorkspaceApp.getInstance().setLastMsgId(team.getWsLastReadId());
            }
            mContext.startActivity(intent);
        });

        // Bindings are flushed before linkify, so links are found in the text that was just bound
        // and a later pending binding does not overwrite them.
        binding.executePendingBindings();

        BetterLinkMovementMethod linkMovementMethod = BetterLinkMovementMethod.linkify(Linkify.ALL, binding.msgDesc);
        // A tap restores the link movement method, so links work again after a long press has
        // replaced it.
        binding.msgDesc.setOnClickListener(view -> binding.msgDesc.setMovementMethod(linkMovementMethod));
        // Returning true marks the URL as handled; the final false leaves other schemes to the
        // movement method's default handling.
        linkMovementMethod.setOnLinkClickListener((textView, url) -> {
            if (url.startsWith("mailto:")) {
                CommonUtils.callEmailClient(mContext, url.substring(7));
                return true;
            } else if (url.startsWith("tel:")) {
                // use the ShoreTel dialer app when one is installed
                if (CommonUtils.isPackageInstalled("com.shoretel.RADialer", mContext.getPackageManager())
                        || CommonUtils.isPackageInstalled("com.shoretel.connect", mContext.getPackageManager())) {
                    // When either dialer package is installed, the number without "tel:" goes
                    // through getCallString to that app; otherwise the bare number goes to the
                    // native dialer.
                    CommonUtils.callSMCApplication(mContext, CommonUtils.getCallString(url.substring(4)));
                } else {
                    CommonUtils.callNativeDialer(mContext, url.substring(4));
                }
                return true;
            } else if (url.startsWith("web:") ||
                    url.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return atMentionsList == null ? 0 : atMentionsList.size();
    }

    /**
     * mentions must be non-null. An empty list makes the empty view visible and hides it
     * otherwise, and the whole list is redrawn.
     */
    public void updateList(List<DashBoardAtMentions> mentions) {
        this.atMentionsList.clear();
        this.atMentionsList.addAll(mentions);
        emptyView.setVisibility(atMentionsList.size() == 0 ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    /**
     * Posts the remembered flagged mention as read and then empties the list, so a second call
     * posts nothing. A null or empty list posts nothing.
     */
    public void markAtMentionRead() {

        if (dashBoardFlaggedAtMentionsList != null) {
            if (dashBoardFlaggedAtMentionsList.size() > 0) {
                AtMentionsHandler.postMentionsAsRead(dashBoardFlaggedAtMentionsList);
            }
        }

        if (dashBoardFlaggedAtMentionsList != null) {
            dashBoardFlaggedAtMentionsList.clear();
        }
    }


    /**
     * Falls back to the workspace id when WorkspaceTeamHandler has no team for it.
     */
    private String getWorkspaceName(DashBoardAtMentions atMentions) {

        Team team = WorkspaceTeamHandler.getWorkspaceFromId(atMentions.getWsJid());
        if (team != null) {
            return team.getWsTitle();
        } else {
            return atMentions.getWsJid();
        }
    }

    private void longPressDialog(DashBoardAtMentions dashBoardAtMentions, DashboardAtMentionsItemViewBinding binding) {

        if (mDialog == null || !mDialog.isShowing()) {
            // Highlights the row with the accent colour; the dismiss listener below sets it back
            // to white.
            binding.getRoot().findViewById(R.id.atMention_item).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent50));
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.task_long_press_dialog);
            TextView flagView = mDialog.findViewById(R.id.flag);
            TextView actionView = mDialog.findViewById(R.id.action);
            // The second action slot of the shared layout is hidden, so mentions only offer flag
            // or unflag.
            actionView.setVisibility(View.GONE);

            log.debug("MENTIONS FLAG: " + dashBoardAtMentions.getFlag());

            if (dashBoardAtMentions.getFlag()) {
                flagView.setText(mContext.getString(R.string.unflag));
            } else {
                flagView.setText(mContext.getString(R.string.flag));
            }

            flagView.setOnClickListener(v -> {

                // The flag state is read when the button is tapped, and it picks the spinner text,
                // the reported event and the flag value that is sent.
                if (dashBoardAtMentions.getFlag()) {
                    showProgressDialogFlagging(mContext.getResources().getString(R.string.unflagging_mention_text));
                    NewRelicUtils.getInstance().reportUnflag(dashBoardAtMentions.getWsJid(), dashBoardAtMentions.getId().toString(),
                            mContext.getResources().getString(R.string.mention_text),
                            mContext.getResources().getString(R.string.dashboard_mention_list));
                    // The item key is "mention:" plus the event id. The third argument is false
                    // for unflag and true for flag.
                    VolleyHelperClass.getMyPersonalDataAndUpdate(dashBoardAtMentions.getWsJid(), "mention:" + dashBoardAtMentions.getEventId(), false, false);

                } else {
                    showProgressDialogFlagging(mContext.getResources().getString(R.string.flagging_mention_text));
                    NewRelicUtils.getInstance().reportFlag(dashBoardAtMentions.getWsJid(),dashBoardAtMentions.getId().toString(),
                            mContext.getResources().getString(R.string.mention_text),
                            mContext.getResources().getString(R.string.dashboard_mention_list));
                    VolleyHelperClass.getMyPersonalDataAndUpdate(dashBoardAtMentions.getWsJid(), "mention:" + dashBoardAtMentions.getEventId(), true, false);
                    // A new list replaces any earlier one, which is why only the latest flagged
                    // mention is ever posted as read.
                    dashBoardFlaggedAtMentionsList = new ArrayList<>();
                    dashBoardFlaggedAtMentionsList.add(dashBoardAtMentions);
                }

                mDialog.dismiss();
            });

            mDialog.setOnDismissListener(dialog -> binding.getRoot().findViewById(R.id.atMention_item).setBackgroundColor(ContextCompat.getColor(mContext, R.color.White)));

            // END|TOP gravity makes x an offset from the right edge and y an offset from the top.
            // A row located at (0, 420) puts the dialog flush right, 420 px down.
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.gravity = Gravity.END | Gravity.TOP;

            int[] xy = new int[2];
            binding.getRoot().getLocationOnScreen(xy);
            log.debug("coordinates " + xy[0] + "  " + xy[1]);
            params.x = xy[0];
            params.y = xy[1];
            mDialog.show();
        }
    }

    /**
     * A new ProgressDialog is created on each call, and the field keeps only the latest one, which
     * is the one dismissProgressFlagging closes.
     */
    private void showProgressDialogFlagging(String message) {
        mProgressFlagging = new ProgressDialog(mContext);
        mProgressFlagging.setMessage(message);
        mProgressFlagging.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressFlagging.setIndeterminate(true);
        mProgressFlagging.setCanceledOnTouchOutside(false);
        mProgressFlagging.show();
    }

    public void dismissProgressFlagging() {
        // Does nothing if no flag action has run yet or the spinner has already closed.
        if (mProgressFlagging != null && mProgressFlagging.isShowing()) {
            mProgressFlagging.dismiss();
        }
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        private DashboardAtMentionsItemViewBinding binding;

        BindingHolder(DashboardAtMentionsItemViewBinding dashboardAtMentionsItemViewBinding) {
            super(dashboardAtMentionsItemViewBinding.getRoot());
            binding = dashboardAtMentionsItemViewBinding;
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }
}
