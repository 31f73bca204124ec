package com.prisavik.teamwork.utilities;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.ImFileHandler;
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.ConferenceStatusEvent;
import com.prisavik.teamwork.event.ConferenceUpdateEvent;
import com.prisavik.teamwork.event.FileEvent;
import com.prisavik.teamwork.event.ImConversationEvent;
import com.prisavik.teamwork.event.ImFileEvent;
import com.prisavik.teamwork.event.LoginNetworkEvent;
import com.prisavik.teamwork.event.MessageEvent;
import com.prisavik.teamwork.schema.CloudLinkIMMessage;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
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

/**
 * Static entry points for the conference and chat REST calls. Each method queues one Volley
 * request and reports the outcome as an EventBus event. Failures use the same codes throughout:
 * 504 for an unknown host, -1 when the cause's cause is a CertificateException, the HTTP status
 * when a response arrived, and -2 otherwise.
 */
public class VolleyHelperClass {
	private static Logger log = Logger.getLogger(VolleyHelperClass.class);
	/**
	 * Checked before and during storage of a file page. When false, a response is dropped, or the
	 * loop stops partway through the page.
	 */
	private static boolean allowDatabaseAccess = true;

	public static void getConferenceStatus(String contactId) {
		String url = VolleyHelperClass.getBaseUrl() + "/" + contactId + "/conference" ;

		Response.Listener<JSONObject> successListener = response -> {
			log.debug("getConferenceStatus:response:" + (!(response instanceof JSONObject) ? response.toString() : ((JSONObject)response).toString()));
			EventBus.getDefault().post(new ConferenceStatusEvent(true, 0, null, !(response instanceof JSONObject) ? response.toString() : ((JSONObject)response).toString()));
		};
		Response.ErrorListener failureListener = error -> {
			log.debug("getConferenceStatus:Unable to get search results!!");
			error.printStackTrace();
			// The order of these checks matters. Host and certificate failures carry no
			// networkResponse, so they must be tested before falling through to the status-code
			// branch.
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new ConferenceStatusEvent(false, 504, null, null));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new ConferenceStatusEvent(false, -1, null,null ));
			} else if (error.networkResponse != null) {
				// A 401 still posts the failure event below. The credential update does not retry
				// this request.
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.updateUserCredentials();
				}
				JSONObject jsonObject = null;
				if (error.networkResponse.data != null) {
					// new String(byte[]) decodes with the platform default charset.
					try {
						jsonObject = new JSONObject(new String(error.networkResponse.data));
					} catch (JSONException e) {
						e.printStackTrace();
						// Returns here so that a body that is not JSON produces exactly one event,
						// with a null object.
						EventBus.getDefault().post(new ConferenceStatusEvent(false,error.networkResponse.statusCode, null, null ));
						return;
					}
				}
				EventBus.getDefault().post(new ConferenceStatusEvent(false,error.networkResponse.statusCode, jsonObject, null ));
			} else {
				EventBus.getDefault().post(new ConferenceStatusEvent(false,-2, null, null ));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = VolleyHelperClass.getRequestHeader();
				// getHeaders runs when the request is sent, so the token is decrypted from the
				// current user info at send time rather than at build time.
				params.put("x-prisavik-cloudlink-token", "Bearer " + DESHelper.decryptIt(WorkspaceApp.getInstance().getMyInfo().getCloudLinkToken()));
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		// 20 s first timeout, the default retry count and a backoff multiplier of 2. Volley grows
		// each timeout by timeout times multiplier, so 20 s becomes 60 s for a retry.
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));

		// Cancelling the tag first makes the new request supersede any pending one.
		// setConferenceStatus uses the same tag, so a status read and a status update cancel each
		// other.
		WorkspaceApp.getInstance().cancelPendingRequests("searchWorkspace");
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest, "searchWorkspace");
	}

	/**
	 * Failures are only logged. No event is posted, so nothing waits on an error from this call.
	 */
	public static void getConferenceVendors() {
		String url = VolleyHelperClass.getBaseUrl() + "/my/conferences/vendors";
		Response.Listener<JSONObject> successListener = response -> {
			UserInfoHandler.updateVendorDetail(CommonUtils.constructVendorsStoreFormat(response));
		};
		Response.ErrorListener failureListener = error -> {
			log.error("getConferenceVendors : " + error.getMessage());
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = VolleyHelperClass.getRequestHeader();
				params.put("x-prisavik-cloudlink-token", "Bearer " + DESHelper.decryptIt(WorkspaceApp.getInstance().getMyInfo().getCloudLinkToken()));
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));

		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

	/**
	 * vendorId is echoed in every ConferenceUpdateEvent so subscribers can tell which vendor the
	 * result refers to.
	 */
	public static void setConferenceStatus(String contactId, int vendorId, boolean active) {
		String url = VolleyHelperClass.getBaseUrl() + "/" + contactId + "/conference" ;

		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("active",active);
			// The vendor id is sent as a JSON string, not a number.
			jsonParams.put("vendor_id", String.valueOf(vendorId));
		} catch (JSONException e) {
			// A failed put is only logged, and the PATCH is still sent with whatever fields were
			// added.
			log.error("Exception", e);
		}

		Response.Listener<JSONObject> successListener = response -> {
			log.debug("setConferenceStatus:response:" + (!(response instanceof JSONObject) ? response.toString() : ((JSONObject)response).toString()));
			EventBus.getDefault().post(new ConferenceUpdateEvent(true, 0, null, !(response instanceof JSONObject) ? response.toString() : ((JSONObject)response).toString(), vendorId));
		};
		Response.ErrorListener failureListener = error -> {
			log.debug("setConferenceStatus:Unable to get search results!!");
			error.printStackTrace();
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new ConferenceUpdateEvent(false, 504, null, null, vendorId));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new ConferenceUpdateEvent(false, -1, null,null, vendorId));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.updateUserCredentials();
				}
				JSONObject jsonObject = null;
				if (error.networkResponse.data != null) {
					try {
						jsonObject = new JSONObject(new String(error.networkResponse.data));
					} catch (JSONException e) {
						e.printStackTrace();
						EventBus.getDefault().post(new ConferenceUpdateEvent(false,error.networkResponse.statusCode, null, null, vendorId));
						return;
					}
				}
				EventBus.getDefault().post(new ConferenceUpdateEvent(false,error.networkResponse.statusCode, jsonObject, null, vendorId));
			} else {
				int errorCode = -2;
				// Only this method reports a missing connection separately, as 100. The other
				// methods use -2.
				if(error instanceof NoConnectionError) {
					errorCode = 100;
				}
				EventBus.getDefault().post(new ConferenceUpdateEvent(false,errorCode, null, null, vendorId));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.PATCH, url, jsonParams, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = VolleyHelperClass.getRequestHeader();
				params.put("x-prisavik-cloudlink-token", "Bearer " + DESHelper.decryptIt(WorkspaceApp.getInstance().getMyInfo().getCloudLinkToken()));
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));

		// Shares the "searchWorkspace" tag with getConferenceStatus, so each call cancels the
		// other's pending request.
		WorkspaceApp.getInstance().cancelPendingRequests("searchWorkspace");
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest, "searchWorkspace");
	}

	public static void deleteCLMessageForConversation(String conversationId, String messageId) {
		String url = VolleyHelperClass.getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + conversationId + "/messages/" + messageId;
		Response.Listener<JSONObject> successListener = response -> ImMessageHandler.deleteCLMesssage(conversationId, messageId);
		Response.ErrorListener failureListener = error -> {
			Log.e("VolleyHelperClass", "deleteCLMessageForConversation: " );
			error.printStackTrace();
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new MessageEvent(false, 504));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new MessageEvent(false, -1));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.updateUserCredentials();
				}
				EventBus.getDefault().post(new MessageEvent(false, error.networkResponse.statusCode));
			} else {
				EventBus.getDefault().post(new MessageEvent(false, -2));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.DELETE, url, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				params.put("Content-Type", "application/json");
				params.put("Accept", "application/json");
				return params;
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
				log.debug("deleteCLConversation response:" + response.statusCode);
				try {
					// Falls back to UTF-8 when the response headers name no charset.
					String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
					JSONObject object = !(android.text.TextUtils.isEmpty(jsonString) || jsonString.equalsIgnoreCase("\"\"")) ? new JSONObject(jsonString):new JSONObject();
					return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException | JSONException e) {
					log.error("parseNetworkResponse:" + e);
					// A body that is present but not JSON is reported as a ParseError, so it
					// reaches the failure listener.
					return Response.error(new com.android.volley.ParseError(e));
				}
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

	public static void deleteCLConversation(String conversationId) {
		String url = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + conversationId;
		Response.Listener<JSONObject> successListener = response -> ImMessageHandler.deleteCLConversation(conversationId);
		Response.ErrorListener failureListener = error -> {
			error.printStackTrace();
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new MessageEvent(false, 504));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new MessageEvent(false, -1));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.updateUserCredentials();
				}
				EventBus.getDefault().post(new MessageEvent(false, error.networkResponse.statusCode));
			} else {
				EventBus.getDefault().post(new MessageEvent(false, -2));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.DELETE, url, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				params.put("Content-Type", "application/json");
				params.put("Accept", "application/json");
				return params;
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
				log.debug("deleteCLConversation response:" + response.statusCode);
				try {
					String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
					JSONObject object = !(android.text.TextUtils.isEmpty(jsonString) || jsonString.equalsIgnoreCase("\"\"")) ? new JSONObject(jsonString):new JSONObject();
					return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException | JSONException e) {
					log.error("parseNetworkResponse:" + e);
					return Response.error(new com.android.volley.ParseError(e));
				}
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

	/**
	 * The attachment is deleted on the server first. Only on success is the message carrying the
	 * file deleted remotely and the file removed locally.
	 */
	public static void deleteCLFileFromConversation(String conversationId, String fileId, String fileName) {
		String url = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" + conversationId + "/attachments/" + fileId;
		Response.Listener<String> successListener = response -> {
			log.debug("deleteImFile :response:" + response);
			NewRelicUtils.getInstance().reportDeleteFile(conversationId, fileId, fileName);
			// The message is looked up before ImFileHandler.deleteFile runs, while the local file
			// record still exists.
			CloudLinkIMMessage clImMessage = ImMessageHandler.getCLImMessageFromFile(fileId, conversationId);
			deleteCLMessageForConversation(clImMessage.getConversationId(), clImMessage.getImMsgId());
			ImFileHandler.deleteFile(fileId, conversationId);
		};
		Response.ErrorListener failureListener = error -> {
			log.error("deleteImFile:Unable to delete file!!");
			error.printStackTrace();
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new ImFileEvent(false, 504, 0, null));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new ImFileEvent(false, -1, 0, null));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.updateUserCredentials();
				}
				EventBus.getDefault().post(new ImFileEvent(false, error.networkResponse.statusCode, 0, null));
			} else {
				EventBus.getDefault().post(new ImFileEvent(false, -2, 0, null));
			}
		};
		// StringRequest accepts any body, including an empty one, so no parse override is needed.
		StringRequest jsObjRequest = new StringRequest(Request.Method.DELETE, url, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				params.put("Content-Type", "application/json");
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

	/**
	 * skipValue is the number of files already loaded. Pages hold 10 files, and $skip is left out
	 * when skipValue is 0.
	 */
	public static void getCLImFilesList(String conversationId, int skipValue) {
		String urlString = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations/" +  conversationId + "/attachments";
		urlString = urlString.concat("?$top=10");
		if(skipValue != 0) {
			urlString = urlString.concat("&$skip=").concat(Integer.toString(skipValue));
		}
		Response.Listener<JSONObject> successListener = response -> {
			if(!allowDatabaseAccess) return;
			log.debug("getFilesIm:response: success " + (!(response instanceof JSONObject) ? response.toString():((JSONObject)response).toString()));
			try {
				// A response without "_embedded" throws here and is only printed, so no event is
				// posted. A response without "items" also posts nothing.
				JSONObject embeddedObject = ((JSONObject) response).getJSONObject("_embedded");
				if (embeddedObject.has("items")) {
					JSONArray filesArray = embeddedObject.getJSONArray("items");
					List<String> fileNames = new ArrayList<>();
					if (filesArray.length() > 0) {
						// The flag is rechecked on every item so storage can stop partway through
						// a page.
						for (int i = 0; allowDatabaseAccess && i < filesArray.length(); i++) {
							JSONObject fileObj = filesArray.getJSONObject(i);
							ImFileHandler.putEachFileInDb(fileObj);
							fileNames.add(fileObj.getString("name"));
						}
						// The third argument is the offset for the next page. For example, skip 10
						// with a page of 10 files gives 20. It counts the whole page even if the
						// loop stopped early.
						EventBus.getDefault().post(new ImFileEvent(true, 0, skipValue + filesArray.length(), fileNames));
					} else {
						//End of list
						EventBus.getDefault().post(new ImFileEvent(false,-4, 0, null));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};

		// Failures here post FileEvent, while successes post ImFileEvent.
		Response.ErrorListener failureListener = error -> {
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new FileEvent(false, 504, null, null));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new FileEvent(false, -1, null,null));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.updateUserCredentials();
				}
				EventBus.getDefault().post(new FileEvent(false, error.networkResponse.statusCode, null, null));
			} else {
				EventBus.getDefault().post(new FileEvent(false,-2, null, null));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, urlString, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				params.put("Content-Type", "application/json");
				params.put("Accept", "application/json");
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

	/**
	 * requestParam is appended after "?" exactly as given. A null or empty value sends no query
	 * string.
	 */
	public static void getCLImConversations(String requestParam) {
		String urlString = getCloudLinkImUrl(Constants.UrlTypes.CHAT) + "/conversations";

		if (!TextUtils.isEmpty(requestParam)) {
			urlString = urlString + "?" + requestParam;
		}
		log.debug("get CL Im Conversations URL:" + urlString);
		Response.Listener<JSONObject> successListener = response -> {
			log.debug("get CL Im Conversations:" + response);
			ImMessageHandler.updateCLConversations(response);
		};
		Response.ErrorListener failureListener = error -> {
			log.error("getCLImConversations error");
			error.printStackTrace();
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				EventBus.getDefault().post(new ImConversationEvent(false, 504));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().post(new ImConversationEvent(false, -1));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					// Unlike the conference and delete calls, a 401 here refreshes the CloudLink
					// token instead of updating user credentials.
					UserInfoHandler.refreshCloudLinkToken();
				}
				if (error.networkResponse.statusCode == 403) {
					// A 403 turns instant messaging off for the app, and the failure event is
					// still posted.
					WorkspaceApp.getInstance().setImEnabled(false);
				}
				EventBus.getDefault().post(new ImConversationEvent(false, error.networkResponse.statusCode));
			} else {
				EventBus.getDefault().post(new ImConversationEvent(false, -2));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, urlString, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				params.put("Content-Type", "application/json");
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

	public static void getSelfCLDetails() {
		String urlString = getCloudLinkImUrl(Constants.UrlTypes.ADMIN) + "/users/me";
		Response.Listener<JSONObject> successListener = response -> {
			log.debug("get Self CL details:" + response);
			// The owner id and account id are stored before HTTP_OK is posted, so subscribers
			// reading them on the event see the new values.
			ContactHandler.updateOwnerCLId(response);
			UserInfoHandler.updateAccountId(response);
			EventBus.getDefault().post(new LoginNetworkEvent(HttpURLConnection.HTTP_OK, null));
		};
		Response.ErrorListener failureListener = error -> {
			log.error("get Self CL details error", error);
			if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
				// HTTP_GATEWAY_TIMEOUT is 504, the same code the other methods post for an unknown
				// host.
				EventBus.getDefault().post(new LoginNetworkEvent(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, null));
			} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException) {
				EventBus.getDefault().
						post(new LoginNetworkEvent(-1, null));
			} else if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 401) {
					UserInfoHandler.refreshCloudLinkToken();
				}
				if (error.networkResponse.statusCode == 403) {
					WorkspaceApp.getInstance().setImEnabled(false);
				}
				EventBus.getDefault().post(new LoginNetworkEvent(error.networkResponse.statusCode, null));
			} else {
				EventBus.getDefault().post(new LoginNetworkEvent(-2, null));
			}
		};
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, urlString, null, successListener, failureListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", VolleyHelperClass.getAuthHeader(true));
				params.put("Content-Type", "application/json");
				return params;
			}
		};
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				2.0F));
		WorkspaceApp.getInstance().addToRequestQueue(jsObjRequest);
	}

}
