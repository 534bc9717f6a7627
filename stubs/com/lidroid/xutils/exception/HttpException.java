/*
 * Stand-in for HttpException of xUtils 2 (com.lidroid.xutils), which no registry serves: the
 * failure that HttpUtils.send hands to RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
