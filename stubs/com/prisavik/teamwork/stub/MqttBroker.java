package com.prisavik.teamwork.stub;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.Properties;
import java.util.function.Predicate;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * Stand-in for the CloudLink notification service's MQTT endpoint (the websocketUrl that
 * POST /connections hands out), which can't be had here. The served Moquette broker carries the
 * MQTT, on a loopback port of its own; in front of it, MQTT over TLS websocket on
 * 127.0.0.1:{@link StandInServer#MQTT_PORT} with the stand-in's certificate lets in only a
 * connection token that the stand-in accepts (?token= in the URL, as the app sends no MQTT
 * credentials) and passes each websocket's bytes to the broker and back.
 */
class MqttBroker {

    private final Server broker = new Server();
    private final MockWebServer front = new MockWebServer();

    MqttBroker(SSLSocketFactory tls, String host, int port, Predicate<String> acceptsToken) throws IOException {
        Properties config = new Properties();
        config.setProperty(BrokerConstants.HOST_PROPERTY_NAME, host);
        config.setProperty(BrokerConstants.PORT_PROPERTY_NAME, "0");
        config.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        config.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false");
        config.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        broker.startServer(new MemoryConfig(config));
        front.useHttps(tls, false);
        front.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        front.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                if (!"/mqtt".equals(url.encodedPath()) || !acceptsToken.test(url.queryParameter("token"))) {
                    return new MockResponse().setResponseCode(401);
                }
                return new MockResponse().setHeader("Sec-WebSocket-Protocol", "mqtt").withWebSocketUpgrade(new Relay(host));
            }
        });
        front.start(InetAddress.getByName(host), port);
    }

    /** Publishes to an MQTT topic, at most once, as the notification service does for a subscription. */
    void publish(String topic, byte[] payload) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_MOST_ONCE).retained(false)
                .payload(Unpooled.wrappedBuffer(payload)).build(), "stand-in");
    }

    /** One websocket's bytes to a connection of its own to the broker, and the broker's back. */
    private final class Relay extends WebSocketListener {
        private final String host;
        private Socket socket;

        Relay(String host) {
            this.host = host;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            try {
                socket = new Socket(host, broker.getPort());
            } catch (IOException e) {
                webSocket.close(1011, "broker unreachable");
                return;
            }
            Thread back = new Thread(() -> {
                byte[] buffer = new byte[8192];
                try (InputStream in = socket.getInputStream()) {
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        webSocket.send(ByteString.of(buffer, 0, read));
                    }
                } catch (IOException ignored) {
                    // the websocket closed the connection
                }
                webSocket.close(1000, null);
            }, "mqtt-relay");
            back.setDaemon(true);
            back.start();
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            try {
                socket.getOutputStream().write(bytes.toByteArray());
            } catch (IOException e) {
                webSocket.close(1011, "broker closed");
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            close();
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            close();
        }

        private void close() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
