/*
 * Reads and clears the locally stored notification items, at-mentions and tasks, through greenDAO
 * queries, each method opening its own session from the app's shared DaoMaster. New at-mentions
 * must be flagged new and not deleted, and come oldest update first; new tasks come newest update
 * first. showNotification merges both lists and logs their sizes.
 */
package com.prisavik.teamwork.ResponseHandlers;

import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.schema.DashBoardAtMentions;
import com.prisavik.teamwork.schema.DashBoardAtMentionsDao;
import com.prisavik.teamwork.schema.Task;
import com.prisavik.teamwork.schema.TaskDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class NotificationHandler {
    private static Logger log = Logger.getLogger(NotificationHandler.class);
    public static List<DashBoardAtMentions> getNewAtMentionsList(){
        List<DashBoardAtMentions> msgList;

        DashBoardAtMentionsDao dao=WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao();
        // Both where conditions are joined with AND, so a new mention whose message was deleted is
        // left out.
        msgList =dao.queryBuilder()
                .where(DashBoardAtMentionsDao.Properties.IsNew.eq(true), DashBoardAtMentionsDao.Properties.MsgDeleted.eq(false))
                .orderAsc(DashBoardAtMentionsDao.Properties.MsgUpdated)
                .list();
        return msgList;
    }


    private static List<Task> getNewTasksList(){
        List<Task> taskList;

        TaskDao dao=WorkspaceApp.getInstance().getDaoMaster().newSession().getTaskDao();
        taskList =dao.queryBuilder()
                .where(TaskDao.Properties.IsNew.eq(true))
                .orderDesc(TaskDao.Properties.UpdatedDate)
                .list();
        return taskList;
    }
public static void showNotification(){
    List<Object> itemList=new ArrayList<>();
    List<DashBoardAtMentions> newAtMentionList=getNewAtMentionsList();
    List<Task> newTasksList=getNewTasksList();
itemList.addAll(newAtMentionList);
   itemList.addAll(newTasksList);
    // Logs the total, then the mention and task counts; 2 mentions and 3 tasks log "new count5 2
    // 3".
    log.debug("new count" +itemList.size()+" "+newAtMentionList.size()+"  "+newTasksList.size() );


}

    public static void removeMentions( String wsJId){
        DashBoardAtMentionsDao dao=WorkspaceApp.getInstance().getDaoMaster().newSession().getDashBoardAtMentionsDao();
        // Only mentions of this workspace still flagged new match, so ones already seen stay
        // stored; deleteInTx removes them in one transaction.
        List<DashBoardAtMentions> atMentionsList=  dao.queryBuilder().where(DashBoardAtMentionsDao.Properties.WsJid.eq(wsJId), DashBoardAtMentionsDao.Properties.IsNew.eq(true)).list();
        dao.deleteInTx(atMentionsList);
    }


}
