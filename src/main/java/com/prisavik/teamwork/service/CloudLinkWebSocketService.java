/*
 * Keeps an MQTT-over-WebSocket connection to the CloudLink notification server open while the
 * app's process is in the foreground, and routes incoming messages to GCMNotificationHelperClass.
 * onStartCommand starts the setup chain: ServiceHandler, on its own HandlerThread, fetches the
 * subscription ids, then the WSS URL, then connects and subscribes. EventBus events tie the steps
 * together, and exec runs the socket work one task at a time. The flags isWebSocketCreated and
 * isCreateGoingOn, the maxRetries counter, clientId and webSocket are shared by every step.
 * Failures go through retryConnection, which restarts the chain up to three times before reporting
 * maxRetries to the error listener and closing.
 */
package com.prisavik.teamwork.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.event.CloudLinkWebSocketEvent;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.utilities.GCMNotificationHelperClass;
import com.prisavik.teamwork.utilities.NewRelicUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.log4j.Logger;
import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service to create and connect Web socket to the CloudLink server and handles all the
 * web socket exchanges with the server.
 * Fetches wss url, subscription ids and connects to the server over MQTT.
 * If user backgrounds the App, the web socket connection would be closed.
 */
public class CloudLinkWebSocketService extends Service
{
	private static Logger log = Logger.getLogger(CloudLinkWebSocketService.class);
	/**
	 * Message codes handled by ServiceHandler.handleMessage. CONNECT, CLOSE and SUBSCRIBE do their
	 * work on exec, while the URL and subscription-id fetches run directly on the handler thread.
	 */
	private static final int CONNECT_TO_WEB_SOCKET = 1;
	private static final int CLOSE_WEB_SOCKET = 2;
	public static final int GET_WEBSOCKET_URL = 3;
	public static final int GET_SUBSCRIPTION_ID = 4;
	public static final int SUBSCRIBE_TO_MQTT = 5;
	/**
	 * Bundle key under which sendMsgToHandler stores a non-empty close reason. CLOSE_WEB_SOCKET
	 * reads it back, and the reason "reset" makes cleanUpResources restart instead of stopping the
	 * service.
	 */
	private static final String KEY_MESSAGE = "keyMessage";
	/**
	 * Taken from WorkspaceApp each time a connection starts. It receives onSocketConnected after a
	 * successful subscribe, and onWebSocketError with a LONGPOLL_FALLBACK_* string or with the
	 * close reason, which may be "" or null.
	 */
	private CloudLinkWebSocketErrorListener errorListener;
	private static final String LONGPOLL_FALLBACK_MAX_RETRIES = "maxRetries";
	private static final String LONGPOLL_FALLBACK_NO_WSS_URL = "noWssUrl";
	private static final String LONGPOLL_FALLBACK_NO_AUTH_TOKEN = "noAuthToken";
	/**
	 * Set once the retry limit is hit, so maxReConnectionTries reports and stops only once until
	 * resetRetryValues clears it.
	 */
	private boolean fallbackLongPoll;
	/**
	 * One entry per subscription request sent by getSubscriptionId. allSubscriptionIdsFetched is
	 * true only when every entry has been flipped to true by a response.
	 */
	private Map<String, Boolean> subsrciptionIds = new HashMap<>();
	/**
	 * IM endpoint from UserInfoHandler. It is used as the MQTT client id, as the prefix of every
	 * topic and as deviceId in the subscription body, and it is set to null on disconnect.
	 */
	private String clientId;
	private String subscriptionId;
	/**
	 * Kept from onStartCommand so that a "reset" close can call startWebSocketConnection again
	 * with the same id.
	 */
	private int startId;

	public interface CloudLinkWebSocketErrorListener
	{
		void onWebSocketError(String error);
		void onSocketConnected();
	}

	/**
	 * Static method to check if the {@link WorkspaceApp} is in foreground and start the
	 * CloudLinkWebSocketService
	 *
	 * @param context The Context used to start the service.
	 */
	public static void startCloudLinkWebSocketFromWorkspaceApp(Context context)
	{
		// When the process is not in the foreground, nothing is started and the call does nothing.
		if (isAppOnForeground(context, WorkspaceApp.getInstance().getPackageName()))
		{
			Intent serviceIntent = new Intent(context, CloudLinkWebSocketService.class);
			context.startService(serviceIntent);
		}
	}

	/**
	 * Returns true only if some running process has exactly this name and IMPORTANCE_FOREGROUND. A
	 * null process list gives false.
	 */
	private static boolean isAppOnForeground(Context context, String appPackageName)
	{
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		assert activityManager != null;
		List<ActivityManager.RunningAppProcessInfo> appProcesses =
				activityManager.getRunningAppProcesses();
		if (appProcesses == null)
		{
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
		{
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo
					.IMPORTANCE_FOREGROUND
					&& appProcess.processName.equals(appPackageName))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * One worker and an unbounded queue, so createSocket, the close work and subscribe run
	 * strictly in submission order and never overlap. After shutdown, DiscardPolicy silently drops
	 * new tasks, and handleMessage checks for shutdown before submitting.
	 */
	private ThreadPoolExecutor exec = new ThreadPoolExecutor(1, 1, 0L,
			TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new ThreadPoolExecutor
			.DiscardPolicy());

	/**
	 * isWebSocketCreated becomes true only after a successful connect. isCreateGoingOn covers the
	 * time from start until connect succeeds or fails. Together they stop startWebSocketConnection
	 * from running twice.
	 */
	private boolean isWebSocketCreated = false;
	private boolean isCreateGoingOn = false;
	private Handler mServiceHandler;
	private HandlerThread handlerThread;
	/**
	 * Failed attempts so far. Callers increment it after calling retryConnection, so the first
	 * failure sees 0 and restarts, and the fourth failure sees 3 and gives up.
	 */
	private int maxRetries;
	/**
	 * Created lazily in createSocket and reused across retries until cleanUpResources nulls it.
	 */
	private MqttAndroidClient webSocket;

	@Override
	public IBinder onBind(Intent intent)
	{
		// Start-only service. It does not support binding.
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// EventBus refuses to register the same subscriber twice, hence the check.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		// Supplies the looper for ServiceHandler. The handler itself is created only in
		// startWebSocketConnection.
		handlerThread = new HandlerThread("CloudLinkWebSocketThread");
		handlerThread.start();
		log.debug("Websocket Service started");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Three cases. In the foreground with no socket, a start is attempted if the network is
		// up. In the background, the socket is closed and the service is not restarted. In the
		// foreground with a socket already open, nothing happens.
		if (isAppOnForeground(this, WorkspaceApp.getInstance().getPackageName()) && !isWebSocketCreated)
		{
			if (CommonUtils.isNetworkAvailable())
			{
				// Every fresh start from onStartCommand gives the connection a full set of three
				// retries.
				resetRetryValues();
				startWebSocketConnection(startId);
			}
		}
		else if (!isAppOnForeground(this, WorkspaceApp.getInstance().getPackageName()))
		{
			stopWebSocketConnection();
			return START_NOT_STICKY;
		}
		return START_REDELIVER_INTENT;
	}

	/**
	 * Events from the Volley callbacks drive the setup chain. Fetched subscription ids lead to
	 * GET_WEBSOCKET_URL, and a SEND_WEBSOCKET_URL event leads to CONNECT_TO_WEB_SOCKET. If the
	 * handler is already gone, the event is ignored.
	 */
	@Subscribe
	public void onMessageEvent(final CloudLinkWebSocketEvent event)
	{
		switch (event.type)
		{
			// stop connection
			case CloudLinkWebSocketEvent.STOP_CONNECTION:
				log.debug("Received event STOP_CONNECTION");
				stopWebSocketConnection();
				break;
			// start connection
			case CloudLinkWebSocketEvent.SEND_WEBSOCKET_URL:
				if (mServiceHandler != null)
				{
					mServiceHandler.sendEmptyMessage(CONNECT_TO_WEB_SOCKET);
				}
				break;
			// subscription ids fetched
			case CloudLinkWebSocketEvent.SEND_SUBSCRIPTION_ID:
				if (mServiceHandler != null)
				{
					mServiceHandler.sendEmptyMessage(GET_WEBSOCKET_URL);
				}
				break;
			// web socket error
			case CloudLinkWebSocketEvent.RETRY_CONNECTION:
				// The counter is bumped after retryConnection so that its limit check sees the
				// count before this failure.
				isWebSocketCreated = false;
				retryConnection();
				maxRetries++;
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}
		if (handlerThread != null)
		{
			handlerThread.quit();
			handlerThread = null;
		}
		if (exec != null && !exec.isShutdown())
		{
			// Already queued tasks still run, and later submissions are discarded by the policy.
			exec.shutdown();
		}
		log.debug("Websocket Service stopped");
	}

	/**
	 * Needs the current user info and a live handler thread, and otherwise stops the service. A
	 * stored subscription id skips straight to fetching the URL; without one, the ids are fetched
	 * first.
	 */
	private void startWebSocketConnection(int startId)
	{
		log.debug("CloudLink isCloudLinkWebSocketCreated =" + isWebSocketCreated + " isCloudLinkCreateGoingOn ="
				+ isCreateGoingOn);
		if (UserInfoHandler.getCurrentUserInfo() != null)
		{
			if (handlerThread != null && handlerThread.isAlive())
			{
				if (!isWebSocketCreated && !isCreateGoingOn)
				{
					isCreateGoingOn = true;
					log.debug("CloudLink start webSocket");
					this.startId = startId;
					errorListener = WorkspaceApp.getInstance().getCloudLinkWebSocketListener();
					if (handlerThread == null)
					{
						stopSelf();
					}
					// A new handler is made on every start. A previous one is dropped by the
					// CLOSE_WEB_SOCKET handling.
					mServiceHandler = new ServiceHandler(handlerThread.getLooper());

					if (UserInfoHandler.getCurrentUserInfo().getCloudLinkWebSocketSubscriptionId() != null)
					{
						// Fetch web socket url
						mServiceHandler.sendEmptyMessage(GET_WEBSOCKET_URL);
					}
					else
					{
						// Get subscription id from server
						mServiceHandler.sendEmptyMessage(GET_SUBSCRIPTION_ID);
					}
				}
			}
			else
			{
				stopSelf();
			}
		}
		else
		{
			stopSelf();
		}
	}

	/**
	 * Close web socket connection.
	 */
	public void stopWebSocketConnection()
	{
		// Closes only when a socket exists or one is being built. The flags are cleared at once so
		// a later onStartCommand can start again. The empty reason makes this a final close, not a
		// reset.
		if (isWebSocketCreated || isCreateGoingOn)
		{
			log.debug("CloudLink WebSocket stopwebsocket");
			sendMsgToHandler(CLOSE_WEB_SOCKET, "");
			isWebSocketCreated = false;
			isCreateGoingOn = false;
		}
		else
		{
			log.debug("CloudLink WebSocket ignore stopWebSocketConnection as websocket is not yet created");
		}
	}

		/**
		 * Unsubscribes, then disconnects asynchronously, and calls cleanUpResources with the
		 * reason whether the disconnect succeeds or fails. If there is no client, or it is not
		 * connected, the cleanup runs at once. clientId and subscriptionId are cleared before the
		 * callback fires.
		 */
		public void disconnect(final String reason) throws MqttException
		{
			try
			{
				if (webSocket != null && webSocket.isConnected())
				{
					webSocket.unsubscribe(clientId + "/" + subscriptionId);
					IMqttToken disconnectToken = webSocket.disconnect();
					clientId = null;
					subscriptionId = null;
					disconnectToken.setActionCallback(new IMqttActionListener()
					{
						@Override
						public void onSuccess(IMqttToken iMqttToken)
						{
							log.debug("CloudLink WebSocket Successfully disconnected");
							cleanUpResources(reason);
						}

						@Override
						public void onFailure(IMqttToken iMqttToken, Throwable throwable)
						{
							log.debug("CloudLink WebSocketFailed to disconnect ");
							cleanUpResources(reason);
						}
					});
				}
				else
				{
					cleanUpResources(reason);
				}
			}
			catch (IllegalArgumentException e)
			{
				log.error("Could not disconnect cleanly ", e);
				// The reason is dropped here, so even a "reset" close ends as a final close.
				cleanUpResources(null);
			}
		}

		/**
		 * Closes the client and unregisters the receivers of MqttAndroidClient. A "reset" close
		 * while in the foreground restarts at once and returns, keeping the handler thread, the
		 * executor and the retry count. Any other reason shuts everything down, tells the listener
		 * and stops the service.
		 */
		private void cleanUpResources(String reason)
		{
			if (webSocket != null)
			{
				try
				{
					webSocket.close();
					webSocket.unregisterResources();
					webSocket = null;
				}
				catch (IllegalArgumentException e1)
				{
					log.error("Could not close the socket : ", e1);
					webSocket = null;
				}
			}
			isWebSocketCreated = false;
			isCreateGoingOn = false;
			// TextUtils.isEmpty also covers a null reason.
			if (!TextUtils.isEmpty(reason) && reason.equals("reset") && isAppOnForeground(getApplicationContext(), WorkspaceApp.getInstance().getPackageName()))
			{
				startWebSocketConnection(startId);

				return;
			}
			else
			{
				if (handlerThread != null)
				{
					handlerThread.quit();
					handlerThread = null;
				}
			}
			// Reached only on a final close, which is why the executor shutdown and stopSelf come
			// after this point.
			resetRetryValues();
			if (exec != null && !exec.isShutdown())
			{
				exec.shutdown();
			}
			WorkspaceApp.getInstance().setCloudLinkWssRunning(false);
			if (isAppOnForeground(getApplicationContext(), WorkspaceApp.getInstance().getPackageName()))
			{
				errorListener.onWebSocketError(reason);
			}
			stopSelf();
		}

		/**
		 * Runs on exec after connect. Outside the foreground, or when the client is not connected,
		 * it disconnects and does a final cleanup. With a usable id string, it subscribes one
		 * topic per comma-separated id.
		 */
		public void subscribe() throws MqttException
		{
			try
			{
				if (webSocket != null)
				{
					if (isAppOnForeground(getApplicationContext(), WorkspaceApp.getInstance().getPackageName()) &&
							webSocket.isConnected())
					{
						subscriptionId = UserInfoHandler.getCurrentUserInfo().getCloudLinkWebSocketSubscriptionId();
						log.debug("CloudLink subscribe to mqtt with topic: " + clientId + " " + subscriptionId);
						if (TextUtils.isEmpty(subscriptionId))
						{
							// With no stored id, subscription ids are fetched again, and this
							// leads to another URL fetch and connect.
							mServiceHandler.sendEmptyMessage(GET_SUBSCRIPTION_ID);
						}
						else
						{
							String[] subscriptionIdArray = subscriptionId.split(",");
							// Four ids are expected, one per request in getSubscriptionId. With
							// fewer, the stored value is updated with the flag true, unlike the
							// false used when each id arrives, and all ids are fetched again.
							if (subscriptionIdArray.length < 4)
							{
								UserInfoHandler.updateWebSocketSubscriptionId(subscriptionId, true);
								mServiceHandler.sendEmptyMessage(GET_SUBSCRIPTION_ID);
								return;
							}
							String[] topics = new String[subscriptionIdArray.length];
							int[] qos = new int[subscriptionIdArray.length];
							for (int i = 0; i < subscriptionIdArray.length; i++)
							{
								// For example, clientId "e" and ids "a,b,c,d" give the topics e/a,
								// e/b, e/c and e/d, each at QoS 0, which means at most once
								// delivery.
								topics[i] = clientId + "/" + subscriptionIdArray[i];
								qos[i] = 0;
							}
							webSocket.subscribe(topics, qos).setActionCallback(new IMqttActionListener()
							{
								@Override
								public void onSuccess(IMqttToken iMqttToken)
								{
									if (webSocket != null)
									{
										// mqttCallback is installed only after the subscription
										// succeeds, so connectionLost and messageArrived are not
										// routed here before that.
										webSocket.setCallback(mqttCallback);
									}
									errorListener.onSocketConnected();
									VolleyHelperClass.getCloudLinkNotifications();
									log.debug("CloudLink webSocket Subscribed Successfully");
								}

								@Override
								public void onFailure(IMqttToken iMqttToken, Throwable throwable)
								{
									// On a failed subscription, createSocket is called again
									// directly on this callback thread and reuses the existing
									// client.
									isCreateGoingOn = false;
									createSocket();
									maxRetries++;
									log.debug("CloudLink webSocketSubscription failed");
								}
							});
						}
					}
					else
					{
						// The app has gone to the background, so this disconnect ends with a final
						// cleanup using the empty reason.
						if (webSocket.isConnected())
						{
							IMqttToken disconnectToken = webSocket.disconnect();
							clientId = null;
							subscriptionId = null;
							disconnectToken.setActionCallback(new IMqttActionListener()
							{
								@Override
								public void onSuccess(IMqttToken iMqttToken)
								{
									log.debug("CloudLink WebSocket Successfully disconnected");
									cleanUpResources("");
								}

								@Override
								public void onFailure(IMqttToken iMqttToken, Throwable throwable)
								{
									log.debug("CloudLink WebSocketFailed to disconnect");
									cleanUpResources("");
								}
							});
						}
						else
						{
							cleanUpResources("");
						}
					}
				}
				else
				{
					cleanUpResources("");
				}
			}
			catch (IllegalArgumentException e)
			{
				log.error("Could not disconnect cleanly ", e);
				cleanUpResources(null);
			}
		}

		/**
		 * Send message to {@link #mServiceHandler}.
		 *
		 * @param messageType The type of message.
		 *                    Supported values are {@link #CONNECT_TO_WEB_SOCKET},
		 *                    {@link #CLOSE_WEB_SOCKET}, {@link #GET_WEBSOCKET_URL}
		 *                    and {@link #SUBSCRIBE_TO_MQTT}
		 */
		public void sendMsgToHandler(int messageType, String message)
		{

			// While a client exists, every type is queued, with the reason in a Bundle only when
			// it is non-empty. Without a client, only CLOSE_WEB_SOCKET goes through, and it runs
			// cleanUpResources inline on the caller's thread if the handler is also gone. Other
			// types are dropped.
			if (webSocket != null && mServiceHandler != null)
			{
				if (!TextUtils.isEmpty(message))
				{
					Message msg = Message.obtain();
					msg.what = messageType;
					Bundle bundle = new Bundle();
					bundle.putString(KEY_MESSAGE, message);
					msg.setData(bundle);
					if (mServiceHandler != null)
					{
						mServiceHandler.sendMessage(msg);
					}
				}
				else
				{
					mServiceHandler.sendEmptyMessage(messageType);
				}
			}
			else if (messageType == CLOSE_WEB_SOCKET)
			{
				if (mServiceHandler != null)
				{
					if (!TextUtils.isEmpty(message))
					{
						Message msg = Message.obtain();
						msg.what = messageType;
						Bundle bundle = new Bundle();
						bundle.putString(KEY_MESSAGE, message);
						msg.setData(bundle);
						if (mServiceHandler != null)
						{
							mServiceHandler.sendMessage(msg);
						}
					}
					else
					{
						mServiceHandler.sendEmptyMessage(messageType);
					}
				}
				else
				{
					cleanUpResources(message);
				}
			}
		}

		/**
		 * Installed by subscribe. A lost connection retries only while a handler exists, which is
		 * not the case during a close, while the app is in the foreground and while no creation is
		 * under way.
		 */
		MqttCallback mqttCallback = new MqttCallback()
		{
			@Override
			public void connectionLost(Throwable cause)
			{
				log.error("cloudLink webSocket connection Lost");
				isWebSocketCreated = false;
				if (mServiceHandler != null)
				{
					if (isAppOnForeground(getApplicationContext(), WorkspaceApp.getInstance().getPackageName()) && !isCreateGoingOn)
					{
						retryConnection();
					}
				}
			}

			@Override
			public void messageArrived(String topic, MqttMessage message) throws Exception
			{
				log.debug("cloudLink webSocket messages arrived " + message.getQos() + " " + message.toString());
				// The payload must be a JSON object string. The parsed object is passed on with
				// the flag true.
				GCMNotificationHelperClass.cloudLinkResponseHandle(new JSONObject(message.toString()), true);
			}

			@Override
			public void deliveryComplete(IMqttDeliveryToken token)
			{
				log.debug("cloudLink webSocket delivery complete" + token);
			}
		};

		/**
		 * Runs on exec. Outside the foreground or without user info, it only clears
		 * isCreateGoingOn. A missing URL or auth header is reported and closes the connection
		 * without any retry. Otherwise it connects asynchronously, and any failure goes through
		 * retryConnection.
		 */
		private void createSocket()
		{
			if (isAppOnForeground(getApplicationContext(), WorkspaceApp.getInstance().getPackageName()) &&
					UserInfoHandler.getCurrentUserInfo() != null)
			{
				if (TextUtils.isEmpty(UserInfoHandler.getCurrentUserInfo().getCloudLinkWebSocketUrl()))
				{
					errorListener.onWebSocketError(LONGPOLL_FALLBACK_NO_WSS_URL);
					log.debug("CloudLink webSocket createSocket wss Server");
					NewRelicUtils.getInstance().reportWebSocketClosed(HttpURLConnection.HTTP_BAD_REQUEST, LONGPOLL_FALLBACK_NO_WSS_URL);
					stopWebSocketConnection();
				}
				else if (TextUtils.isEmpty(VolleyHelperClass.getAuthHeaderNoException(true)))
				{
					errorListener.onWebSocketError(LONGPOLL_FALLBACK_NO_AUTH_TOKEN);
					log.debug("CloudLink webSocket createSocket token");
					NewRelicUtils.getInstance().reportWebSocketClosed(HttpURLConnection.HTTP_BAD_REQUEST, LONGPOLL_FALLBACK_NO_AUTH_TOKEN);
					stopWebSocketConnection();
				}
				else
				{
					log.debug("cloudLink webSocketUrl: " + UserInfoHandler.getCurrentUserInfo().getCloudLinkWebSocketUrl());
					if (webSocket == null)
					{
						// Reused across retries. After a reset cleanup it is null, so a new client
						// is built with the current URL and clientId.
						webSocket = new MqttAndroidClient(getApplicationContext(), UserInfoHandler.getCurrentUserInfo().getCloudLinkWebSocketUrl(), clientId, new MemoryPersistence());
					}
					try
					{

						IMqttToken token = webSocket.connect(getMqttConnectionOption());
						token.setActionCallback(new IMqttActionListener()
						{
							@Override
							public void onSuccess(IMqttToken asyncActionToken)
							{
								log.debug("CloudLink webSocket successfully connected to server");
								if (webSocket != null)
								{
									try
									{
										// A failure to set the buffer options is handled like a
										// failed connect.
										webSocket.setBufferOpts(getDisconnectedBufferOptions());
									}
									catch (RuntimeException e)
									{
										e.printStackTrace();
										retryConnection();
										maxRetries++;
										return;
									}
									isCreateGoingOn = false;
									isWebSocketCreated = true;
									// The empty message makes this a plain sendEmptyMessage. It is
									// delivered only while both webSocket and mServiceHandler are
									// non-null.
									sendMsgToHandler(SUBSCRIBE_TO_MQTT,"");
								}
							}

							@Override
							public void onFailure(IMqttToken asyncActionToken, Throwable exception)
							{
								log.debug("CloudLink webSocket:unable to connect to server");
								retryConnection();
								maxRetries++;
							}
						});
					}
					catch (MqttException e)
					{
						e.printStackTrace();
						retryConnection();
						maxRetries++;
					}
					catch (IllegalArgumentException exp)
					{
						retryConnection();
						maxRetries++;
					}
				}

			}
			else
			{
				isCreateGoingOn = false;
			}
		}

	/**
	 * Keep-alive is 60 s and the connect timeout 30 s. If building the TLS context fails, the
	 * options are returned without the custom socket factory.
	 */
	private MqttConnectOptions getMqttConnectionOption()
	{
		MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
		// With a clean session the server keeps no subscriptions between connects, so subscribe
		// must run again after every connect.
		mqttConnectOptions.setCleanSession(true);
		mqttConnectOptions.setAutomaticReconnect(true);
		mqttConnectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_DEFAULT);
		mqttConnectOptions.setKeepAliveInterval(60);
		mqttConnectOptions.setConnectionTimeout(30);

		try
		{
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Default trust managers, so the server certificate is validated
			sslContext.init(null, null, new SecureRandom());
			mqttConnectOptions.setSocketFactory(sslContext.getSocketFactory());
		}
		catch (NoSuchAlgorithmException | KeyManagementException e)
		{
			log.debug("cloudlink " + e.getCause());
			e.printStackTrace();
		}

		return mqttConnectOptions;
	}

	/**
	 * While disconnected, up to 100 outgoing messages are buffered and persisted. When the buffer
	 * is full, new messages are refused rather than the oldest being deleted.
	 */
	private DisconnectedBufferOptions getDisconnectedBufferOptions()
	{
		DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
		disconnectedBufferOptions.setBufferEnabled(true);
		disconnectedBufferOptions.setBufferSize(100);
		disconnectedBufferOptions.setPersistBuffer(true);
		disconnectedBufferOptions.setDeleteOldestMessages(false);

		return disconnectedBufferOptions;
	}

		/**
		 * Below three attempts, it reports the count and closes with "reset", which makes
		 * cleanUpResources run startWebSocketConnection again. If the handler thread is already
		 * gone after a final close, it restarts the service instead, and onStartCommand may then
		 * reset the counter.
		 */
		private void retryConnection()
		{
			isCreateGoingOn = false;
			if (maxRetries >= 3)
			{
				log.debug("CloudLink webSocket maxRetries acheived:Close webSocket");
				maxReConnectionTries(LONGPOLL_FALLBACK_MAX_RETRIES);
			}
			else
			{
				log.debug("CloudLink webSocket restarting");
				NewRelicUtils.getInstance().reportWebSocketRetryConnection(maxRetries);
				if (handlerThread != null)
				{
					sendMsgToHandler(CLOSE_WEB_SOCKET, "reset");
				}
				else
				{
					if (isAppOnForeground(getApplicationContext(), WorkspaceApp.getInstance().getPackageName()))
					{
						Intent serviceIntent = new Intent(getApplicationContext(), CloudLinkWebSocketService.class);
						getApplicationContext().startService(serviceIntent);
					}
				}
			}
		}

		/**
		 * Reports the failure and stops only on the first call. Later calls just set the flag
		 * again.
		 */
		private void maxReConnectionTries(String error)
		{
			if (!fallbackLongPoll)
			{
				NewRelicUtils.getInstance().reportWebSocketClosed(HttpURLConnection.HTTP_BAD_REQUEST, error);
				errorListener.onWebSocketError(error);
				stopWebSocketConnection();
			}
			fallbackLongPoll = true;
		}

		private void resetRetryValues()
		{
			fallbackLongPoll = false;
			maxRetries = 0;
		}

	/**
	 * Sets clientId, marks all four keys as unfetched before any request goes out, and sends four
	 * POSTs. Each POST differs in its regex subject filter, the admin topic flag and the record
	 * flag.
	 */
	private void getSubscriptionId()
	{
		clientId = UserInfoHandler.getImEndPoint();
		subsrciptionIds.put("Typing", false);
		subsrciptionIds.put("Message", false);
		subsrciptionIds.put("Sync", false);
		subsrciptionIds.put("Users", false);
		callGetSubscriptionId("Typing",
				getSubscriptionParams(false, "^/2017-09-01/conversations/[^-/]+/messages/[^/]+$", true));
		callGetSubscriptionId("Message",
				getSubscriptionParams(false, "^/2017-09-01/conversations/[^-/]+/participants/[^/]+$", true));
		callGetSubscriptionId("Sync",
				getSubscriptionParams(false, "^/2017-09-01/conversations/[^-/]+/participants/[^/]+/typing$", false));
		callGetSubscriptionId("Users",
				getSubscriptionParams(true, "^/2017-09-01/users", true));
	}


		/**
		 * An exception while building the body is swallowed, so a partly filled object is
		 * returned. isAdminTopic selects which topic name is used.
		 */
		private JSONObject getSubscriptionParams(boolean isAdminTopic, String subjectFilter, boolean isRecordNotification)
		{
			JSONObject jObj = new JSONObject();

			try
			{
				jObj.put("topic", isAdminTopic ? "platform-api-admin" : "platform-api-conversations");
				jObj.put("subjectFilter", subjectFilter);
				jObj.put("transport", "websocket");
				jObj.put("deviceId", clientId);
				jObj.put("recordNotifications", isRecordNotification);
				jObj.put("applicationId", "teamwork-android");
			}
			catch (Exception e)
			{
			}

			return jObj;
		}

		/**
		 * Requests a subscription id for the given key from the server.
		 */
		public void callGetSubscriptionId(final String key, JSONObject jParams)
		{
			log.debug("getSubscriptionIdForClient called" + jParams.toString());
			JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(
					Request.Method.POST,
					VolleyHelperClass.getCloudLinkImUrl(Constants.UrlTypes.NOTIFY) + "/subscriptions", jParams,
					response -> {
						log.debug("getSubscriptionIdForClient:response:" + response.toString());
						try
						{
							// Each response stores its own id. Only the response that completes
							// the set posts SEND_SUBSCRIPTION_ID, carrying the id from that
							// response.
							String subscriptionId = response.getString("subscriptionId");
							UserInfoHandler.updateWebSocketSubscriptionId(subscriptionId, false);
							subsrciptionIds.put(key, true);
							if(allSubscriptionIdsFetched()){
								EventBus.getDefault().post(new CloudLinkWebSocketEvent(CloudLinkWebSocketEvent.SEND_SUBSCRIPTION_ID, subscriptionId));
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}, error -> {
				log.error("getSubscriptionIdForClient:Unable to post Fcm Token!!", error);
				// Every error posts event type 0, which stops the connection. A 401 also
				// refreshes the token, and a 403 also disables IM.
				EventBus.getDefault().post(new CloudLinkWebSocketEvent(CloudLinkWebSocketEvent.STOP_CONNECTION, ""));
				if (error.networkResponse != null)
				{
					if (error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED)
					{
						UserInfoHandler.refreshCloudLinkToken();
					}
					if(error.networkResponse.statusCode ==  HttpURLConnection.HTTP_FORBIDDEN)
					{
						WorkspaceApp.getInstance().setImEnabled(false);
					}

					if (error.networkResponse.data != null)
					{
						log.debug("error data : " + new String(error.networkResponse.data));
					}
				}
			}
			)
			{
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError
				{
					HashMap<String, String> headers = new HashMap<>();
					headers.put("Content-Type", "application/json");
					headers.put("Authorization", VolleyHelperClass.getAuthHeader(true));

					return headers;
				}

			};

			// Subscription POSTs must never be answered from the cache.
			mJsonObjectRequest.setShouldCache(false);
			// 10 s timeout with one retry. With backoff 2.0, the retry's timeout becomes 10000 +
			// 10000 × 2 = 30000 ms.
			mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 2.0F));
			WorkspaceApp.getInstance().addToRequestQueue(mJsonObjectRequest);
		}

	/**
	 * An empty map also gives true. getSubscriptionId fills all four keys before it sends
	 * anything.
	 */
	private boolean allSubscriptionIdsFetched(){
	for (Map.Entry<String, Boolean> entry:subsrciptionIds.entrySet()){
		if (!entry.getValue()){
			return false;
		}
	}
	return true;
	}

		/**
		 * Runs on handlerThread. Once exec is shut down, every message is ignored.
		 */
		private final class ServiceHandler extends Handler
		{
			ServiceHandler(Looper looper)
			{
				super(looper);
			}

			@Override
			public void handleMessage(Message msg)
			{
				log.debug("CloudLink webSocket in handler :" + msg.what);
				if (!exec.isTerminating() && !exec.isTerminated() && !exec.isShutdown())
				{
						switch (msg.what)

						{
							case CONNECT_TO_WEB_SOCKET:
								exec.execute(() -> createSocket());
								break;
							case CLOSE_WEB_SOCKET:
                                // Null when the close was sent without a reason.
                                String reason = msg.getData().getString(KEY_MESSAGE);
								log.debug("CLOSE_WEB_SOCKET reason = "+ reason);
								exec.execute(() -> {
									// With no client and no reason, there is nothing to
									// disconnect, so the thread is quit and the service stopped
									// without telling the listener.
									if (webSocket == null && TextUtils.isEmpty(reason))
									{
										if (handlerThread != null)
										{
											handlerThread.quit();
											handlerThread = null;
										}
										stopSelf();
									}
									else
									{
										log.debug("CloudLink webSocket closeConnection");
										if (mServiceHandler != null)
										{
											// Pending messages and the handler are dropped. This
											// also means sendMsgToHandler and connectionLost find
											// no handler while the close runs.
											mServiceHandler.removeCallbacksAndMessages(null);
										}
										mServiceHandler = null;
										try
										{
											disconnect(reason);
										}
										catch (MqttException e)
										{
											e.printStackTrace();
											cleanUpResources(reason);
										}
									}
								});
								break;
							case GET_WEBSOCKET_URL:
								// Set here as well, because this path can skip getSubscriptionId
								// when a stored id exists.
								clientId = UserInfoHandler.getImEndPoint();
								VolleyHelperClass.getCloudLinkWebSocketUrl();
								break;
							case GET_SUBSCRIPTION_ID:
								getSubscriptionId();
								break;
							case SUBSCRIBE_TO_MQTT:
								exec.execute(()->
								{
									try
									{
										subscribe();
									}
									catch (MqttException e)
									{
										// The exception is only printed. No retry or cleanup
										// follows.
										e.printStackTrace();
									}
								});
								break;
						}
				}
			}
		}
}
