/*
 * Stand-in for the zhy okhttp helper library (com.zhy.http.okhttp, not served by a registry), written
 * from its callers: the whole reply body is parsed with Gson into T, T taken from the subclass's
 * generic superclass. onBefore, onResponse, onError and onAfter run on the main thread.
 */
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResultCallback<T> {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);

    /** The T of the class that extends this one with a type argument. */
    public Type getType() {
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
