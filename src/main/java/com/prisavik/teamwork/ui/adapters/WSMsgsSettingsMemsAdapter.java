/*
 * Shows workspace members, given as name strings, in a RecyclerView whose rows are filled by data
 * binding from a MsgSettingMemsRowModel. A long press on a row is handled only when the context is
 * not a WorkspaceActivity. It then either warns that users cannot remove themselves or opens a
 * small dialog whose one visible action deletes that member from the list. The list is held by
 * reference, so callers read the result of removals through getList.
 */
package com.prisavik.teamwork.ui.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.databinding.MsgsWsSettingsMemsRowBinding;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.viewmodel.MsgSettingMemsRowModel;

import java.util.List;

import org.apache.log4j.Logger;

public class WSMsgsSettingsMemsAdapter extends RecyclerView.Adapter<WSMsgsSettingsMemsAdapter.BindingHolder> {

    private static Logger log = Logger.getLogger(WSMsgsSettingsMemsAdapter.class);

    private Context mContext;
    private List<String> contactsList;
    private Dialog mDialog;
    /**
     * Full name of the signed-in user, read once at construction and compared with each row's user
     * name on long press.
     */
    private String mCurrentUser;

    public WSMsgsSettingsMemsAdapter(Context aContext, List<String> aContactsList) {
        mContext = aContext;
        contactsList = aContactsList;
        mCurrentUser = UserInfoHandler.getCurrentUserInfo().getFullName();
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgsWsSettingsMemsRowBinding binding = MsgsWsSettingsMemsRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        // Reads the holder's adapter position; the long-press listener below reads it again at
        // press time, so it follows rows shifted by removals since binding.
        String contactBean = contactsList.get(holder.getAdapterPosition());

        MsgSettingMemsRowModel messageListRowModel = new MsgSettingMemsRowModel(mContext, contactBean);
        ((MsgsWsSettingsMemsRowBinding) holder.getBinding()).setMsgSettingMemsRow(messageListRowModel);
        // Applies the new model immediately instead of on the next frame, so the row shows its
        // text before it is measured.
        holder.getBinding().executePendingBindings();
        ((MsgsWsSettingsMemsRowBinding) holder.getBinding()).swipeRowContent.setVisibility(View.VISIBLE);

        MsgsWsSettingsMemsRowBinding finalBinding = (MsgsWsSettingsMemsRowBinding) holder.getBinding();
        // Returning false inside a WorkspaceActivity leaves the long press unconsumed, so other
        // handlers on the row may still act.
        finalBinding.swipeRowContent.setOnLongClickListener(view -> {
            if (!(mContext instanceof WorkspaceActivity)) {
                if (ContactHandler.getUserName(contactsList.get(holder.getAdapterPosition())).equals(mCurrentUser)) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.remove_self_alert), Toast.LENGTH_SHORT).show();
                } else longPressDialog(holder.getAdapterPosition(), finalBinding);
                return true;
            } else return false;
        });
    }

    private void longPressDialog(final int pos, MsgsWsSettingsMemsRowBinding fBinding) {
        // Skips when a dialog is already showing, so repeated long presses open at most one.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.file_alter_popup);

            View saveLayout = mDialog.findViewById(R.id.save_file_lay);
            View deleteLayout = mDialog.findViewById(R.id.delete_file_lay);
            View shareLayout = mDialog.findViewById(R.id.share_file_lay);

            // Only the delete action stays visible in the shared popup layout.
            saveLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);

            deleteLayout.setOnClickListener(v -> {
                // The position was captured when the dialog opened; the size check avoids removing
                // past the end if the list has shrunk since.
                if (contactsList.size() > pos) {
                    remove(pos);
                }

                mDialog.dismiss();
            });

            // Dismissing, by delete or otherwise, resets the row background to white.
            mDialog.setOnDismissListener(dialogInterface -> {
                View view = fBinding.getRoot().findViewById(R.id.swipe_row_content);
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White));
            });

            WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();

            // With TOP and END gravity, y moves the dialog down to the row's top on screen, and x
            // is counted inward from the right edge.
            wmlp.gravity = Gravity.TOP | Gravity.END;

            int[] location = new int[2];
            View containerView = fBinding.getRoot().findViewById(R.id.swipe_row_content);
            containerView.getLocationOnScreen(location);
            log.debug("coordinates " + location[0] + "  " + location[1]);
            wmlp.x = location[0];
            wmlp.y = location[1];

            mDialog.show();
        }
    }

    @Override
    public int getItemCount() {
        return contactsList == null ? 0 : contactsList.size();
    }

    public void updateList(List<String> newContactsList) {
        contactsList = newContactsList;
        notifyDataSetChanged();
    }

    private void remove(int pos) {
        // notifyDataSetChanged after notifyItemRemoved rebinds every row so the remaining
        // positions are refreshed; removing index 2 from five names leaves four, with old index 3
        // now at 2.
        if (!(contactsList.isEmpty()) && contactsList.size() > pos) {
            contactsList.remove(pos);
            notifyItemRemoved(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the same list object the adapter edits, not a copy.
     */
    public List<String> getList () {
        return contactsList;
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        private MsgsWsSettingsMemsRowBinding binding;

        BindingHolder(MsgsWsSettingsMemsRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Typed as ViewDataBinding, so callers cast to MsgsWsSettingsMemsRowBinding to reach the
         * row's views.
         */
        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
