/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk; no registry serves it), written from the
 * app's calls: WeChat pay only. See openapi.WXAPIFactory for what it does.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The SDK's PayResp also carries prepayId, returnKey and extData, which this stub lacks.
 */
public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return 5;
    }
}
