/*
 * Feeds member suggestions to a list widget as a BaseAdapter, showing each contact's full name and
 * an avatar. Its filter does not narrow the list itself. It sends the typed text to a user search
 * through VolleyHelperClass and reports whatever list the adapter holds at that moment. The
 * displayed rows change only when updateList replaces the list and redraws.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.utilities.BitmapUtils;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.util.List;

public class MemberSuggestionsListAdapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    private List<Contact> mContactList;

    public MemberSuggestionsListAdapter(Context pContext, List<Contact> contactList) {
        this.mContext = pContext;
        this.mContactList = contactList;
    }

    @Override
    public int getCount() {
        // mContactList must be non-null, because size() is called on it.
        return mContactList.size();
    }

    @Override
    public Contact getItem(int position) {
        // A position past the end returns null instead of throwing.
        if (position < mContactList.size()) {
            return mContactList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View rowView;
        // Only a new row is inflated and has its two views cached in its tag; a recycled row
        // reuses the cached holder and skips the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.member_suggestion_list_row, parent, false);
            viewHolder.vhMemberName = rowView.findViewById(R.id.member_name);
            viewHolder.vhAvatar = rowView.findViewById(R.id.avatar);
            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }
        Contact contact = mContactList.get(position);
        String fullname = ContactHandler.getContactFullName(contact);
        viewHolder.vhMemberName.setText(fullname);
        // The avatar file is "96_" followed by the user's JID, in the app's external Downloads
        // folder; the color and text arguments are derived from the JID and the full name.
        String path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + "96_" + contact.getUserJid();
        BitmapUtils.setAvatarImageUrl(mContext, viewHolder.vhAvatar, path, CommonUtils.getAvatarColor(mContext, contact.getUserJid()),
                CommonUtils.getAvatarText(fullname, true));
        return rowView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults oReturn = new FilterResults();
                // A null constraint returns empty results with count 0, which publishResults turns
                // into notifyDataSetInvalidated.
                if (constraint != null) {
                    String constraintData = constraint.toString();
                    // Uri.encode turns spaces and reserved characters into percent escapes, so "a
                    // b" becomes "a%20b".
                    String data = Uri.encode(constraintData);
                    // performFiltering runs on the Filter's worker thread; the search is started
                    // here, and no result from the call is used.
                    VolleyHelperClass.getListOfSearchUser(data);
                    if (mContactList != null) {
                        oReturn.values = mContactList;
                        oReturn.count = mContactList.size();
                    }
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // A nonzero count redraws the rows; a count of zero, or null results, marks the
                // data invalid.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }

            }
        };
    }

    /**
     * Replaces the reference instead of the contents; the new list must be non-null for getCount.
     */
    public void updateList(List<Contact> contactList) {
        mContactList = contactList;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private TextView vhMemberName;
        private TextView vhAvatar;
    }
}
