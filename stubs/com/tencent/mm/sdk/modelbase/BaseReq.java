/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk; no registry serves it), written from the
 * app's calls: WeChat pay only. See openapi.WXAPIFactory for what it does.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Unlike WeChat's BaseReq, this stub has no transaction or openId field.
 */
public abstract class BaseReq {
    public abstract int getType();

    /** False when a field WeChat needs is missing; sendReq then sends nothing. */
    public abstract boolean checkArgs();
}
