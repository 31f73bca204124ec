/*
 * Holds a postal address read from a JSON object string, with getUserAdress as the only factory
 * and plain getters and setters for its five text fields.
 */
package com.prisavik.teamwork.schema;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAdress {
    private String City;
    private String CountryOrRegion;
    private String PostalCode;
    private String State;
    private String Street;
    public static UserAdress getUserAdress(final String oJsonObj) {
        // Null, empty and "{}" input all return null without any parsing.
        if (TextUtils.isEmpty(oJsonObj) || oJsonObj == null || oJsonObj.equals("{}")) {
            return null;
        }
        try {
            final JSONObject adressObject = new JSONObject(oJsonObj);
            final UserAdress userAdress = new UserAdress();
            // getString throws JSONException when city, postal_code, state or street is missing,
            // and the catch turns that into a null result; country_or_region uses optString, so
            // its absence yields an empty string instead.
            userAdress.setCity(adressObject.getString("city"));
            userAdress.setCountryOrRegion(adressObject.optString("country_or_region"));
            userAdress.setPostalCode(adressObject.getString("postal_code"));
            userAdress.setState(adressObject.getString("state"));
            userAdress.setStreet(adressObject.getString("street"));
            return userAdress;
        } catch (JSONException e) {
            // After printing the trace the method falls through to return null, so callers get the
            // same null for malformed input as for an absent address.
            e.printStackTrace();
        }
        return null;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCountryOrRegion() {
        return CountryOrRegion;
    }

    public void setCountryOrRegion(String countryOrRegion) {
        CountryOrRegion = countryOrRegion;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }
}
