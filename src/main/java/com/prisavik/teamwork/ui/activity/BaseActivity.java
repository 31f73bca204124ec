package com.prisavik.teamwork.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.ui.handler.FragmentStackHandler;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Base of every screen: owns the fragment stack of R.id.layout_frame_content. WorkspaceApp tracks
 * the resumed BaseActivity itself; EventBus registration is left to the subclasses.
 */
public class BaseActivity extends AppCompatActivity {

    protected static Logger log = Logger.getLogger(BaseActivity.class);

    private static final String LOG_APPENDER = "teamworkFile";

    private FragmentStackHandler mFragmentStackHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentStackHandler = new FragmentStackHandler(getSupportFragmentManager());
    }

    public FragmentStackHandler getFragmentStackHandler() {
        return mFragmentStackHandler;
    }

    /**
     * Pops the top fragment while another one lies below it, otherwise takes the default back
     * handling. super is used so subclass overrides of onBackPressed are not re-entered.
     */
    public void onBackpressed() {
        if (mFragmentStackHandler.getStackSize() >= 2) {
            mFragmentStackHandler.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public static void showToast(Context context, @StringRes int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void closeSoftKeyboard(Context context, View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openSoftKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Maps a login/network error code to its message. 100 = no network, 504 = host not reached,
     * -1 = certificate, -2 = no response, -3 = unreadable reply; others are HTTP statuses.
     */
    @StringRes
    public static int showNetworkLoginErrorMessage(int errorCode) {
        switch (errorCode) {
            case 100:
                return R.string.err_no_network;
            case 504:
                return R.string.err_server_unreachable;
            case -1:
                return R.string.err_certificate;
            case -2:
                return R.string.err_no_response;
            case 401:
            case 403:
                return R.string.err_unauthorized;
            case 404:
                return R.string.err_not_found;
            case 505:
                return R.string.app_update_required;
            default:
                return (errorCode >= 500) ? R.string.err_server : R.string.err_generic;
        }
    }

    public void showNetworkErrorMessage(View view, int errorCode) {
        Snackbar.make(view, showNetworkLoginErrorMessage(errorCode), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The login id changed on the server: tell the user and sign out so the next login uses the
     * new id.
     */
    public void userNameChanged() {
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setMessage(R.string.username_changed)
                .setCancelable(false)
                .setPositiveButton(R.string.log_out, (dialog, which) -> WorkspaceApp.getInstance().logout(this))
                .show());
    }

    /**
     * Adds a rolling log file under the app's external files dir to the root logger, once.
     */
    public void configureLogs() {
        Logger root = Logger.getRootLogger();
        if (root.getAppender(LOG_APPENDER) != null) return;
        File logFile = new File(getExternalFilesDir(null), "logs/teamwork.log");
        try {
            RollingFileAppender appender = new RollingFileAppender(
                    new PatternLayout("%d{ISO8601} %-5p [%t] %c{1} - %m%n"), logFile.getAbsolutePath());
            appender.setName(LOG_APPENDER);
            appender.setMaxFileSize("1MB");
            appender.setMaxBackupIndex(3);
            root.addAppender(appender);
            root.setLevel(Level.DEBUG);
        } catch (IOException e) {
            log.error("configureLogs: " + e);
        }
    }
}
