/*
 * Builds on StringCallback by parsing the "returnObject" field with Gson into the type the
 * subclass returns from getType(), then passing the result to onSuccess(T). Any failure goes to
 * the two-argument onError with the server code, or with -1.
 */
package com.classic.okhttp.gbb.http;

import com.classic.okhttp.base.callback.StringCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class ObjectCallback<T> extends StringCallback {
    private final static String KEY_CODE = "code";
    private final static int SUCCESS_CODE = 200;
    private final static String KEY_OBJECT = "returnObject";//返回对象
    private int code = 0;


    @Override
    public void onSuccess(String response) {
        try {
            // Null, empty and the literal text "null" all count as no response and are reported as
            // -1.
            if (response != null && !"".equals(response) && response.length() != 0 && !response.equals("null")) {
                code = new JSONObject(response).getInt(KEY_CODE);
                String result = null;
                if (new JSONObject(response).has(KEY_OBJECT)) {
                    result = new JSONObject(response).getString(KEY_OBJECT);
                } else {
                    if (code == SUCCESS_CODE) {
                        // With no returnObject field, a small placeholder object is built so that
                        // Gson, or onError, still gets a value.
                        result = "{" + KEY_OBJECT + ": " + "成功" + "}";
                    } else {
                        result = "{" + KEY_OBJECT + ": " + "失败" + "}";
                    }
                }
                if (code == SUCCESS_CODE) {
                    T t = new Gson().fromJson(result, getType());
                    onSuccess(t);
                } else {
                    onError(code, result);
                }
            } else {
                onError(-1, "");
            }
        } catch (Exception e) {
            // code is read before the Gson step, so a failure after that point keeps the server's
            // code. A value of 0 means the code was never read.
            if(code != 0) {
                onError(code, "");
            } else {
                onError(-1, "");
            }
            e.printStackTrace();
        }

    }

    public abstract Type getType();

    /**
     * 成功返回
     */
    public abstract void onSuccess(T t);
}
