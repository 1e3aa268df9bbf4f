package com.draveno.common.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.entity.Data;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a service call ("Module.Action") to the server as a form post with the signed-in user's
 * uid and token, off the main thread, and answers on the main thread. get, valueGet, valuePost and
 * commit turn a reply whose code is not 0 into a ServerException; the original* calls hand the
 * reply on as it came, for the caller to read its code.
 */
public class RequestManager {
    /**
     * The code of a call that needs a signed-in user while none is.
     */
    public static final int CODE_NOT_LOGIN = 700;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * info as a list of T. needLogin: the call is refused here when nobody is signed in.
     */
    public <T> Observable<List<T>> get(String service, Map<String, Object> map, Class<T> clazz, boolean needLogin) {
        return request(service, map, needLogin).map(new Function<String, List<T>>() {
            @Override
            public List<T> apply(String body) {
                JSONArray info = checkCode(body).getJSONArray("info");
                return info == null ? new ArrayList<T>() : info.toJavaList(clazz);
            }
        });
    }

    /**
     * The first item of info as T; the observable completes empty when info has none.
     */
    public <T> Observable<T> valueGet(String service, Map<String, Object> map, Class<T> clazz, boolean needLogin) {
        return request(service, map, needLogin).flatMap(new Function<String, Observable<T>>() {
            @Override
            public Observable<T> apply(String body) {
                JSONArray info = checkCode(body).getJSONArray("info");
                return info == null || info.isEmpty() ? Observable.<T>empty() : Observable.just(info.getObject(0, clazz));
            }
        });
    }

    public <T> Observable<T> valuePost(String service, Map<String, Object> map, Class<T> clazz, boolean needLogin) {
        return valueGet(service, map, clazz, needLogin);
    }

    /**
     * true when the server accepted the call.
     */
    public Observable<Boolean> commit(String service, Map<String, Object> map, boolean needLogin) {
        return request(service, map, needLogin).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String body) {
                checkCode(body);
                return true;
            }
        });
    }

    /**
     * The whole envelope, whatever its code.
     */
    public Observable<Data<JSONObject>> originalRequest(String service, Map<String, Object> map) {
        return request(service, map, false).map(new Function<String, Data<JSONObject>>() {
            @Override
            public Data<JSONObject> apply(String body) {
                return JSON.parseObject(body, new TypeReference<Data<JSONObject>>() {
                });
            }
        });
    }

    /**
     * info as a list of T, whatever the code; empty when there is no info.
     */
    public <T> Observable<List<T>> originalRequest3(String service, Map<String, Object> map, Class<T> clazz) {
        return request(service, map, false).map(new Function<String, List<T>>() {
            @Override
            public List<T> apply(String body) {
                JSONArray info = JSON.parseObject(body).getJSONArray("info");
                return info == null ? new ArrayList<T>() : info.toJavaList(clazz);
            }
        });
    }

    /**
     * The whole reply parsed into T, whatever its code.
     */
    public <T> Observable<T> originalRequest4(String service, Map<String, Object> map, Class<T> clazz) {
        return request(service, map, false).map(new Function<String, T>() {
            @Override
            public T apply(String body) {
                return JSON.parseObject(body, clazz);
            }
        });
    }

    /**
     * Cancels the calls of this service that are under way.
     */
    public void cancle(String service) {
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (service.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (service.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static JSONObject checkCode(String body) {
        JSONObject json = JSON.parseObject(body);
        int code = json.getIntValue("code");
        if (code != 0) {
            throw new ServerException(code, json.getString("msg"));
        }
        return json;
    }

    private Observable<String> request(String service, Map<String, Object> map, boolean needLogin) {
        if (needLogin && !CommonAppConfig.isLogin()) {
            return Observable.<String>error(new ServerException(CODE_NOT_LOGIN, "请先登录"))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                if (CommonAppConfig.isLogin()) {
                    if (!map.containsKey("uid")) {
                        form.add("uid", CommonAppConfig.getUid());
                    }
                    if (!map.containsKey("token")) {
                        form.add("token", CommonAppConfig.getToken());
                    }
                }
                Request request = new Request.Builder()
                        .url(CommonAppConfig.REQUEST_URL + "?service=" + service)
                        .tag(service)
                        .post(form.build())
                        .build();
                Call call = mClient.newCall(request);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                try (Response response = call.execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code() + " for " + service);
                    }
                    emitter.onNext(response.body().string());
                    emitter.onComplete();
                } catch (IOException e) {
                    // A call cancelled after its observer left has nobody to tell.
                    emitter.tryOnError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
