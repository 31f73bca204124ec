/*
 * Keeps the composer's send button and the stored draft in step with the text in an AllFragment.
 * After every edit, trimmed non-empty text enables the button with the round background. Empty or
 * whitespace-only text disables it with the inactive background and calls cancelEdit. In both
 * cases the current input is saved app-wide under the activity's workspace jid, which requires the
 * fragment's context to be a MessageActivity.
 */
package com.prisavik.teamwork.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.ui.activity.MessageActivity;

class AllFragmentInputWatcher implements TextWatcher {
    final AllFragment fragment;

    AllFragmentInputWatcher(AllFragment allFragment) {
        this.fragment = allFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString().trim())) {
            fragment.binding.btnSend.setEnabled(true);
            fragment.binding.btnSend.setBackground(fragment.mContext.getDrawable(R.drawable.round_button));
        } else {
            fragment.binding.btnSend.setEnabled(false);
            fragment.binding.btnSend.setBackground(fragment.mContext.getDrawable(R.drawable.btn_send_inactive));
            fragment.cancelEdit();
        }
        WorkspaceApp.getInstance().setWsMsg(((MessageActivity) fragment.mContext).wsJid, fragment.binding.inputEditText.getValueOfString());
    }
}
