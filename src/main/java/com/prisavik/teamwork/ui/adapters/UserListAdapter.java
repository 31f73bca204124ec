/*
 * Shows a grid of chosen contacts as removable chips, followed by one trailing cell that holds a
 * search editor, for composing a new IM message. getView picks the chip or the editor layout by
 * position. It fills each chip with a name or number and an avatar built from a device contact
 * photo, a downloaded image file, or generated initials. Remove clicks, search text and backspace
 * all go to the owning NewImMessageFragment, which must be the fragment passed in, and that
 * fragment pushes new chips back through updateList.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.ImSearchUserContact;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ui.customViews.BackEditText;
import com.prisavik.teamwork.ui.fragment.NewImMessageFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class UserListAdapter extends BaseAdapter {
    private Fragment mFragment;
    private Context mContext;
    private List<ImSearchUserContact> mContacts;
    /**
     * Last trimmed query sent to the fragment; afterTextChanged compares against it so repeated or
     * case-only edits do not resend.
     */
    private String searchString = "";

    /**
     * Two view types make the list recycle chip views only into chip positions and the editor view
     * only into the editor position, so getView's convertView always already has the layout its
     * position needs.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEARCH = 1;

    public UserListAdapter(Fragment aFragment, List<ImSearchUserContact> aData) {
        mFragment = aFragment;
        mContext = mFragment.getActivity();
        mContacts = aData;
    }

    @Override
    public int getCount() {
        // One extra cell after the contacts holds the search editor: with three contacts,
        // positions 0 to 2 are chips and position 3 is the editor.
        return mContacts.size() + 1;// 1 search pos
    }

    @Override
    public Object getItem(int i) {
        // No item object or stable id is exposed; getView reads mContacts directly by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mContacts.size() ? TYPE_SEARCH : TYPE_ITEM;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppCompatEditText editext;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // This layout choice mirrors getItemViewType, so a recycled view never needs
            // re-inflating.
            if (position != mContacts.size())
                convertView = inflater.inflate(R.layout.invite_member_chip, parent, false);
            else {
                convertView = inflater.inflate(R.layout.user_name_editor, parent, false);

            }
        }

        if (position != mContacts.size()) {
            ImSearchUserContact uuidContact = mContacts.get(position);
            TextView chip = convertView.findViewById(R.id.grid_username);

            String fullName = uuidContact.getName();

            if(fullName.isEmpty()){ // no name, show the number instead
                chip.setText(uuidContact.getDisplayNumber());
            }else{
                chip.setText(fullName);
            }

            TextView gridAvatar = convertView.findViewById(R.id.grid_avatar);
            // Local contacts come from the device address book: the unique id is appended to the
            // Contacts URI and that contact's photo stream is decoded, and a read error leaves
            // photo null.
            if (uuidContact.isLocal()) {
                ContentResolver cr = mContext.getContentResolver();
                Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, uuidContact.getUniqueId());
                Bitmap photo = null;
                try (InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(cr, contactUri)) {
                    photo = BitmapFactoryInstrumentation.decodeStream(photoStream);
                } catch (IOException ignored) {
                }

                // Fallback order is a circular photo, then initials on an oval tinted by a color
                // derived from the unique id, then the default account icon when there is no name
                // to take initials from.
                if (photo != null) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), photo);
                    drawable.setCircular(true);

                    // Text is cleared because the view may be recycled from a chip that showed
                    // initials.
                    gridAvatar.setText("");
                    gridAvatar.setBackground(drawable);
                } else {
                    if (!fullName.isEmpty()) {
                        String avatar = CommonUtils.getAvatarText(fullName, true);
                        int color = CommonUtils.getAvatarColor(mContext, uuidContact.getUniqueId());

                        gridAvatar.setText(avatar);

                        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
                        drawable.getPaint().setColor(color);

                        gridAvatar.setBackground(drawable);
                    } else {
                        gridAvatar.setBackgroundResource(R.drawable.ic_account_circle);
                        gridAvatar.setText("");
                    }
                }
            } else {
                // Remote contacts use an image saved as "96_" plus the unique id in the app's
                // external Downloads directory; when no such file exists, initials are drawn even
                // if the name is empty.
                String path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_" + uuidContact.getUniqueId();
                File imgFile = new File(path);
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactoryInstrumentation.decodeFile(path);

                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), myBitmap);
                    drawable.setCircular(true);

                    gridAvatar.setText("");
                    gridAvatar.setBackground(drawable);
                } else {
                    String avatar = CommonUtils.getAvatarText(fullName, true);
                    int color = CommonUtils.getAvatarColor(mContext, uuidContact.getUniqueId());

                    gridAvatar.setText(avatar);

                    ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
                    drawable.getPaint().setColor(color);

                    gridAvatar.setBackground(drawable);
                }
            }

            ImageView iv = convertView.findViewById(R.id.grid_user_remove);
            // The listener is set on every bind, so a recycled chip always removes the position it
            // currently shows.
            iv.setOnClickListener(v -> ((NewImMessageFragment) mFragment).removeContact(position));
        } else {
            editext = convertView.findViewById(R.id.fullNames);

            AppCompatEditText finalEditext = editext;
            // The tag under R.id.fullNames marks an editor that already has its watcher, so
            // rebinding the same view does not stack duplicate watchers that would each send the
            // query.
            if (editext.getTag(R.id.fullNames) == null) {
            editext.setTag(R.id.fullNames, Boolean.TRUE);
            editext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a trimmed, case-insensitive change triggers a query: going from "ann"
                    // to "Ann " sends nothing, and whitespace-only input matches the initial empty
                    // string. A real change also clears any error shown on the editor.
                    if (!searchString.equalsIgnoreCase(s.toString().trim())) {
                        searchString = s.toString().trim();
                        finalEditext.setError(null);
                        ((NewImMessageFragment)mFragment).onQueryReceived(s.toString().trim());
                    }
                }
            });
            }
            // With no chips yet, the editor takes focus so typing can start at once.
            if(mContacts.size() == 0){
                editext.requestFocus();
            }

            ((BackEditText) editext).setBackSpaceHandler((NewImMessageFragment)mFragment);
        }

        return convertView;
    }

    public void updateList(List<ImSearchUserContact> aData) {
        // The list reference is kept as given, not copied; notifyDataSetChanged redraws every chip
        // and the editor from it.
        mContacts = aData;
        notifyDataSetChanged();
    }
}
