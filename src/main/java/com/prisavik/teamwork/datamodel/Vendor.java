package com.prisavik.teamwork.datamodel;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.prisavik.teamwork.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A conference vendor the user can choose: 0 conference call, 1 Zoom, 2 BlueJeans, 3 team
 * meeting.
 */
public class Vendor {

    private final int id;

    public Vendor(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @StringRes
    public int getTabTitleId() {
        switch (id) {
            case 0:
                return R.string.conference_call;
            case 1:
                return R.string.zoom_meeting;
            case 2:
                return R.string.blue_jeans_meeting;
            case 3:
                return R.string.mi_team_meeting;
            default:
                return R.string.unknown;
        }
    }

    /**
     * Reads UserInfo.vendors, the comma-separated vendor ids that
     * CommonUtils.constructVendorsStoreFormat writes, e.g. "1,2". Unreadable ids are skipped.
     */
    public static List<Vendor> fromStoreFormat(String vendors) {
        List<Vendor> list = new ArrayList<>();
        if (TextUtils.isEmpty(vendors)) {
            return list;
        }
        for (String part : vendors.split(",")) {
            try {
                list.add(new Vendor(Integer.parseInt(part.trim())));
            } catch (NumberFormatException e) {
                // not a vendor id
            }
        }
        return list;
    }
}
