package com.prisavik.teamwork.schema;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one phone number parsed from a contact's JSON array string.
 */
public class PhoneNumber {
    private String Number;
    private String Type;

    /**
     * Parses a JSON array of {"number", "type"} objects. Never returns null: empty, null or
     * unparsable input gives an empty list.
     */
    public static List<PhoneNumber> getPhoneNumber(final String oJsonArray) {
        final List<PhoneNumber> phoneNumbers = new ArrayList<>();
        if (TextUtils.isEmpty(oJsonArray)) {
            return phoneNumbers;
        }
        try {
            final JSONArray numberArray = new JSONArray(oJsonArray);
            for (int i = 0; i < numberArray.length(); i++) {
                final JSONObject numberObject = numberArray.getJSONObject(i);
                final PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.setNumber(numberObject.optString("number"));
                phoneNumber.setType(numberObject.optString("type"));
                phoneNumbers.add(phoneNumber);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phoneNumbers;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
