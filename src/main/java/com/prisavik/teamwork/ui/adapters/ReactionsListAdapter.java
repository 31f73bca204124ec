/*
 * Shows one row per Reaction in a RecyclerView. Each bound row gets a WsReactionListItemViewModel
 * built from the reaction's user id and reaction type. A tap on the row's swipeRowContent opens
 * that user's contact through ContactHandler.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.databinding.ReactionListItemBinding;
import com.prisavik.teamwork.schema.Reaction;
import com.prisavik.teamwork.viewmodel.WsReactionListItemViewModel;

import java.util.List;

public class ReactionsListAdapter extends RecyclerView.Adapter<ReactionsListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied. A null list gives zero rows in getItemCount.
     */
    private List<Reaction> reactions;

    public ReactionsListAdapter(Context context, List<Reaction> reactions) {
        this.mContext = context;
        this.reactions = reactions;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ReactionListItemBinding reactionListItemBinding;

        ViewHolder(ReactionListItemBinding reactionListItemBinding) {
            super(reactionListItemBinding.getRoot());
            this.reactionListItemBinding = reactionListItemBinding;
        }

        ReactionListItemBinding getBinding() {
            return reactionListItemBinding;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the row root gets no layout params from the RecyclerView.
        ReactionListItemBinding reactionListItemBinding = ReactionListItemBinding.inflate(layoutInflater);
        return new ViewHolder(reactionListItemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Reaction reaction = reactions.get(position);
        // Kept final so the click lambda opens the user of the reaction bound at this position. A
        // recycled holder gets a new listener on its next bind.
        final String userId = reaction.getUserId();
        // A fresh view model on every bind keeps a recycled holder from showing an earlier
        // reaction.
        WsReactionListItemViewModel reactionListItemViewModel = new WsReactionListItemViewModel(mContext, userId, reaction.getReactionType());
        holder.getBinding().setReactionModel(reactionListItemViewModel);
        holder.getBinding().swipeRowContent.setOnClickListener(view -> {
            ContactHandler.openContactFragment(mContext, userId);
        });
    }


    @Override
    public int getItemCount() {
        return reactions == null ? 0 : reactions.size();
    }
}
