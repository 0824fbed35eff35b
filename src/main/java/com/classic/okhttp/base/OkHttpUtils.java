/*
 * Sends form-encoded POST requests through one shared OkHttp client and delivers the results on
 * the Android main thread. A caller chains post(), url(), tag() and params(), and build() turns
 * them into a RequestCall whose execute() enqueues the call. On the network thread, a 2xx response
 * goes to Callback.onResult, and the object it returns is posted to onResponse. Network failures,
 * non-2xx codes and IOExceptions from onResult all become onHttpError. All requests share one
 * in-memory cookie store, so cookies set by one response are sent with later requests to matching
 * URLs.
 */
package com.classic.okhttp.base;

import android.os.Handler;
import android.os.Looper;

import com.classic.okhttp.base.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单POST请求, 客户端保存会话Cookie, 回调在主线程
 */
public class OkHttpUtils {
    /**
     * One client for all requests, so every call shares the cookie jar and its session cookies,
     * which last only as long as the process.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().cookieJar(new MemoryCookieJar()).build();
    /**
     * Bound to the main looper, so every callback method except onResult runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private String url;
        private Object tag;
        private Map<String, String> params;

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostFormBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public RequestCall build() {
            FormBody.Builder body = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // A null value is sent as an empty field rather than dropped, e.g. {a=null} is
                    // encoded as "a=".
                    body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
            return new RequestCall(new Request.Builder().url(url).tag(tag).post(body.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final Callback callback) {
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // -1 marks a failure that has no HTTP status, such as a connection error.
                    httpError(callback, -1);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            httpError(callback, response.code());
                        } else if (callback != null) {
                            // onResult runs here on OkHttp's worker thread, so it may block while
                            // reading the body; only its return value crosses to the main thread.
                            final Object result = callback.onResult(response);
                            HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(result);
                                }
                            });
                        }
                    } catch (IOException e) {
                        httpError(callback, -1);
                    } finally {
                        // Closing in finally releases the response whether the body was read, the
                        // status was an error, or onResult threw.
                        response.close();
                    }
                }
            });
        }

        /**
         * Does nothing when no callback was given; otherwise it posts the status to the main
         * thread.
         */
        private static void httpError(final Callback callback, final int status) {
            if (callback == null) {
                return;
            }
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    callback.onHttpError(status);
                }
            });
        }
    }

    /**
     * 内存中的Cookie, 登录会话靠它维持
     */
    private static class MemoryCookieJar implements CookieJar {
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
            for (Cookie cookie : received) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            for (Cookie cookie : cookies) {
                // Expired cookies are skipped but stay in the list; matches() checks the cookie's
                // domain, path and secure flag against the request URL.
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }
    }
}
