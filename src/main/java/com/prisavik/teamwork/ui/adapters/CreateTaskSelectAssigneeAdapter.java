/*
 * Lists assignee email strings for task creation, each bound to a CreateTaskWSAssigneeModel.
 * Tapping a row marks it selected through the model and shrinks the list to that single entry.
 * updateList brings back a full or filtered list, and the empty view follows the list size after
 * each change.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.databinding.CreateTaskWorkspaceAssigneeItemBinding;
import com.prisavik.teamwork.viewmodel.CreateTaskWSAssigneeModel;

import java.util.ArrayList;
import java.util.List;

public class CreateTaskSelectAssigneeAdapter extends RecyclerView.Adapter<CreateTaskSelectAssigneeAdapter
        .BindingHolder> {
    private List<String> searchList ;
    private Context mContext;
    private String mSelectedAssignee;
    private View emptyView;


    /**
     * The fresh ArrayList is replaced at once by assigneeEmails, so the adapter works on the
     * caller's list, and the clear and add on tap change that list too; a null list throws at
     * size().
     */
    public CreateTaskSelectAssigneeAdapter(Context context, List<String> assigneeEmails, String logedinAssignee, View emptyView) {
        mContext =context;
        searchList = new ArrayList<>();
        searchList= assigneeEmails;
        mSelectedAssignee= logedinAssignee;
        this.emptyView = emptyView;
        emptyView.setVisibility(searchList.size()==0 ? View.VISIBLE:View.GONE);
    }


    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CreateTaskWorkspaceAssigneeItemBinding binding =
                CreateTaskWorkspaceAssigneeItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new BindingHolder(binding);
    }
    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        String assigne = searchList.get(position);
        // Rows are inflated without a parent, so full-width, wrap-height params are set here.
        holder.getBinding().getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CreateTaskWSAssigneeModel taskModel = new CreateTaskWSAssigneeModel(mContext, assigne);
        ((CreateTaskWorkspaceAssigneeItemBinding) holder.getBinding()).setTaskModel(taskModel);
        holder.getBinding().getRoot().setOnClickListener(view ->{
            taskModel.setOnItemSelect();
            // keep only the selected assignee in the list
            searchList.clear();
            searchList.add(assigne);
            // After the collapse the list holds one entry, so the empty view is hidden.
            emptyView.setVisibility(searchList.size()==0 ? View.VISIBLE:View.GONE);
            notifyDataSetChanged();

        });
        // Runs after the listener is set so the row shows the model's state right away, not on the
        // next frame.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return searchList == null ? 0 : searchList.size();
    }


    public static class BindingHolder extends RecyclerView.ViewHolder {
        private CreateTaskWorkspaceAssigneeItemBinding binding;

        BindingHolder(CreateTaskWorkspaceAssigneeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

    /**
     * Swaps the reference, which restores choices after a tap collapsed the list to one entry; a
     * null list throws.
     */
    public void updateList(List<String> list) {
        searchList= list;
        emptyView.setVisibility(list.size()==0 ? View.VISIBLE:View.GONE);
        notifyDataSetChanged();
    }

}
