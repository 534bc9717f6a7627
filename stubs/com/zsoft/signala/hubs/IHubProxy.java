/*
 * Stand-in for the SignalA hub client (com.zsoft.signala): one hub of a HubConnection; its events are
 * heard with On, its methods called with Invoke.
 */
package com.zsoft.signala.hubs;

import java.util.List;

public interface IHubProxy {
    void On(String eventName, HubOnDataCallback callback);

    void Invoke(String method, List<String> args, HubInvokeCallback callback);
}
