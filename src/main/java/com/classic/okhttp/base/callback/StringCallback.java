/*
 * Reads the OkHttp response body as text, then routes it by the JSON "code" field: 200 passes the
 * raw text to onSuccess, other codes go to onError(code), and unparsable text goes to onError(-1).
 */
package com.classic.okhttp.base.callback;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringCallback extends Callback {
    private final static String KEY_CODE = "code";

    @Override
    public String onResult(Response response) throws IOException {
        // string() reads the whole body into memory in one call.
        return response.body().string();
    }

    @Override
    public void onResponse(Object result) {
        try {
            if (new JSONObject(result.toString()).getInt(KEY_CODE) == 200) {
                onSuccess(result.toString());
            } else {
                onError(new JSONObject(result.toString()).getInt(KEY_CODE));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(-1);
        }
    }

    public abstract void onSuccess(String response);

    public abstract void onError(int code);
}
