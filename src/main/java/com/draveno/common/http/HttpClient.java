package com.draveno.common.http;

import com.draveno.common.CommonAppConfig;
import com.lzy.okgo.request.PostRequest;

/**
 * Posts a service call ("Module.Action") to the server by OkGo, tagged so it can be cancelled.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public PostRequest<String> post(String serviceName, String tag) {
        return new PostRequest<String>(CommonAppConfig.REQUEST_URL + "?service=" + serviceName).tag(tag);
    }

    public void cancel(String tag) {
        PostRequest.cancelTag(tag);
    }
}
