package com.draveno.common.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.utils.L;
import com.lzy.okgo.callback.Callback;

/**
 * Reads a reply's code, msg and info (each item as JSON text) for onSuccess; a failed call is
 * logged.
 */
public abstract class HttpCallback implements Callback {

    public abstract void onSuccess(int code, String msg, String[] info);

    @Override
    public void onSuccess(String body) {
        JSONObject json = JSON.parseObject(body);
        JSONArray array = json.getJSONArray("info");
        String[] info = new String[array == null ? 0 : array.size()];
        for (int i = 0; i < info.length; i++) {
            info[i] = array.getString(i);
        }
        onSuccess(json.getIntValue("code"), json.getString("msg"), info);
    }

    @Override
    public void onError(Throwable e) {
        L.e(e.toString());
    }
}
