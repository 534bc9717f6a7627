/*
 * Stand-in for HttpRequest of xUtils 2 (com.lidroid.xutils), which no registry serves: only the
 * method names that HttpUtils.send takes.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /**
     * Only GET is declared, where xUtils's HttpMethod also has POST, PUT, DELETE and others.
     */
    public enum HttpMethod {
        GET
    }
}
