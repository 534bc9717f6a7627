/*
 * Stand-in for the SignalA hub client (com.zsoft.signala), which no registry serves: the states a
 * HubConnection goes through.
 */
package com.zsoft.signala;

public enum ConnectionState {
    Connecting, Connected, Reconnecting, Disconnecting, Disconnected
}
