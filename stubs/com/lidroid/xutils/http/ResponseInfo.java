/*
 * Stand-in for ResponseInfo of xUtils 2 (com.lidroid.xutils), which no registry serves: the reply
 * body that HttpUtils.send hands to RequestCallBack.onSuccess.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
