/*
 * Lists the contacts chosen for a workspace invitation in a RecyclerView and lets the user delete
 * one through a long-press popup. Each row is bound through a MemberModel built from its Contact.
 * The adapter holds the caller's list itself, so a deletion from the popup changes that list. The
 * empty view, and after a deletion the members label, are toggled to match whether any contacts
 * remain.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.databinding.InviteMemberListRowBinding;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.viewmodel.MemberModel;

import java.util.List;

import org.apache.log4j.Logger;

public class InviteMemberToWSListAdapter extends RecyclerView.Adapter<InviteMemberToWSListAdapter.BindingHolder> {

    private static Logger log = Logger
            .getLogger(InviteMemberToWSListAdapter.class);
    /**
     * The caller's list object, not a copy, so removals made here are visible to the caller.
     */
    private List<Contact> contactList;
    /**
     * The single long-press popup; a new one is built only when none is showing.
     */
    private Dialog mDialog;
    private Context mContext;
    private View emptyView;
    private View membersText;

    public InviteMemberToWSListAdapter(Context context, List<Contact> contactList, View emptyView, View membersText) {
        this.mContext = context;
        this.contactList = contactList;
        this.emptyView = emptyView;
        this.membersText = membersText;
        // contactList must be non-null here, because size() is called on it.
        emptyView.setVisibility(contactList.size() == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML layout params of the row's root are not applied;
        // onBindViewHolder sets them instead.
        InviteMemberListRowBinding bind = InviteMemberListRowBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new BindingHolder(bind);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        Contact contact = contactList.get(position);
        // Sets full width and content height, because the parentless inflation provides none.
        holder.getBinding().getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A fresh model on each bind keeps a recycled row from showing the previous contact.
        MemberModel model = new MemberModel(mContext, contact);
        ((InviteMemberListRowBinding) holder.getBinding()).setMemberModel(model);
        InviteMemberListRowBinding binding = (InviteMemberListRowBinding) holder.getBinding();
        binding.layoutTop.setOnLongClickListener(view -> {
            longPressDialog(contact, binding);
            return true;
        });
        // Applies the new model immediately instead of on the next frame, so the row does not
        // briefly show old values.
        holder.getBinding().executePendingBindings();
    }


    @Override
    public int getItemCount() {
        return contactList == null ? 0 : contactList.size();
    }

    public void updateList(List<Contact> contactList) {
        this.contactList = contactList;
        // Only the empty view is refreshed here; the members label keeps its current visibility.
        emptyView.setVisibility(contactList.size() == 0 ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, so each row gets a new MemberModel and redraws.
     */
    public void updateAvatars() {
        notifyDataSetChanged();
    }

    private void longPressDialog(Contact contact, InviteMemberListRowBinding binding) {
        // A second long press while the popup is open does nothing.
        if (mDialog == null || !mDialog.isShowing()) {
            // The row stays highlighted while the popup is open; the dismiss listener sets it back
            // to white.
            binding.layoutTop.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent50));
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.task_long_press_dialog);
            TextView flash = mDialog.findViewById(R.id.flag);
            TextView delete = mDialog.findViewById(R.id.action);

            // Only the action entry is used, as a red Delete; the flag entry is hidden.
            flash.setVisibility(View.GONE);
            delete.setText(mContext.getString(R.string.delete));
            delete.setTextColor(ContextCompat.getColor(mContext, R.color.tomato));
            delete.setOnClickListener(view -> {
                // Removes the contact from the shared list and redraws. When the last contact is
                // removed, the empty view appears and the members label is hidden.
                contactList.remove(contact);
                notifyDataSetChanged();
                if (contactList != null && contactList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    membersText.setVisibility(View.GONE);
                }
                mDialog.dismiss();
            });

            mDialog.setOnDismissListener(dialogInterface -> binding.layoutTop.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White)));

            // Places the popup at the row's on-screen position; with TOP|END gravity, x and y are
            // offsets from the top and end edges of the screen.
            WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.TOP | Gravity.END;

            int[] location = new int[2];
            binding.layoutTop.getLocationOnScreen(location);

            log.debug("coordinates " + location[0] + "  " + location[1]);
            wmlp.x = location[0];
            wmlp.y = location[1];
            mDialog.show();

        }
    }

    public class BindingHolder extends RecyclerView.ViewHolder {
        private InviteMemberListRowBinding binding;

        BindingHolder(InviteMemberListRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
