package com.prisavik.teamwork.schema;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one e-mail address parsed from a contact's JSON array string.
 */
public class EmailAdress {
    private String Adress;

    /**
     * Parses a JSON array of {"address", "name"} objects. Never returns null: empty, null or
     * unparsable input gives an empty list.
     */
    public static List<EmailAdress> getEmailAdresses(final String oJsonArray) {
        final List<EmailAdress> emailAdresses = new ArrayList<>();
        if (TextUtils.isEmpty(oJsonArray)) {
            return emailAdresses;
        }
        try {
            final JSONArray adressArray = new JSONArray(oJsonArray);
            for (int i = 0; i < adressArray.length(); i++) {
                final JSONObject adressObject = adressArray.getJSONObject(i);
                final EmailAdress emailAdress = new EmailAdress();
                emailAdress.setAdress(adressObject.optString("address"));
                emailAdresses.add(emailAdress);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emailAdresses;
    }

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }
}
