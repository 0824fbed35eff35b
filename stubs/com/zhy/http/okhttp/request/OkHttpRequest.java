/*
 * Stand-in for the zhy okhttp helper library (com.zhy.http.okhttp, not served by a registry), written
 * from its callers: a plain GET (no caller gives it params), or a form POST, on OkHttp 2.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.IOException;
import java.util.Map;

public class OkHttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static class Builder {
        private String url;
        private Map<String, String> params;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public void get(ResultCallback<?> callback) {
            execute(new Request.Builder().url(url).build(), callback);
        }

        public void post(ResultCallback<?> callback) {
            FormEncodingBuilder body = new FormEncodingBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            execute(new Request.Builder().url(url).post(body.build()).build(), callback);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void execute(final Request request, final ResultCallback callback) {
        callback.onBefore(request);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, final IOException e) {
                deliver(callback, request, e, null);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    Object result = new Gson().fromJson(response.body().string(), callback.getType());
                    deliver(callback, request, null, result);
                } catch (Exception e) {
                    deliver(callback, request, e, null);
                }
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(final ResultCallback callback, final Request request, final Exception e, final Object result) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    callback.onError(request, e);
                } else {
                    callback.onResponse(result);
                }
                callback.onAfter();
            }
        });
    }
}
