/*
 * Fills the edit-workspace form from a Team. A workspace is private only when its searchable value
 * is exactly "false"; null or any other value is treated as public, with the matching type and
 * description text. The access model is read only for logging and does not affect the form. The id
 * and imageUrl fields are not set here.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.schema.Team;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import org.apache.log4j.Logger;

public class EditWorkspaceModel {
    private static Logger log = Logger.getLogger(EditWorkspaceModel.class);

    public final ObservableLong id = new ObservableLong();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> purpose = new ObservableField<>();
    public final ObservableBoolean isPrivate = new ObservableBoolean();
    public final ObservableField<String> wsType = new ObservableField<>();
    public final ObservableField<String> wsContent = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();

    private final Context mContext;

    public EditWorkspaceModel(Context context, Team team)
    {
        mContext = context;
        setInitialEditWsState(team);
    }

    private void setInitialEditWsState(Team selectedWs)
    {
        log.debug("setInitialEditWsState "+selectedWs.getWsTitle()+" "+selectedWs.getWsDescription());
        name.set(selectedWs.getWsTitle());
        purpose.set(selectedWs.getWsDescription());
        String accessModel = selectedWs.getWsAccessModel();
        String searchable = selectedWs.getWsSearchable();

        isPrivate.set("false".equals(searchable));
        log.debug(("false".equals(searchable)) + " " + ("authorize".equals(accessModel)));
        if ("false".equals(searchable))
        {
            wsType.set(mContext.getString(R.string.private_text));
            wsContent.set(mContext.getString(R.string.private_ws_text));
        }
        else
        {
            wsType.set(mContext.getString(R.string.public_text));
            wsContent.set(mContext.getString(R.string.public_ws_text));
        }
    }


    /**
     * Only forwards the name to the network helper; this method returns nothing, so any validity
     * result must come back through that helper's own path.
     */
    public void validateWorkSpaceName(String workSpaceName)
    {
        VolleyHelperClass.isValidWorkSpaceName(workSpaceName);
    }

}
