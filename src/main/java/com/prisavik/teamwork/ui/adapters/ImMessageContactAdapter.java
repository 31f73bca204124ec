/*
 * Shows contact search suggestions in a RecyclerView, one row per ImSearchUserContact, and sets
 * the words of a name that match the search text in a medium font. The adapter keeps its own list
 * and a lower-cased search string. updateList replaces both, sorts the list by the contacts'
 * natural order and redraws every row. A contact without a name becomes a single "send SMS" line
 * to its number. A named contact also shows its type, its number and a local or enterprise icon.
 * Taps go to the listener given to setClickListener.
 */
package com.prisavik.teamwork.ui.adapters;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.ImSearchUserContact;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.databinding.ImParticipantsItemViewBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImMessageContactAdapter extends RecyclerView.Adapter<ImMessageContactAdapter.BindingHolder> {

    /**
     * An ArrayList built from the caller's list, so the clearing and sorting done here leave the
     * caller's list alone.
     */
    private List<ImSearchUserContact> suggestions;
    private OnItemClickListener clickListener;
    /**
     * Kept lower-cased so it can be matched against the lower-cased name; callers must pass a
     * non-null value, because toLowerCase is called on it.
     */
    private String searchedData;

    /**
     * Keeps the order it is given; only updateList sorts.
     */
    public ImMessageContactAdapter(List<ImSearchUserContact> imSearchUserObjectList, String searchedData) {
        suggestions = new ArrayList<>(imSearchUserObjectList);
        this.searchedData = searchedData.toLowerCase();
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImParticipantsItemViewBinding itemBinding = ImParticipantsItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        ImSearchUserContact contactObj = suggestions.get(position);
        ImParticipantsItemViewBinding itemBinding = (ImParticipantsItemViewBinding) holder.getBinding();
        // A null or empty name selects the SMS-style row.
        if (TextUtils.isEmpty(contactObj.getName())) {
            String text = itemBinding.getRoot().getContext().getString(R.string.send_sms_text) + " " + contactObj.getDisplayNumber();
            Spannable spannable = new SpannableString(text);
            // The prefix gets the regular font over 0..n and the number gets medium from n+1,
            // which skips the joining space; for example, an 8-character prefix and the number
            // "12345" give 0..8 regular and 9..14 medium.
            int endIndex = itemBinding.getRoot().getContext().getString(R.string.send_sms_text).length();
            spannable.setSpan(new TypefaceSpan("sans-serif"), 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new TypefaceSpan("sans-serif-medium"), endIndex + 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            itemBinding.userName.setText(spannable);
            // Hides the type line and icon, which a recycled row may still show from a named
            // contact.
            itemBinding.content.setVisibility(View.GONE);
            itemBinding.icon.setVisibility(View.GONE);
        } else {
            String name = contactObj.getName();
            Spannable spannable = new SpannableString(name);
            String lower = name.toLowerCase();
            // Highlight every word of the name that contains the searched text
            if (!searchedData.isEmpty() && lower.contains(searchedData)) {
                int i = 0;
                while (true) {
                    if (lower.indexOf(searchedData, i) < 0)
                        break;
                    // Each match widens to its whole word. The start is the last space at or
                    // before the match, or 0, and the end is the next space or the end of the
                    // name. For "ann maria" and the search "ma", the match at 4 gives start 3 (the
                    // space itself) and end 9, so " maria" is set medium; i then becomes 9, no
                    // further match is found, and the loop ends.
                    int firstNameIndexStart = lower.indexOf(searchedData, i);
                    int startIndex = lower.lastIndexOf(' ', firstNameIndexStart);
                    if (startIndex < 0)
                        startIndex = 0;
                    int endIndex = lower.indexOf(' ', firstNameIndexStart);
                    if (endIndex < 0)
                        endIndex = lower.length();
                    spannable.setSpan(new TypefaceSpan("sans-serif-medium"), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Taking at least match+1 guarantees progress when the search text starts with
                    // a space, because endIndex then equals the match position; without it the
                    // loop would repeat forever.
                    i = Math.max(endIndex, firstNameIndexStart + 1);
                }
            }
            itemBinding.userName.setText(spannable);

            // The same split as the SMS row with the fonts swapped: a type of length 6 is medium
            // over 0..6, and the number is regular from 7, after the joining space.
            String type = contactObj.getType() + " " + contactObj.getDisplayNumber();
            Spannable spannableType = new SpannableString(type);
            int endIndex = contactObj.getType().length();
            spannableType.setSpan(new TypefaceSpan("sans-serif-medium"), 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableType.setSpan(new TypefaceSpan("sans-serif"), endIndex + 1, type.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Shown again because an SMS-style bind may have hidden it before this holder was
            // recycled.
            itemBinding.content.setVisibility(View.VISIBLE);
            itemBinding.content.setText(spannableType);
            itemBinding.icon.setVisibility(View.VISIBLE);
            if (contactObj.isLocal()) {
                itemBinding.icon.setImageResource(R.drawable.local_contact);
            } else {
                itemBinding.icon.setImageResource(R.drawable.enterprise_contact);
            }
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; the lambda captures this row's contact.
        holder.getBinding().getRoot().setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(view, contactObj);
            }
        });
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    /**
     * Both arguments must be non-null. The adapter's own list is refilled in place and sorted,
     * which needs ImSearchUserContact to be Comparable, and then every row is redrawn.
     */
    public void updateList(List<ImSearchUserContact> imSearchUserObjectList, String searchedData) {
        suggestions.clear();
        suggestions.addAll(imSearchUserObjectList);
        this.searchedData = searchedData.toLowerCase();
        Collections.sort(suggestions);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ImSearchUserContact contactObj);
    }

    public class BindingHolder extends RecyclerView.ViewHolder {
        private ImParticipantsItemViewBinding binding;

        BindingHolder(ImParticipantsItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Returns the general binding type, so onBindViewHolder casts it back to the row binding.
         */
        ViewDataBinding getBinding() {
            return binding;
        }
    }
}
