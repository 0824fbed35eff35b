/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk; no registry serves it), written from the
 * app's calls: WeChat pay only. See openapi.WXAPIFactory for what it does.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * The SDK's BaseResp also has errStr, transaction, openId, checkArgs and bundle methods, which
 * this stub lacks.
 */
public abstract class BaseResp {
    /** 0 = done, -1 = error, -2 = the user cancelled. */
    public int errCode;

    public abstract int getType();
}
