/*
 * Lists Team workspaces for task creation, using the same row layout and model type as the
 * assignee picker. Each row gets a CreateTaskWSAssigneeModel built from the Team. A tap marks that
 * workspace through the model and reduces the list to just that Team. updateList swaps in another
 * list, and the empty view is shown only while the list has no items.
 */
package com.prisavik.teamwork.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavik.teamwork.databinding.CreateTaskWorkspaceAssigneeItemBinding;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.viewmodel.CreateTaskWSAssigneeModel;

import java.util.ArrayList;
import java.util.List;

public class CreateTaskSelectWorkspaceAdapter extends RecyclerView.Adapter<CreateTaskSelectWorkspaceAdapter
        .BindingHolder> {
    private List<Team> searchList ;
    private Context mContext;
    private String wsJid;
    private View emptyView;


    public CreateTaskSelectWorkspaceAdapter(Context context, List<Team> SelectWorksapceForTask
    , String logedinWorkSpace, View emptyView) {
        mContext =context;
        searchList = new ArrayList<>();
        // The new ArrayList is dropped at once, so the adapter uses the caller's list object, and
        // taps later clear and refill it; a null list throws at size().
        searchList= SelectWorksapceForTask;
        wsJid= logedinWorkSpace;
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
        Team workspace = searchList.get(position);
        if (!TextUtils.isEmpty(wsJid) && wsJid != null && wsJid.equalsIgnoreCase(workspace.getWsJid())) {

        }
        // Inflated rows have no parent, so full-width, wrap-height params are applied here.
        holder.getBinding().getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CreateTaskWSAssigneeModel taskModel = new CreateTaskWSAssigneeModel(mContext, workspace);
        ((CreateTaskWorkspaceAssigneeItemBinding) holder.getBinding()).setTaskModel(taskModel);
        // Bindings are flushed before the listener is attached, so the row already shows the
        // model's values when it becomes clickable.
        holder.getBinding().executePendingBindings();
        holder.getBinding().getRoot().setOnClickListener(view ->{
            taskModel.setOnWorkSpaceSelect();
            // keep only the selected workspace in the list
            searchList.clear();
            searchList.add(workspace);
            notifyDataSetChanged();
            // The list now holds exactly one Team, so this always hides the empty view.
            emptyView.setVisibility(searchList.size()==0 ? View.VISIBLE:View.GONE);

        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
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
     * Replaces the list reference, for example to bring back every workspace after a selection; a
     * null list throws at size().
     */
    public void updateList(List<Team> list) {
        searchList= list;
        emptyView.setVisibility(list.size()==0 ? View.VISIBLE:View.GONE);
        notifyDataSetChanged();
    }

}
