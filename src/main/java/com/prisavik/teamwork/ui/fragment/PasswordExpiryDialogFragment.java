/*
 * Builds a non-cancellable alert that tells the current user, named by the decrypted user name,
 * that their password has expired. The user can change it through a web page or log out.
 * WorkspaceApp keeps a flag for whether this dialog is showing. The flag is set when the dialog
 * appears and cleared in onDismiss, whichever button closed it.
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
import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.DESHelper;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

import java.util.Objects;

import org.apache.log4j.Logger;

public class PasswordExpiryDialogFragment extends DialogFragment implements TraceFieldInterface {
    private static Logger log = Logger.getLogger(PasswordExpiryDialogFragment.class);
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

        UserInfo userInfo = UserInfoHandler.getCurrentUserInfo();
        // The stored user name is decrypted with DESHelper before it fills the placeholder in the
        // message string.
        String msg = String.format(getString(R.string.dlg_msg_password_expiry), DESHelper.decryptIt(userInfo.getUserName()));
        Dialog dialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                .setTitle(R.string.dlg_title_password_expiry)
                .setMessage(msg)
                .setPositiveButton(R.string.change_password, (dialog1, which) ->
                {
                    // Change password opens the web page only when the host is a
                    // BaseStartActivity, tagging the source EXPIRED_PASSWORD; the dialog is
                    // dismissed either way.
                    if (getActivity() instanceof BaseStartActivity) {
                        ((BaseStartActivity) getActivity()).launchWebPage(CommonUtils.getChangePasswordUrl(), Constants.CredentialSource.EXPIRED_PASSWORD);
                    }
                    dialog1.dismiss();
                })
                .setNegativeButton(R.string.log_out, (dialog12, which) -> {
                    // Log out hands the hosting activity to WorkspaceApp.logout before dismissing.
                    WorkspaceApp.getInstance().logout(getActivity());
                    dialog12.dismiss();
                })
                .setCancelable(false)
                .create();
        // The show listener and onDismiss keep WorkspaceApp's flag matching visibility.
        dialog.setOnShowListener(dialog13 -> WorkspaceApp.getInstance().setChangePasswordDialogState(true));
        // Touches outside the dialog do not close it, leaving the two buttons as the intended way
        // out.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /** Every dismissal clears the flag set on show (the DialogFragment is the dialog's dismiss listener). */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        WorkspaceApp.getInstance().setChangePasswordDialogState(false);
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
