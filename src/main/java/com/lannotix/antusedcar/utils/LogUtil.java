/*
 * Wraps android.util.Log so that messages are written only while MainApplication.isDebug is true.
 * The one-argument methods use the fixed tag antche, and the two-argument ones take the caller's
 * tag.
 */
package com.lannotix.antusedcar.utils;

import android.util.Log;

import com.lannotix.antusedcar.base.MainApplication;

/**
 * 日志的帮助类
 */
public class LogUtil {

    private static final String TAG = "antche" ;

    /**
     * The constructor throws, so the class is used only through its static methods, even if
     * instantiated by reflection.
     */
    private LogUtil(){

        throw new UnsupportedOperationException("cannot be instantiated");

    }



    public static void i(String msg){

        // The flag is read on every call, so changing MainApplication.isDebug at runtime takes
        // effect on the next message.
        if(MainApplication.isDebug)

            Log.i(TAG, msg);

    }



    public static void d(String msg){

        if(MainApplication.isDebug)

            Log.d(TAG, msg);

    }

    public static void e(String msg){

        if(MainApplication.isDebug)

            Log.e(TAG, msg);

    }



    public static void v(String msg){

        if(MainApplication.isDebug)

            Log.v(TAG, msg);

    }

    public static void i(String tag,String msg){

        if(MainApplication.isDebug)

            Log.i(tag, msg);

    }



    public static void d(String tag,String msg){

        if(MainApplication.isDebug)

            Log.i(tag, msg);

    }

    public static void e(String tag,String msg){

        if(MainApplication.isDebug)

            Log.i(tag, msg);

    }



    public static void v(String tag,String msg){

        if(MainApplication.isDebug)

            Log.i(tag, msg);

    }
}
