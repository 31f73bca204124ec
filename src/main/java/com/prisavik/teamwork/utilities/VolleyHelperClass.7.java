package com.prisavik.teamwork.utilities;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.ImConversationEvent;
import com.prisavik.teamwork.event.ImMessageEvent;
import com.prisavik.teamwork.event.ImMessageSearchEvent;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyHelperClass {
    private static Logger log = Logger.getLogger(VolleyHelperClass.class);


    public static void getImConversations() {

        String URL = VolleyHelperClass.getBaseUrl() + "/im/conversations";

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, null, response -> {
            try {
                JSONArray conv = response.getJSONArray("conversations");
                log.debug("getImConversations response: success size = " + conv.length());
                ImMessageHandler.updateConversations(conv);
            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ImConversationEvent(false, -3));
            }
        }, error -> {

            log.error("getImConversations error");
            error.printStackTrace();

            if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new ImConversationEvent(false, 504));
            } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new ImConversationEvent(false, -1));
            } else if (error.networkResponse != null) {

                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.updateUserCredentials();
                }

                if (error.networkResponse.statusCode == 403) {
                    WorkspaceApp.getInstance().setImEnabled(false);
                }
                EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
            } else {
                EventBus.getDefault().post(new ImConversationEvent(false, -2));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("Authorization", VolleyHelperClass.getAuthHeader(false));
                map.put("Content-Type", "application/json");
                map.put("im-endpoint-id",
                        UserInfoHandler.getCurrentUserJid() +
                                "Android" +
                                UserInfoHandler.getImEndPoint());

                return map;
            }
        };
        mJsonRequest.setShouldCache(false);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
    }

    public static void getImConversation(String convid, boolean bCreateNewJsonArryToUpdate, ImMessageHandler.ImMessageInterface listener) {

        String URL = VolleyHelperClass.getBaseUrl() + "/im/conversations/" + convid;

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, null, response -> {
            log.debug("getImConversation for convid: " + convid + " and response size " + response.toString().length());
            ImMessageHandler.updateConversation(response, false, bCreateNewJsonArryToUpdate);
            if (listener != null) listener.isConversationPresent(convid);
        }, error -> {

            log.error("getImConversations error");
            if (listener != null) listener.isConversationPresent("");
            error.printStackTrace();

            if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new ImConversationEvent(false, 504));
            } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new ImConversationEvent(false, -1));
            } else if (error.networkResponse != null) {

                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.updateUserCredentials();
                }

                if (error.networkResponse.statusCode == 403) {
                    WorkspaceApp.getInstance().setImEnabled(false);
                }
                EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
            } else {
                EventBus.getDefault().post(new ImConversationEvent(false, -2));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("Authorization", VolleyHelperClass.getAuthHeader(false));
                map.put("Content-Type", "application/json");
                map.put("im-endpoint-id",
                        UserInfoHandler.getCurrentUserJid() +
                                "Android" +
                                UserInfoHandler.getImEndPoint());

                return map;
            }
        };

        mJsonRequest.setShouldCache(false);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
    }

    public static void getCLImConversation(int pos, String convid, boolean bCreateNewJsonArryToUpdate, ImMessageHandler.ImMessageInterface listener) {

        String URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + convid;

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, null, response -> {
            log.debug("getImConversation for convid: " + convid + " and response size " + response.toString().length());
            ImMessageHandler.updateCLConversation(pos, response, false, bCreateNewJsonArryToUpdate);
            if (listener != null) listener.isConversationPresent(convid);
        }, error -> {

            log.error("getImConversations error");
            if (listener != null) listener.isConversationPresent("");
            error.printStackTrace();

            if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new ImConversationEvent(false, 504));
            } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new ImConversationEvent(false, -1));
            } else if (error.networkResponse != null) {

                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.refreshCloudLinkToken();
                }

                if (error.networkResponse.statusCode == 403) {
                    WorkspaceApp.getInstance().setImEnabled(false);
                }
                EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
            } else {
                EventBus.getDefault().post(new ImConversationEvent(false, -2));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                map.put("Content-Type", "application/json");

                return map;
            }
        };

        mJsonRequest.setShouldCache(false);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
    }

    public static void getAdditionalCLParticipants(String convid, String nextUrl) {

        String URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT).split("/20")[0];
        if (!TextUtils.isEmpty(nextUrl))
            URL = URL + nextUrl;

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(Request.Method.GET, URL, null, response -> {
            ImMessageHandler.updateCLParticipants(response, convid);
        }, error -> {

            log.error("getCLImConversations error");
            error.printStackTrace();

            if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new ImConversationEvent(false, 504));
            } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new ImConversationEvent(false, -1));
            } else if (error.networkResponse != null) {

                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.refreshCloudLinkToken();
                }

                if (error.networkResponse.statusCode == 403) {
                    WorkspaceApp.getInstance().setImEnabled(false);
                }
                EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
            } else {
                EventBus.getDefault().post(new ImConversationEvent(false, -2));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                map.put("Content-Type", "application/json");
                return map;
            }
        };

        mJsonRequest.setShouldCache(false);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
    }

    public static void newImConversations(final String[] participants, ImMessageHandler.ImMessageInterface listener) {

        String URL = VolleyHelperClass.getBaseUrl() + "/im/conversations";

        JSONObject req = new JSONObject();
        try {
            req.put("participants", new JSONArray(participants));

            JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, req, response -> {
                ImMessageHandler.updateConversation(response, false, false);
                if (listener != null) {
                    try {
                        String sConvId = response.getString("id");
                        listener.isConversationPresent(sConvId);
                    } catch (JSONException e1) {
                        listener.isConversationPresent("");
                        e1.printStackTrace();
                    }
                }

            }, error -> {

                if (listener != null) listener.isConversationPresent("");
                log.error("getImConversations error");
                error.printStackTrace();

                if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new ImConversationEvent(false, 504));
                } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new ImConversationEvent(false, -1));
                } else if (error.networkResponse != null) {

                    if (error.networkResponse.statusCode == 422 && error.networkResponse.data != null) {
                        try {
                            String data = new String(error.networkResponse.data);
                            if (data.contains("participant_not_im_enabled")) {
                                EventBus.getDefault().post(new ImConversationEvent(false, 404));
                                return;
                            }
                        } catch (Exception e) {
                            log.error("Failed to read data with 422 error code", e);
                        }
                    }

                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.updateUserCredentials();
                    }

                    if (error.networkResponse.statusCode == 403) {
                        WorkspaceApp.getInstance().setImEnabled(false);
                    }
                    EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
                } else {
                    EventBus.getDefault().post(new ImConversationEvent(false, -2));
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("Authorization", VolleyHelperClass.getAuthHeader(false));
                    map.put("Content-Type", "application/json");
                    map.put("im-endpoint-id",
                            UserInfoHandler.getCurrentUserJid() +
                                    "Android" +
                                    UserInfoHandler.getImEndPoint());

                    return map;
                }
            };
            mJsonRequest.setShouldCache(false);
            mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
            WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void newCLImConversations(final String[] participants, ImMessageHandler.ImMessageInterface listener) {

        String URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations";

        JSONObject req = new JSONObject();
        try {

            req.put("participants", new JSONArray(participants));

            JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, req, response -> {
                ImMessageHandler.updateCLConversation(response, false, false);
                if (listener != null) {
                    try {
                        String sConvId = response.getString("conversationId");
                        listener.isConversationPresent(sConvId);
                    } catch (JSONException e1) {
                        listener.isConversationPresent("");
                        e1.printStackTrace();
                    }
                }

            }, error -> {

                if (listener != null) listener.isConversationPresent("");
                log.error("newCLImConversations error");
                error.printStackTrace();

                if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new ImConversationEvent(false, 504));
                } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new ImConversationEvent(false, -1));
                } else if (error.networkResponse != null) {

                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.refreshCloudLinkToken();
                    }

                    if (error.networkResponse.statusCode == 403) {
                        WorkspaceApp.getInstance().setImEnabled(false);
                    }
                    EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
                } else {
                    EventBus.getDefault().post(new ImConversationEvent(false, -2));
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                    map.put("Content-Type", "application/json");

                    return map;
                }
            };
            mJsonRequest.setShouldCache(false);
            mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
            WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void newCLImSMSConversations(final String smsNumber, ImMessageHandler.ImMessageInterface listener) {

        String URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations";

        final JSONObject req = new JSONObject();
        try {

            JSONObject obj = new JSONObject();
            obj.put("type", "SMS");
            obj.put("participantId", smsNumber);

            JSONArray array = new JSONArray();
            array.put(obj);
            req.put("originalParticipants", array);
            log.debug("SMS params = " + req.toString());

            JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, req, response -> {
                ImMessageHandler.updateCLConversation(response, false, false);
                if (listener != null) {
                    try {
                        String sConvId = response.getString("conversationId");
                        listener.isConversationPresent(sConvId);
                    } catch (JSONException e1) {
                        listener.isConversationPresent("");
                        e1.printStackTrace();
                    }
                }

            }, error -> {

                if (listener != null) listener.isConversationPresent("");
                log.error("getImConversations error");
                error.printStackTrace();

                if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                    EventBus.getDefault().post(new ImConversationEvent(false, 504));
                } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                    EventBus.getDefault().post(new ImConversationEvent(false, -1));
                } else if (error.networkResponse != null) {

                    if (error.networkResponse.statusCode == 401) {
                        UserInfoHandler.refreshCloudLinkToken();
                    }

                    if (error.networkResponse.statusCode == 403) {
                        WorkspaceApp.getInstance().setImEnabled(false);
                    }
                    EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
                } else {
                    EventBus.getDefault().post(new ImConversationEvent(false, -2));
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                    map.put("Content-Type", "application/json");

                    return map;
                }
            };
            mJsonRequest.setShouldCache(false);
            mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
            WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getCLImConversionMsgOnSearch(String convId, String searchKey, int offset) {

        String URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + convId + "/messages?$search=" + searchKey + "&$top=100&$skip=" + offset;

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(URL, null, response -> {
            log.debug("getCLImConversionMsgOnSearch response: success");
            try {

                JSONObject embedded = response.getJSONObject("_embedded");
                JSONArray messages = embedded.optJSONArray("items");
                int totalCount = response.getInt("total");
                int returnCount = response.getInt("count");

                List<CloudLinkIMMessage> clImMessageList = new ArrayList<>();
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    try {
                        JSONObject mes = messages.getJSONObject(i);
                        String messageId = mes.optString("messageId");
                        if (!TextUtils.isEmpty(messageId)) {
                            String content = mes.getString("body");
                            String createdOn = mes.getString("createdOn");
                            String createdBy = ContactHandler.getContactFromCLId(mes.getString("createdBy"));
                            String contentType = mes.getString("contentType");
                            JSONObject status = mes.optJSONObject("status");
                            boolean hasFailed = false;
                            if (status != null) {
                                hasFailed = status.optBoolean("hasFailed", false);
                            }
                            CloudLinkIMMessage imMessage = new CloudLinkIMMessage(null, messageId, convId, content, createdBy, createdOn, contentType, hasFailed, null);
                            clImMessageList.add(imMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                EventBus.getDefault().post(new ImMessageSearchEvent(true, "", -1, clImMessageList, totalCount, searchKey));
            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ImMessageSearchEvent(false, "", -3, null, 0, searchKey));
            }
        }, error -> {
            log.debug("getCLImConversionMsgOnSearch response: error");
            EventBus.getDefault().post(new ImMessageSearchEvent(false, "", -3, null, 0, searchKey));
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                map.put("Content-Type", "application/json");

                return map;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };
        mJsonRequest.setShouldCache(false);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
    }

    public static void getCLImConversationMessages(int pos, final String convid, int offset, int limit, ImMessageHandler.CLImPaginationNextAnchor clImPaginationNextAnchor) {


        String URL = null;
        if (offset == 0) {
            if (limit != 0)
                URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + convid + "/messages?$top=" + limit + "10";
            else
                URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + convid + "/messages?$top=50";
        } else {
            URL = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + convid + "/messages?$top=50&$skip=" + offset;
        }

        JsonObjectRequest mJsonRequest = new JsonObjectRequest(Request.Method.GET, URL, null, response -> {

            log.debug("getCLImConversationMessages response: success");
            try {
                JSONObject embedded = response.getJSONObject("_embedded");
                JSONArray messages = embedded.optJSONArray("items");
                int nextAnchor = 0;

                //Next anchor is not available if items is empty or does not exists.
                if (messages != null && messages.length() != 0) {
                    nextAnchor = offset + messages.length();
                }
                clImPaginationNextAnchor.nextMsgAnchor(nextAnchor);

                ImMessageHandler.updateCLMessages(pos, convid, messages);
            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ImMessageEvent(false, convid, -3));
            }

        }, error -> {

            log.error("getImConversationMessages error");
            error.printStackTrace();

            if (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                EventBus.getDefault().post(new ImMessageEvent(false, convid, 504));
            } else if (error != null && error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
                EventBus.getDefault().post(new ImMessageEvent(false, convid, -1));
            } else if (error.networkResponse != null) {

                if (error.networkResponse.statusCode == 401) {
                    UserInfoHandler.refreshCloudLinkToken();
                }

                if (error.networkResponse.statusCode == 403) {
                    WorkspaceApp.getInstance().setImEnabled(false);
                }
                EventBus.getDefault().post(new ImMessageEvent(false, convid, error.networkResponse.statusCode));
            } else {
                EventBus.getDefault().post(new ImMessageEvent(false, convid, -2));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("Authorization", VolleyHelperClass.getAuthHeader(true));
                map.put("Content-Type", "application/json");

                return map;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };
        mJsonRequest.setShouldCache(false);
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 2f));
        WorkspaceApp.getInstance().addToRequestQueue(mJsonRequest);
    }
}
