/*
 * Lets the user post text handed over as an argument to a workspace of their choice. The chosen
 * workspace is not held in this fragment but in WorkspaceApp as a jid, which the picker writes and
 * onResume and Post read. A Post with no jid opens the picker instead of sending. After a send the
 * jid is cleared and this screen is replaced by the subscribed workspace list.
 */
package com.prisavik.teamwork.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.utilities.CommonUtils;

/**
 * Text shared from another app (argument under the R.string.shared_text key): the user edits it,
 * picks the workspace (SharedFileWorkspaceListFragment stores the choice in WorkspaceApp) and
 * posts it there.
 */
public class ShareTextFragment extends Fragment {

    /**
     * Id of the only item this fragment adds; onOptionsItemSelected passes every other id on to
     * the superclass.
     */
    private static final int MENU_POST = Menu.FIRST;

    /**
     * Kept as a field after onCreateOptionsMenu builds it, so code outside that method can reach
     * the Post item.
     */
    MenuItem postMenuItem;
    EditText textInput;
    TextView workspaceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, and no Post item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_text, container, false);
        textInput = view.findViewById(R.id.share_text_input);
        workspaceName = view.findViewById(R.id.share_ws_name);
        // Without arguments, or without a value under the shared_text key, the field starts empty.
        if (getArguments() != null) {
            textInput.setText(getArguments().getString(getString(R.string.shared_text)));
        }
        textInput.addTextChangedListener(new ShareTextTextWatcher(this));
        workspaceName.setOnClickListener(v -> chooseWorkspace());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseStartActivity) {
            ((BaseStartActivity) getActivity()).setToolbar(this, getString(R.string.ws), 2, 0);
        }
        // Read on every resume rather than once, so the label follows whatever was last stored in
        // WorkspaceApp; a jid with no matching team shows the prompt, the same as no jid.
        String wsJid = WorkspaceApp.getInstance().getSharedTextWsJid();
        Team team = wsJid == null ? null : WorkspaceTeamHandler.getWorkspaceFromId(wsJid);
        if (team != null) {
            workspaceName.setText(team.getWsTitle());
        } else {
            workspaceName.setText(R.string.choose_ws);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        postMenuItem = menu.add(Menu.NONE, MENU_POST, Menu.NONE, R.string.post);
        postMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Whitespace-only text counts as empty, so Post starts disabled for it; this reads
        // textInput and so relies on onCreateView having already set it.
        postMenuItem.setEnabled(!TextUtils.isEmpty(textInput.getText().toString().trim()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_POST) {
            return super.onOptionsItemSelected(item);
        }
        String wsJid = WorkspaceApp.getInstance().getSharedTextWsJid();
        // No workspace chosen yet: the picker opens and nothing is sent, and the text stays in the
        // field for the next Post.
        if (wsJid == null) {
            chooseWorkspace();
        } else {
            BaseActivity.closeSoftKeyboard(getContext(), textInput);
            CommonUtils.postMessageWs(textInput.getText().toString(), wsJid);
            // Cleared after sending so that a later share does not reuse this workspace without
            // the user choosing it.
            WorkspaceApp.getInstance().setSharedTextWsJid(null);
            ((BaseActivity) getActivity()).getFragmentStackHandler().replaceFragment(new SubscribedWorkspaceListFragment());
        }
        return true;
    }

    /**
     * Opens the workspace list without the text: a row tap there only records the chosen workspace
     * (setSharedTextWsJid) and comes back here, where Post sends the text.
     */
    private void chooseWorkspace() {
        ((BaseActivity) getActivity()).getFragmentStackHandler().addFragment(new SharedFileWorkspaceListFragment());
    }
}
