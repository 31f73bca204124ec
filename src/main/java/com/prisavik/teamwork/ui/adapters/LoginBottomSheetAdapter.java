/*
 * Lists type names in a bottom sheet. A tapped row posts a BottomSheetTypeSelectionEvent carrying
 * its text on the default EventBus, and any subscriber to that event handles the choice.
 */
package com.prisavik.teamwork.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.event.BottomSheetTypeSelectionEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginBottomSheetAdapter extends RecyclerView.Adapter<LoginBottomSheetAdapter.ViewHolder> {

    private List<String> mTypeList;

    public LoginBottomSheetAdapter(List<String> typeList) {
        mTypeList = typeList;
    }

    @Override
    public LoginBottomSheetAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_selector, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LoginBottomSheetAdapter.ViewHolder holder, int position) {
        holder.setData(mTypeList.get(position));
        // The bind-time position is captured and the list is read again at tap time, so the list
        // must still hold that index when the row is tapped.
        holder.itemView.setOnClickListener(view -> EventBus.getDefault().post(new BottomSheetTypeSelectionEvent(mTypeList.get(position))));
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mTypeList != null ? mTypeList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtType;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxtType = itemView.findViewById(R.id.txt_type);
        }

        public void setData(String type) {
            mTxtType.setText(type);
        }
    }
}
