/*
 * Builds an alert asking the user to update their password, with a single button that opens the
 * update page through the host activity. WorkspaceApp's update-password flag follows the dialog's
 * visibility. The show listener sets the flag and onDismiss clears it.
 */
package com.prisavik.teamwork.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

import java.util.Objects;

public class PasswordUpdateDialogFragment extends DialogFragment implements TraceFieldInterface {
    /**
     * Set through _nr_setTrace from the New Relic TraceFieldInterface.
     */
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                .setTitle(R.string.password_update_title)
                .setMessage(R.string.password_update_text)
                .setPositiveButton(R.string.update_password, (dialog1, which) -> {
                    // The page opens only if a current user exists and the host is a
                    // BaseStartActivity, with the source tagged UPDATE_PASSWORD; the button
                    // dismisses the dialog in every case.
                    if (UserInfoHandler.getCurrentUserInfo() != null) {
                        if (getActivity() instanceof BaseStartActivity) {
                            ((BaseStartActivity) getActivity()).launchWebPage(CommonUtils.getUpdatePasswordUrl(), Constants.CredentialSource.UPDATE_PASSWORD);
                        }
                    }
                    dialog1.dismiss();
                })
                .setCancelable(false)
                .create();
        // Set each time the dialog appears, pairing with the clear in onDismiss.
        dialog.setOnShowListener(dialog2 -> WorkspaceApp.getInstance().setUpdatePasswordDialogState(true));
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /** Any dismissal clears the flag set on show (the DialogFragment is the dialog's dismiss listener). */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        WorkspaceApp.getInstance().setUpdatePasswordDialogState(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
