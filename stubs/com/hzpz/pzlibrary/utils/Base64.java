/*
 * Stand-in for Base64 of the private "pzlibrary" (com.hzpz.pzlibrary), which no registry serves:
 * standard Base64 on one line, handed on to android.util.Base64.
 */
package com.hzpz.pzlibrary.utils;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
