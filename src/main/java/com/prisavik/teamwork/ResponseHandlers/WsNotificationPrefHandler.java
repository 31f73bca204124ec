/*
 * Sums the unread counts of subscribed workspaces for a badge, skipping the workspace whose jid
 * matches the argument; it returns 0 while database access is off.
 */
package com.prisavik.teamwork.ResponseHandlers;

import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.util.List;

import org.apache.log4j.Logger;

public class WsNotificationPrefHandler {

    private static Logger log = Logger.getLogger(WsNotificationPrefHandler.class);

    public static int getTotalBadgeCount(String jid) {
        int badgeCount = 0;
        if (VolleyHelperClass.getDatabaseAccessState()) {
            List<Team> subscribedWorkspaces = WorkspaceTeamHandler.getSubscribedWorkspaceList();
            for (Team mTeam : subscribedWorkspaces) {
                // The match ignores case, e.g. counts 3, 5 and 2 with the 5 excluded give 5.
                if (mTeam.getWsJid().equalsIgnoreCase(jid)) {
                    continue;
                }
                badgeCount = badgeCount + mTeam.getWsUnreadCount();
            }
            return badgeCount;
        }
        return 0;
    }
}
