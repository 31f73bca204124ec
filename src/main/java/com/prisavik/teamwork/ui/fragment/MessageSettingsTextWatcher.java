/*
 * Resizes the workspace name field as its text empties or fills, and on each edit clears the
 * fragment's name-valid flag and hides the duplicate warning.
 */
package com.prisavik.teamwork.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;

class MessageSettingsTextWatcher implements TextWatcher {
    /**
     * True while the field is in its empty state, so the 16sp size is restored only on the first
     * character after it; it starts false, so a field that begins non-empty keeps its size.
     */
    boolean hint;
    final MessageSettings fragment;

    MessageSettingsTextWatcher(MessageSettings messageSettings) {
        this.fragment = messageSettings;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The empty field shows at 14sp.
        if (s.length() == 0) {
            this.hint = true;
            this.fragment.binding.workspName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        } else if (this.hint) {
            this.hint = false;
            this.fragment.binding.workspName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Any edit clears isNameValid, so an earlier positive check no longer counts for the
        // changed text.
        if (this.fragment.isNameValid) {
            this.fragment.isNameValid = false;
        }
        // The duplicate warning hides on every edit.
        this.fragment.binding.duplicateWs.setVisibility(View.GONE);
    }
}
