/*
 * Tracks whether one user is typing in one conversation and reports it on the default EventBus.
 * Construction posts typing=true and schedules a 30-second expiry on a java.util.Timer, and
 * resetTimer pushes that expiry back. When the expiry fires, or stopTypingTimer is called, the
 * Timer is cancelled and typing=false is posted.
 */
package com.prisavik.teamwork.utilities;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.SetTypingStatusEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

public class UserTypingIndicatorTimer {
    private Timer timer;
    private TimerTask typingTask;
    private String convId;
    private String userId;
    private static Logger log = Logger.getLogger(UserTypingIndicatorTimer.class);


    public UserTypingIndicatorTimer(String convId, String userId) {
        this.convId = convId;
        this.userId = userId;
        timer = new Timer();
        typingTask = new TypingTimer();
        // The expiry runs once, 30000 ms from now, on the Timer's own background thread, not the
        // caller's.
        timer.schedule(typingTask, 30000);
        EventBus.getDefault().post(new SetTypingStatusEvent(true, this.convId, this.userId));
    }

    public String getConvId() {
        return convId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Called on further typing activity: posts typing=true again and replaces the pending expiry
     * with a new 30-second one.
     */
    public void resetTimer() {
        if (typingTask != null) {
            typingTask.cancel();
        }
        // purge drops cancelled tasks from the Timer's queue so repeated resets don't pile them
        // up.
        timer.purge();
        typingTask = new TypingTimer();
        try {
            timer.schedule(typingTask, 30000);
        } catch (IllegalStateException ex) {
            log.debug("Timer already canceled, ignore.");
            timer = new Timer();
            typingTask = new TypingTimer();
            timer.schedule(typingTask, 30000);
        }
        EventBus.getDefault().post(new SetTypingStatusEvent(true, this.convId, this.userId));
    }

    public void stopTypingTimer() {
        timer.cancel();
        EventBus.getDefault().post(new SetTypingStatusEvent(false, this.convId, this.userId));
    }

    class TypingTimer extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so cancelling the Timer here ends that thread after this
            // task and posts typing=false before the app's typing list is updated.
            stopTypingTimer();
            WorkspaceApp.getInstance().updateTypingUsersForConvId(convId, userId, false);
        }
    }
}
