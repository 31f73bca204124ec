/*
 * Applies the same size switch to CreateWSFragment's workspace name field: 14sp when empty and
 * 16sp once typed in. The hint flag ensures 16sp is set once per change from empty to filled.
 * After every edit the duplicate-workspace message is also hidden, so a warning shown for one name
 * disappears as soon as the name changes.
 */
package com.prisavik.teamwork.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;

class CreateWSNameWatcher implements TextWatcher {
    final CreateWSFragment fragment;
    boolean hint;

    CreateWSNameWatcher(CreateWSFragment createWSFragment) {
        this.fragment = createWSFragment;
        this.hint = true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            hint = true;
            fragment.binding.workspName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (hint) {
            hint = false;
            fragment.binding.workspName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.binding.duplicateWs.setVisibility(View.GONE);
    }
}
