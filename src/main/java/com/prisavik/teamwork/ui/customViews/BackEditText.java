/*
 * An EditText that tells a registered handler when the delete key is pressed while the text is
 * empty. It does this by wrapping the input connection that the keyboard uses. Each key-down
 * delete event is checked against the current text, the handler is called if the text is empty,
 * and the event is then passed on unchanged. A handler must be set with setBackSpaceHandler before
 * such a key arrives, because handleBackSpace calls it directly.
 */
package com.prisavik.teamwork.ui.customViews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public class BackEditText extends AppCompatEditText {

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context) {
        super(context);
    }

    /**
     * Back key handler interface
     */
    public interface BackKeyHandler {
        void handleBackKey();
    }

    /**
     * Called on a delete key press with empty text; it stays null until setBackSpaceHandler is
     * called.
     */
    private BackKeyHandler mBackKeyHandler;

    /**
     * Set the backspace handler
     * @param handler called when backspace is pressed on empty text
     */
    public void setBackSpaceHandler(BackKeyHandler handler) {
        mBackKeyHandler = handler;
    }

    private void handleBackSpace() {
        mBackKeyHandler.handleBackKey();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every connection handed to the keyboard is wrapped, so key events sent through it pass
        // through ExtendedInputConnection.sendKeyEvent first.
        return new ExtendedInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class ExtendedInputConnection extends InputConnectionWrapper {
        ExtendedInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the key-down half is checked, so one press calls the handler once, not once for
            // down and once for up. The event is always forwarded afterwards, so normal delete
            // handling still runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(Objects.requireNonNull(getText()).toString())) {
                        handleBackSpace();
                    }
                }

            }
            return super.sendKeyEvent(event);
        }
    }
}
