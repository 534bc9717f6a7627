/*
 * Stand-in for the SignalA hub client (com.zsoft.signala): one state of a HubConnection, as handed to
 * OnStateChanged.
 */
package com.zsoft.signala.transport;

import com.zsoft.signala.ConnectionState;

public class StateBase {
    private final ConnectionState state;

    public StateBase(ConnectionState state) {
        this.state = state;
    }

    public ConnectionState getState() {
        return state;
    }
}
