/*
 * Lists video conference vendors, each row showing the vendor's title string and logo, with a
 * check mark only on the vendor whose id equals the id fixed at construction. Rows reuse their
 * views through a ViewHolder stored in the view's tag.
 */
package com.prisavik.teamwork.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.datamodel.Vendor;

import java.util.List;

public class VideoConfAdapter extends BaseAdapter {

    private final List<Vendor> mVendors;
    /**
     * Set once, so showing a different selection needs a new adapter.
     */
    private final int mSelectedVendorId;

    public VideoConfAdapter(List<Vendor> aVendors, int aSelectedVendorId) {
        mVendors = aVendors;
        mSelectedVendorId = aSelectedVendorId;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return mVendors != null ? mVendors.size() : 0;
    }

    @Override
    public Vendor getItem(int position) {
        return mVendors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            vh = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // With a null root, attachToRoot is ignored and the inflater does not apply the row's
            // XML layout parameters.
            convertView = inflater.inflate(R.layout.item_view_video_conf, null, true);

            vh.name = convertView.findViewById(R.id.txt_video_option);
            vh.logo = convertView.findViewById(R.id.img_video_option);
            vh.check = convertView.findViewById(R.id.img_video_sel);

            // The holder saved in the tag lets recycled rows skip the three findViewById lookups.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Vendor vendor = getItem(position);
        vh.name.setText(parent.getContext().getString(vendor.getTabTitleId()));
        // vendor id 1 shows the Zoom logo, every other vendor the BlueJeans logo
        vh.logo.setImageDrawable(ContextCompat.getDrawable(parent.getContext(),
                vendor.getId() == 1 ? R.drawable.ic_zoom_small : R.drawable.ic_blue_jeans_small));
        // GONE on non-matching rows matters because a recycled view may still show the check from
        // an earlier row.
        vh.check.setVisibility(vendor.getId() == mSelectedVendorId ? View.VISIBLE : View.GONE);

        return convertView;
    }

    private class ViewHolder {
        TextView name;
        ImageView logo;
        ImageView check;
    }
}
