/*
 * Stand-in for the SignalA hub client (com.zsoft.signala), which no registry serves. A connection to
 * the hub address (the stand-in server's /signalr/hubs, see stubs/standin/Hub.java) by long polling:
 * Start() asks for a connection id and then polls on a background thread; each event the hub pushes
 * goes to OnMessage and to the callback that its proxy registered with On; Invoke calls a hub method.
 * States, events and answers are handed over on the main thread; the context is not used (the app
 * makes the connection in a field initialiser, before its activity has one). Stop() ends the polling.
 * When a poll fails the connection turns Disconnected (a second later), and the caller may Start it
 * again.
 */
package com.zsoft.signala.hubs;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Looper;

import com.zsoft.signala.ConnectionState;
import com.zsoft.signala.transport.StateBase;
import com.zsoft.signala.transport.longpolling.LongPollingTransport;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HubConnection {
    private final String url;
    private final Handler main;
    /** Event callbacks by hub name (lower case), then event name. */
    private final Map<String, Map<String, HubOnDataCallback>> events = new HashMap<>();
    private StateBase state = new StateBase(ConnectionState.Disconnected);
    private volatile String connectionId;
    /** Counts Starts and Stops; a polling thread serves only the run it was started for. */
    private volatile int run;

    public HubConnection(String url, Context context, LongPollingTransport transport) {
        this.url = url;
        this.main = new Handler(Looper.getMainLooper());
    }

    public abstract void OnError(Exception exception);

    public abstract void OnMessage(String message);

    public abstract void OnStateChanged(StateBase oldState, StateBase newState);

    public IHubProxy CreateHubProxy(final String hubName) throws OperationApplicationException {
        final Map<String, HubOnDataCallback> callbacks = new HashMap<>();
        events.put(hubName.toLowerCase(), callbacks);
        return new IHubProxy() {
            @Override
            public void On(String eventName, HubOnDataCallback callback) {
                callbacks.put(eventName, callback);
            }

            @Override
            public void Invoke(String method, List<String> args, final HubInvokeCallback callback) {
                final Map<String, String> form = new HashMap<>();
                form.put("connectionId", String.valueOf(connectionId));
                form.put("hub", hubName);
                form.put("method", method);
                form.put("args", new JSONArray(args).toString());
                background("signala invoke", new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject reply = post("send", form);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.OnResult(reply.optBoolean("state"), reply.optString("message"));
                                }
                            });
                        } catch (final Exception e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.OnError(e);
                                }
                            });
                        }
                    }
                });
            }
        };
    }

    public void Start() {
        if (state.getState() != ConnectionState.Disconnected) {
            return;
        }
        final int mine = ++run;
        setState(ConnectionState.Connecting);
        background("signala poll", new Runnable() {
            @Override
            public void run() {
                listen(mine);
            }
        });
    }

    public void Stop() {
        if (state.getState() == ConnectionState.Disconnected) {
            return;
        }
        run++;
        abort(connectionId);
        connectionId = null;
        setState(ConnectionState.Disconnected);
    }

    private void setState(ConnectionState newState) {
        StateBase old = state;
        state = new StateBase(newState);
        OnStateChanged(old, state);
    }

    private void listen(final int mine) {
        String id = null;
        try {
            id = post("connect", new HashMap<String, String>()).getString("message");
            final String connected = id;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (run == mine) {
                        connectionId = connected;
                        setState(ConnectionState.Connected);
                    }
                }
            });
            Map<String, String> form = new HashMap<>();
            form.put("connectionId", id);
            while (run == mine) {
                JSONObject reply = post("poll", form);
                if (!reply.optBoolean("state")) {
                    throw new IOException(reply.optString("message"));
                }
                JSONArray pushed = reply.getJSONArray("message");
                for (int i = 0; i < pushed.length(); i++) {
                    final JSONObject event = pushed.getJSONObject(i);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (run == mine) {
                                deliver(event);
                            }
                        }
                    });
                }
            }
            abort(id);
        } catch (final Exception e) {
            if (run != mine) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    OnError(e);
                }
            });
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (run == mine) {
                        run++;
                        connectionId = null;
                        setState(ConnectionState.Disconnected);
                    }
                }
            }, 1000);
        }
    }

    private void deliver(JSONObject event) {
        OnMessage(event.toString());
        Map<String, HubOnDataCallback> callbacks = events.get(event.optString("hub").toLowerCase());
        HubOnDataCallback callback = callbacks == null ? null : callbacks.get(event.optString("method"));
        if (callback != null) {
            callback.OnReceived(event.optJSONArray("args"));
        }
    }

    private void abort(String id) {
        if (id == null) {
            return;
        }
        final Map<String, String> form = new HashMap<>();
        form.put("connectionId", id);
        background("signala abort", new Runnable() {
            @Override
            public void run() {
                try {
                    post("abort", form);
                } catch (Exception ignored) {
                    // the hub drops what it no longer hears from
                }
            }
        });
    }

    private static void background(String name, Runnable work) {
        Thread thread = new Thread(work, name);
        thread.setDaemon(true);
        thread.start();
    }

    /** A form POST to the hub address plus "/" + action; the reply as JSON. */
    private JSONObject post(String action, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(url + "/" + action).openConnection();
        try {
            http.setConnectTimeout(10000);
            http.setReadTimeout(30000);
            http.setDoOutput(true);
            http.setRequestMethod("POST");
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
            }
            return new JSONObject(text.toString("UTF-8"));
        } finally {
            http.disconnect();
        }
    }
}
