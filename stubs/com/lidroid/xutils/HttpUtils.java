/*
 * Stand-in for HttpUtils of xUtils 2 (com.lidroid.xutils), which no registry serves. send() does
 * a real HTTP GET with loopj's AsyncHttpClient and hands the body as text to the RequestCallBack
 * (on the main thread), or an HttpException when the request fails.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpUtils {
    /** Each request gets a context of its own: in a shared one, concurrent GETs read each other's connection. */
    private final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), request, contentType,
                    handler, context);
        }
    };

    /**
     * Sends the request (HttpMethod holds only GET, the one method the app uses).
     */
    public void send(HttpRequest.HttpMethod method, String url, final RequestCallBack<String> callBack) {
        // The method argument is never read, so every call is a GET, where xUtils's HttpUtils
        // sends with the method it is given.
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                callBack.onSuccess(new ResponseInfo<String>(responseString));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpException exception = new HttpException("HTTP " + statusCode, throwable);
                callBack.onFailure(exception, throwable != null ? throwable.getMessage() : responseString);
            }
        });
    }
}
