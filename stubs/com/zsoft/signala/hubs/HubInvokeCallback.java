/*
 * Stand-in for the SignalA hub client (com.zsoft.signala): the answer to IHubProxy.Invoke, on the
 * main thread.
 */
package com.zsoft.signala.hubs;

public interface HubInvokeCallback {
    void OnResult(boolean succeeded, String response);

    void OnError(Exception ex);
}
