/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk; no registry serves it), written from the
 * app's calls: WeChat pay only. See openapi.WXAPIFactory for what it does.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
