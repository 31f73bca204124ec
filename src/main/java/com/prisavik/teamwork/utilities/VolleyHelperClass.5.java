package com.prisavik.teamwork.utilities;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.prisavik.teamwork.ResponseHandlers.NotificationHandler;
import com.prisavik.teamwork.ResponseHandlers.TaskHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.ResponseHandlers.WorkspaceTeamHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.AvatarUrlEvent;
import com.prisavik.teamwork.event.DeleteWorkspaceEvent;
import com.prisavik.teamwork.event.LoginNetworkEvent;
import com.prisavik.teamwork.event.MyDashboardEvent;
import com.prisavik.teamwork.event.NotificationPreferenceChangeEvent;
import com.prisavik.teamwork.event.TeamWorkServiceEvents;
import com.prisavik.teamwork.schema.UserInfo;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains helpful methods that make exchanges with the Teamwork
 * server using the Volley library.
 *
 */
public class VolleyHelperClass {
	private static Logger log=Logger.getLogger(VolleyHelperClass.class);

	/**
	 * Starts true and is changed only by the two methods below. Note that it is static state
	 * shared across the whole process.
	 */
	private static boolean allowDatabaseAccess=true;

	/**
	 * Updates the Teamwork users information.
	 */
	private static void updatePersonalData(JSONObject params){
		// With no method given, Volley sends POST when the body is non-null and GET when it is
		// null, so passing null params turns this into a GET.
		JsonObjectRequest req = new JsonObjectRequest(getBaseUrl() + "/my/data", params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						log.debug("Resp from updatePersonalData : success " + response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("VolleyHelperClass","updatePersonalData: failed");
						// Errors map to the status passed on: an unknown host gives 504, a
						// CertificateException two causes deep gives -1, an HTTP reply gives its
						// own status, and anything else gives -2. The reply check comes after the
						// cause checks, so a cause match wins even if a response is attached.
						if (error.getCause() != null &&
								error.getCause() instanceof UnknownHostException) {
							EventBus.getDefault().post(new MyDashboardEvent(false, 504));
						}  else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
							EventBus.getDefault().post(new MyDashboardEvent(false, -1));
						} else if(error.networkResponse != null){
							// A 401 triggers the credential update before the event is posted, so
							// subscribers react after the update has started.
							if (error.networkResponse.statusCode == 401){
								UserInfoHandler.updateUserCredentials();
							}
							EventBus.getDefault().post(new MyDashboardEvent(false,
									error.networkResponse.statusCode));
						}  else {
							EventBus.getDefault().post(new MyDashboardEvent(false, -2));
						}
					}
				}
		) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getRequestHeader();
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				log.debug("Response from updatePersonalData : respcode " + response.statusCode);
				return super.parseNetworkResponse(response);
			}
		};
		// Caching is turned off so every call reaches the server instead of replaying an earlier
		// reply.
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		// With an initial timeout of 20000 ms, one retry and a backoff multiplier of 2, the retry
		// waits 20000 + 20000 * 2 = 60000 ms, so a failing call can take about 80 seconds before
		// the error listener runs.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	/**
	 * Marks mentions as read.
	 */
	public static void markMyMentionsAsRead(JSONObject params){
		log.debug("post:paras:" + params.toString());
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getBaseUrl() +
				"/my/mark_mention_read", params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						log.debug("making mentions as read");
						// The failed-requests flag is cleared on any success and set on any
						// failure, so it reflects only the most recent mark-as-read call.
						WorkspaceApp.getInstance().setFailedRequests(false);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						log.error("Unable to post !!");
						WorkspaceApp.getInstance().setFailedRequests(true);
						if (error.getCause() != null &&
								error.getCause() instanceof UnknownHostException) {
							EventBus.getDefault().post(new MyDashboardEvent(false, 504));
						} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
							EventBus.getDefault().post(new MyDashboardEvent(false, -1));
						} else if(error.networkResponse != null){
							if (error.networkResponse.statusCode == 401){
								UserInfoHandler.updateUserCredentials();
							}
							EventBus.getDefault().post(new MyDashboardEvent(false,
									error.networkResponse.statusCode));
						}  else {
							EventBus.getDefault().post(new MyDashboardEvent(false, -2));
						}
					}
				}
		) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getRequestHeader();
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				try {
					String jsonString =
							new String(response.data,
									HttpHeaderParser.parseCharset(response.headers, "utf-8"));
					//This is so that the null can be handled
					JSONObject jsonResponse = null;
					if (jsonString.length() > 0) {
						jsonResponse = new JSONObject(jsonString);
					}

					return Response.success(jsonResponse,
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException | JSONException e) {
					return Response.error(new ParseError(e));
				}
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	/**
	 * Marks tasks as read.
	 */
	public static void markMyTasksAsRead(JSONObject params){
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, getBaseUrl() +
				"/my/mark_task_read", params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						log.debug("marked tasks as read");
						WorkspaceApp.getInstance().setFailedRequests(false);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						log.error("Unable to post !!");
						WorkspaceApp.getInstance().setFailedRequests(true);
						if (error.getCause() != null &&
								error.getCause() instanceof UnknownHostException) {
							EventBus.getDefault().post(new MyDashboardEvent(false, 504));
						} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
							EventBus.getDefault().post(new MyDashboardEvent(false, -1));
						} else if(error.networkResponse != null){
							if (error.networkResponse.statusCode == 401){
								UserInfoHandler.updateUserCredentials();
							}
							EventBus.getDefault().post(new MyDashboardEvent(false, error.networkResponse.statusCode));
						}  else {
							EventBus.getDefault().post(new MyDashboardEvent(false, -2));
						}
					}
				}
		) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getRequestHeader();
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				try {
					String jsonString =
							new String(response.data,
									HttpHeaderParser.parseCharset(response.headers, "utf-8"));
					//This is so that the null can be handled
					JSONObject jsonResponse = null;
					if (jsonString.length() > 0) {
						jsonResponse = new JSONObject(jsonString);
					}

					return Response.success(jsonResponse,
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException | JSONException e) {
					return Response.error(new ParseError(e));
				}
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	/**
	 * Get Service URL
	 */
	public static void getServiceLocator(final String serviceName, final Constants.CredentialSource credentialSource){
		String url = UserInfoHandler.getCurrentUserInfo().getServiceLocator() +
				"/services/" + serviceName + "?ver=1.0";
		log.debug("Getting " + serviceName + " server url with link : " + url);
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						log.debug("Received " + serviceName + " server url");
						String serverUrl = response.optString("url", null);
						log.debug("Application server information type : " + serverUrl);
						UserInfo currentUserInfo = UserInfoHandler.getCurrentUserInfo();
						// optString returns null when "url" is absent, and isEmpty covers both
						// null and "", so a reply without a usable URL stores nothing.
						if ( currentUserInfo != null && !TextUtils.isEmpty(serverUrl)){
							// Service names other than these three are fetched but never stored.
							switch (serviceName) {
								case "channel":
									// The channel and push servers are only stored when the URL
									// has changed or the request came from login or a service-URL
									// renewal. Any other source with an unchanged URL is a no-op.
									if (!serverUrl.equalsIgnoreCase(currentUserInfo
											.getChannelServer()) ||
											credentialSource ==
													Constants.CredentialSource.LOGIN ||
											credentialSource ==
													Constants.CredentialSource.RENEW_SERVICE_URL) {
										UserInfoHandler.storeServerInformation(serverUrl,
												"channel",
												credentialSource);
									}
									break;
								// The websocket server is stored on every successful reply,
								// whatever the credential source.
								case "tw-websocket":
									UserInfoHandler.storeServerInformation(serverUrl,
											"tw-websocket", credentialSource);
									break;
								case "push":
									if (!serverUrl.equalsIgnoreCase(currentUserInfo
											.getPushServer()) ||
											credentialSource ==
													Constants.CredentialSource.LOGIN ||
											credentialSource ==
													Constants.CredentialSource.RENEW_SERVICE_URL) {
										UserInfoHandler.storeServerInformation(serverUrl,
												"push", credentialSource);
									}
									break;
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				log.error("get" + serviceName + "Server", error.getCause());
				// A timeout is reported as 504, like an unknown host. Every failure posts both a
				// login event and a service event so that both kinds of listener hear about it. No
				// 401 credential update happens here.
				if (error instanceof TimeoutError){
					EventBus.getDefault().post(new LoginNetworkEvent(504, null));
					EventBus.getDefault().post(new TeamWorkServiceEvents(504, serviceName));
				} else if (error.getCause() != null &&
						error.getCause() instanceof UnknownHostException) {
					EventBus.getDefault().post(new LoginNetworkEvent(504, null));
					EventBus.getDefault().post(new TeamWorkServiceEvents(504, serviceName));
				} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
					EventBus.getDefault().post(new LoginNetworkEvent(-1, null));
					EventBus.getDefault().post(new TeamWorkServiceEvents(-1, serviceName));
				} else if(error.networkResponse != null){
					EventBus.getDefault().post(new TeamWorkServiceEvents(
							error.networkResponse.statusCode, serviceName));
					EventBus.getDefault().post(new LoginNetworkEvent(error.networkResponse.statusCode, null));
				}  else {
					EventBus.getDefault().post(new TeamWorkServiceEvents(
							-2, serviceName));
					EventBus.getDefault().post(new LoginNetworkEvent(-2, null));
				}
			}
		}
		){
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getRequestHeader();
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	/**
	 * Prevents the application from accessing the database.
	 */
	public static void blockDatabaseAccess(){
		allowDatabaseAccess = false;
	}

	/**
	 * Allow the application access to the database.
	 */
	public static void allowDatabaseAccess(){
		allowDatabaseAccess = true;
	}

	public static boolean getDatabaseAccessState(){
		return allowDatabaseAccess;
	}

	/**
	 * Requests an avatar upload URL from the given address.
	 */
	public static void getAvatarUrl(JSONObject params, final String url){
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.PUT, url, params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						log.debug("getAvatarUrl:response:" + response.toString());
						try {
							// The regex "\\\\" matches one backslash, so every backslash is
							// removed, e.g. "a\/b" becomes "a/b".
							String mUrl = response.getString("url").replaceAll("\\\\", "");
							log.debug("upload Url = " + mUrl);
							// The requested url is echoed in the event so subscribers can match
							// the reply to their own request.
							EventBus.getDefault().post(new AvatarUrlEvent(true, 0, url, mUrl));
						} catch (JSONException e) {
							e.printStackTrace();
							EventBus.getDefault().post(new AvatarUrlEvent(false,
									-3, url, null));
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				log.error("getAvatarUrl:Unable to post message!!");
				error.printStackTrace();
				if (error.getCause() != null &&
						error.getCause() instanceof UnknownHostException) {
					EventBus.getDefault().post(new AvatarUrlEvent(false, 504, url, null));
				} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
					EventBus.getDefault().post(new AvatarUrlEvent(false, -1, url, null));
				} else if(error.networkResponse != null){
					if (error.networkResponse.statusCode == 401){
						UserInfoHandler.updateUserCredentials();
					}
					EventBus.getDefault().post(new AvatarUrlEvent(false, error.networkResponse.statusCode, url, null));
				}  else {
					EventBus.getDefault().post(new AvatarUrlEvent(false, -2, url, null));
				}
			}
		}
		){
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getRequestHeader();
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	/**
	 * Get the server version
	 */
	public static void getServerVersion(){
		// Nothing is sent while no base URL is known. Failures are only logged and no event is
		// posted, so the stored server version stays unchanged.
		if (getBaseUrl() != null) {
			JsonObjectRequest req = new JsonObjectRequest(getBaseUrl() + "/version", null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							log.debug("getServerVersion:response:" + response.toString());
							try {
								String version = response.getString("version");
								log.debug("Server version = " + version);
								WorkspaceApp.getInstance().setServerVersion(version);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, (new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					log.error("getServerVersion:Unable to get server version!!" + getBaseUrl() +
							" error: " + error.getMessage());

				}
			})
			) {
				/**
				 * Passing some request headers
				 * */
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					return getRequestHeader();
				}
			};
			req.setShouldCache(false);
			int socketTimeout = 20000; //20 seconds
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 2f);
			req.setRetryPolicy(policy);
			WorkspaceApp.getInstance().addToRequestQueue(req);
		}
	}

	/**
	 * Deletes a workspace.
	 */
	public static void deleteWorkspace(final String workspaceId) {
		String deleteWS=getBaseUrl()+"/"+ workspaceId;
		// A StringRequest is used so the reply body is never parsed as JSON, and an empty reply
		// still counts as success.
		StringRequest req = new StringRequest(
				Request.Method.DELETE, deleteWS, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				log.debug("deleteWS :response:" + response);
				// Local cleanup runs before the event is posted, so subscribers see the workspace
				// already removed from local data and counts.
				WorkspaceTeamHandler.deleteEntriesWithUnSubscribeWorkspace(workspaceId);
				NewRelicUtils.getInstance().reportDeleteWorkspace(workspaceId);
				WorkspaceApp.getInstance().decreaseWsCount();
				NewRelicUtils.getInstance().reportUserWSCount();
				NotificationHandler.removeMentions(workspaceId);
				TaskHandler.removeTasksFromWorkspace(workspaceId);
				GCMNotificationHelperClass.clearNotifications(workspaceId, true);
				EventBus.getDefault().post(new DeleteWorkspaceEvent(true, workspaceId, 0));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				log.error("deleteWS:Unable to delete workspace!!");
				error.printStackTrace();
				if (error.getCause() != null &&
						error.getCause() instanceof UnknownHostException) {
					EventBus.getDefault().post(new DeleteWorkspaceEvent(
							false, workspaceId, 504));
				} else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
					EventBus.getDefault().post(new DeleteWorkspaceEvent(false, workspaceId, -1));
				} else if(error.networkResponse != null){
					if (error.networkResponse.statusCode == 401){
						UserInfoHandler.updateUserCredentials();
					}
					EventBus.getDefault().post(new DeleteWorkspaceEvent(
							false, workspaceId, error.networkResponse.statusCode));
				}  else {
					EventBus.getDefault().post(new DeleteWorkspaceEvent(false, workspaceId, -2));
				}
			}
		}
		) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// The headers are built here with getAuthHeader(false) instead of
				// getRequestHeader().
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Authorization", getAuthHeader(false));
				headers.put("Content-Type", "application/json");
				headers.put("Accept","application/json");
				return headers;
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);

	}

	public static void postNotificationPreference(final String workspaceId, final ArrayList<String> notifications) {
		String postMyData = getBaseUrl()
				+ "/my/settings/notification_preference?workspace_id=" + workspaceId;

		JSONObject jsonData = new JSONObject();
		try {
			// The list becomes the "options" array. If building it fails, -3 is posted and nothing
			// is sent.
			JSONArray jsonArray = new JSONArray(notifications);
			jsonData.put("options", jsonArray);
		} catch (JSONException e) {
			log.debug("error", e);
			EventBus.getDefault().post(new NotificationPreferenceChangeEvent(false, false, -3));
			return;
		}


		// The body sent is {"options": [...]} with the workspace id given as a query parameter,
		// not in the body.
		log.debug("Params " + jsonData.toString());

		JsonObjectRequest req = new JsonObjectRequest(
				Request.Method.PUT, postMyData, jsonData,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						log.debug("postNotificationPreference response "+response);


					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error.getCause() != null &&
						error.getCause() instanceof UnknownHostException) {
					EventBus.getDefault().post(new NotificationPreferenceChangeEvent(false,
							false, 504));
				}  else if (error.getCause() != null && error.getCause().getCause() != null && error.getCause().getCause() instanceof CertificateException){
					EventBus.getDefault().post(new NotificationPreferenceChangeEvent(false,
							false, -1));
				} else if(error.networkResponse != null){
					if (error.networkResponse.statusCode == 401){
						UserInfoHandler.updateUserCredentials();
					}
					EventBus.getDefault().post(new NotificationPreferenceChangeEvent(
							false, false, error.networkResponse.statusCode));
				}  else {
					EventBus.getDefault().post(new NotificationPreferenceChangeEvent(
							false, false, -2));
				}
			}


		}
		) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json");
				headers.put("Authorization", getAuthHeader(false));
				return headers;
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				log.debug("postNotificationPreference response = " + response.statusCode);
				// Runs on Volley's network thread before delivery, so the success event for any
				// status from 200 to 204 is posted before the body is parsed and does not depend
				// on the body being valid JSON.
				if (response.statusCode >= 200 && response.statusCode <= 204){
					EventBus.getDefault().post(new NotificationPreferenceChangeEvent(false,
							true, 0));
				}

				try {
					String jsonString =
							new String(response.data,
									HttpHeaderParser.parseCharset(response.headers, "utf-8"));
					//An empty body yields an empty object
					JSONObject jsonResponse;
					// Treats both null and "" as empty, so a bodiless 204 still yields a success
					// with an empty object.
					if (TextUtils.isEmpty(jsonString)) {
						jsonResponse = new JSONObject();
					} else {
						jsonResponse = new JSONObject(jsonString);
					}

					return Response.success(jsonResponse,
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException | JSONException e) {
					log.error("parseNetworkResponse:"+e);
					return Response.error(new ParseError(e));
				}
			}
		};
		// No retry policy is set here, so Volley's default timeout and retry count apply, unlike
		// the other requests in this class.
		req.setShouldCache(false);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

	public static void getNotificationPreference(final String workspaceId){
		String getData = getBaseUrl()
				+ "/my/settings/notification_preference?workspace_id=" + workspaceId;
		JsonObjectRequest req = new JsonObjectRequest(getData, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				log.debug("getNotificationPreference:response:" + response.toString());
				// A reply without an "options" array is only printed. No preferences are updated
				// and no event is posted.
				try {
					WorkspaceTeamHandler.updateNotificationPreferences(workspaceId,
							response.getJSONArray("options"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			// Failures here are only logged, so callers get no error event for this request.
			@Override
			public void onErrorResponse(VolleyError error) {
				log.error("getNotificationPreference:Unable to get notification preference!!");
				error.printStackTrace();
			}
		}) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json");
				headers.put("Authorization", getAuthHeader(false));
				return headers;
			}
		};
		req.setShouldCache(false);
		int socketTimeout = 20000; //20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1, 2f);
		req.setRetryPolicy(policy);
		WorkspaceApp.getInstance().addToRequestQueue(req);
	}

}
