/*
 * Stand-in for PZAsynnClientJson of the private "pzlibrary" (com.hzpz.pzlibrary), which no
 * registry serves. Like the original, it is a loopj JsonHttpResponseHandler: post() sends the
 * params as a form POST with loopj's AsyncHttpClient, and the JSON reply reaches the subclass's
 * own onSuccess/onFailure overrides. Written from the app's subclasses.
 */
package com.hzpz.pzlibrary.http.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class PZAsynnClientJson extends JsonHttpResponseHandler {
    /**
     * Each request runs in a context of its own (the client's shared one as its parent): in the shared
     * one, concurrent requests read each other's connection and fail with "Connection has been shut down".
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), request, contentType,
                    handler, context);
        }
    };

    /**
     * Posts params to url; this handler receives the reply.
     */
    public RequestHandle post(String url, RequestParams params) {
        return client.post(url, params, this);
    }
}
