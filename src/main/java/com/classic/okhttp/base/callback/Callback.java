/*
 * Abstract callback for OkHttpUtils requests: onResult parses the response off the main thread,
 * and onResponse receives its result on the main thread.
 */
package com.classic.okhttp.base.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 请求回调: onResult 在工作线程读取响应, 其余在主线程回调
 */
public abstract class Callback {

    public abstract Object onResult(Response response) throws IOException;

    public abstract void onResponse(Object result);

    public abstract void onError(int code);

    /**
     * 返回码不是200或解析失败
     */
    public void onError(int code, String msg) {
    }

    /**
     * 网络异常或HTTP状态码不是2xx
     */
    public void onHttpError(int status) {
    }
}
