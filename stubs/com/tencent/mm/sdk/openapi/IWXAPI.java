/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk; no registry serves it), written from the
 * app's calls: WeChat pay only. See openapi.WXAPIFactory for what it does.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The SDK's IWXAPI has more methods, such as isWXAppInstalled, openWXApp and unregisterApp; this
 * stub keeps three.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
