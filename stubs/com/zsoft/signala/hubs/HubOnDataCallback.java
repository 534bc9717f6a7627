/*
 * Stand-in for the SignalA hub client (com.zsoft.signala): an event the hub pushes, with its
 * arguments, on the main thread.
 */
package com.zsoft.signala.hubs;

import org.json.JSONArray;

public interface HubOnDataCallback {
    void OnReceived(JSONArray args);
}
