/*
 * Feeds a swipe-card stack from one mixed list of DashBoardAtMentions and Task items. getView
 * picks the card layout by each item's runtime type and binds it to a NewSwipeStackModel or a
 * NewSwipeStackTaskModel. It inflates a new binding on every call and does not reuse the recycled
 * view. Task cards also fit their description text to the card's height after the first layout.
 * updateList and clearList replace the contents and notify the view.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.databinding.CardBinding;
import com.prisavik.teamwork.databinding.CardTaskItemBinding;
import com.prisavik.teamwork.schema.DashBoardAtMentions;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.viewmodel.NewSwipeStackModel;
import com.prisavik.teamwork.viewmodel.NewSwipeStackTaskModel;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class NewSwipeStackAdapter extends BaseAdapter{
    private static Logger log = Logger.getLogger(NewSwipeStackAdapter.class);

    /**
     * Holds only DashBoardAtMentions and Task objects that getView can draw. Other types return
     * the incoming convertView unchanged.
     */
    private ArrayList<Object> mUpdatedDateList;
    private Context mContext;

    public NewSwipeStackAdapter(Context mContext, ArrayList<Object> mObjectList) {
        // Copied, so the caller's list can change without affecting the cards until updateList is
        // called.
        this.mUpdatedDateList = new ArrayList<>(mObjectList);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mUpdatedDateList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUpdatedDateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list is updated.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is always replaced for the two known types, so recycled views are never
        // reused.
        Object viewObject = getItem(position);
        if(viewObject instanceof DashBoardAtMentions) {
            CardBinding itemBinding = CardBinding.inflate(LayoutInflater.from(parent.getContext()));
            convertView = itemBinding.getRoot();
            BindingHolder bindingHolder = new BindingHolder(itemBinding);

            CardBinding binding = (CardBinding) bindingHolder.getBinding();
            DashBoardAtMentions mDashBoardAtMentions = (DashBoardAtMentions) viewObject;
            NewSwipeStackModel cardItem = new NewSwipeStackModel(mContext, binding, mDashBoardAtMentions);
            ((CardBinding) bindingHolder.getBinding()).setCardItem(cardItem);
            binding.executePendingBindings();
        } else if(viewObject instanceof Task) {
            CardTaskItemBinding itemBinding = CardTaskItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            convertView = itemBinding.getRoot();
            BindingTaskHolder bindingHolder = new BindingTaskHolder(itemBinding);
            Task task = (Task) viewObject;
            bindingHolder.initTextViewCard(task);
            NewSwipeStackTaskModel cardItem = new NewSwipeStackTaskModel(mContext, task);
            ((CardTaskItemBinding) bindingHolder.getBinding()).setCardItem(cardItem);
            bindingHolder.getBinding().executePendingBindings();
        }

        return convertView;
    }
    /**
     * Wraps an at-mention card binding. It is never attached as a view tag and lives only for one
     * getView call.
     */
    private static class BindingHolder {
        private CardBinding binding;

        BindingHolder(CardBinding binding) {
            this.binding = binding;
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

    private static class BindingTaskHolder {
        private CardTaskItemBinding binding;

        BindingTaskHolder(CardTaskItemBinding binding) {
            this.binding = binding;
        }

        ViewDataBinding getBinding() {
            return binding;
        }

        /**
         * The line count depends on the text view's measured height. That is known only after
         * layout, so the work waits for a global layout pass.
         */
        public void initTextViewCard(final Task task) {
            if (task == null)
                return;

            final TextView textViewCard = binding.getRoot().findViewById(R.id.taskDescription);
            ViewTreeObserver vto = textViewCard.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Whole lines that fit are height divided by line height, rounded down.
                    // Example: 130 px / 40 px gives 3 lines, so the content is cut off after 3
                    // lines.
                    int textViewWidth = textViewCard.getHeight();
                    int lineHeight = textViewCard.getLineHeight();
                    int lines = textViewWidth / lineHeight;

                    textViewCard.setSingleLine(false);
                    textViewCard.setText(task.getContent());
                    textViewCard.setMaxLines(lines);

                    ViewTreeObserver obs = textViewCard.getViewTreeObserver();
                    // The listener removes itself after its first run, so later layout passes
                    // don't set the text and line limit again.
                    obs.removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    public void clearList() {
        mUpdatedDateList.clear();
        notifyDataSetChanged();
    }

    /**
     * Same value as getCount.
     */
    public int getCardsCount() {
        return mUpdatedDateList.size();
    }

    /**
     * Replaces all cards with the given objects in order and redraws the stack.
     */
    public void updateList(ArrayList<Object> mObjectList) {
        mUpdatedDateList.clear();
        mUpdatedDateList.addAll(mObjectList);
        log.debug("updateList called " + mUpdatedDateList.size());
        notifyDataSetChanged();
    }
}
