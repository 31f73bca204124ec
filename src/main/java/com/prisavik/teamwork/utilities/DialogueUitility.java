package com.prisavik.teamwork.utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prisavik.teamwork.R;

/**
 * Small dialogs shared by the message and file screens.
 */
public class DialogueUitility {

    /**
     * Answer of the undelivered message dialog: isResend false for "retry" (resend all), true for
     * "delete".
     */
    public interface IOndialogueCallback {
        void onClick(Context context, boolean isResend);
    }

    /**
     * Same dialog as the workspace one: the message as title, then delete and retry buttons.
     */
    public static void showUndeliveredMessageDialog(final Context context, final IOndialogueCallback callback, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_message_undelivered);

        TextView title = dialog.findViewById(R.id.title);
        Button deleteMessages = dialog.findViewById(R.id.delete);
        Button retry = dialog.findViewById(R.id.retry);
        title.setText(message);

        retry.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onClick(context, false);
        });
        deleteMessages.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onClick(context, true);
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Tells the user that the file is no longer available.
     */
    public static void showAlertDialogue(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.file_not_available)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
