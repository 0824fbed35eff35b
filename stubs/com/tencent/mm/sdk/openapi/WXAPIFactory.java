/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk; no registry serves it), written from the
 * app's calls: WeChat pay only, as a billing stand-in. WeChat is not here and nothing is charged:
 * a pay request is answered as a user answers who leaves WeChat's pay sheet (errCode -2, unpaid),
 * unless a test's own call to payNext() says that the next one is paid. The answer goes back the
 * way WeChat hands it: an Intent to <package>.wxapi.WXPayEntryActivity, read by handleIntent.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String TYPE = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static boolean payNext;

    /**
     * The appId is dropped here, while the SDK's factory keeps it with the API it returns.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    /** Test hook: the next pay request is answered as paid (errCode 0). */
    public static synchronized void payNext() {
        payNext = true;
    }

    private static synchronized int answer() {
        int errCode = payNext ? 0 : -2;
        payNext = false;
        return errCode;
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq) || !req.checkArgs()) {
                return false;
            }
            Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(TYPE, req.getType());
            intent.putExtra(ERR_CODE, answer());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only pay answers reach the handler, and onReq is never called; the SDK's
            // handleIntent also passes requests from WeChat to onReq and other response types to
            // onResp.
            if (intent == null || intent.getIntExtra(TYPE, 0) != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, -1);
            handler.onResp(resp);
            return true;
        }
    }
}
