/*
 * Calls UserInfoHandler.refreshCloudLinkToken whenever this receiver gets a broadcast, ignoring
 * the intent's contents.
 */
package com.prisavik.teamwork.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;

public class NextTokenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UserInfoHandler.refreshCloudLinkToken();
    }
}
