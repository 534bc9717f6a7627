/*
 * Walks every network interface and its addresses in the order the system reports them, and
 * returns the first IPv4 address that is not loopback as dotted text; IPv6 addresses are skipped.
 */
package com.lannotix.antusedcar.bbs.tools;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 本机的IPv4地址（第一个非回环地址），没有网络时返回null
 */
public class GetIPAddressUtils {

    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }
}
