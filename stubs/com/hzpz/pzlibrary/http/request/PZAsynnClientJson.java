/*
 * Stand-in for PZAsynnClientJson of the private "pzlibrary" (com.hzpz.pzlibrary), which no
 * registry serves. Like the original, it is a loopj JsonHttpResponseHandler: post() sends the
 * params as a form POST with loopj's AsyncHttpClient, and the JSON reply reaches the subclass's
 * own onSuccess/onFailure overrides. Written from the app's subclasses.
 */
package com.hzpz.pzlibrary.http.request;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

public class PZAsynnClientJson extends JsonHttpResponseHandler {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Posts params to url; this handler receives the reply.
     */
    public RequestHandle post(String url, RequestParams params) {
        return client.post(url, params, this);
    }
}
