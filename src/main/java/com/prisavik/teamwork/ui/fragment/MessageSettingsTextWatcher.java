package com.prisavik.teamwork.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shrinks the workspace name text while the field is empty and restores it once typing starts. Any
 * edit clears the earlier name check.
 */
class MessageSettingsTextWatcher implements TextWatcher {
    boolean hint;
    final MessageSettings this$0;

    MessageSettingsTextWatcher(MessageSettings messageSettingsVar) {
        this.this$0 = messageSettingsVar;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unit 2 is sp. The empty field shows at 14sp.
        if (s.length() == 0) {
            this.hint = true;
            this.this$0.binding.workspName.setTextSize(2, 14.0f);
        } else if (this.hint) {
            this.hint = false;
            this.this$0.binding.workspName.setTextSize(2, 16.0f);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        if (this.this$0.isNameValid) {
            this.this$0.isNameValid = false;
        }
        // 8 is View.GONE. The duplicate warning hides on every edit.
        this.this$0.binding.duplicateWs.setVisibility(8);
    }
}
