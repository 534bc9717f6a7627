/*
 * Stand-in for the SignalA hub client (com.zsoft.signala): names the long-polling transport, the one
 * way the stand-in HubConnection talks to its hub.
 */
package com.zsoft.signala.transport.longpolling;

/**
 * Empty in this stub, while SignalA's long-polling transport carries the connection's traffic.
 */
public class LongPollingTransport {
}
