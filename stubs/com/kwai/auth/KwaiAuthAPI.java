// Stand-in for the short-video platform SDK's (com.kwai, not served) sign-in entry. It hands the
// request to the platform app as the real SDK does; on a device without that app (as here) the
// listener gets onFailed with the request's state. No sign-in succeeds without the app.
package com.kwai.auth;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.kwai.opensdk.sdk.utils.KwaiPlatformUtil;

public class KwaiAuthAPI {
    private static final KwaiAuthAPI INSTANCE = new KwaiAuthAPI();

    public static KwaiAuthAPI getInstance() {
        return INSTANCE;
    }

    /** True when the request went to the platform app, whose answer comes back later. */
    public boolean sendRequest(Activity activity, KwaiAuthRequest request, ILoginListener listener) {
        int result = KwaiPlatformUtil.handOver(activity, request.getPlatformArray(), KwaiPlatformUtil.ACTION_AUTH,
                "auth", JSON.toJSONString(request), 0, false, false);
        if (result != KwaiPlatformUtil.ERR_OK) {
            listener.onFailed(request.getState(), result, KwaiPlatformUtil.message(result));
            return false;
        }
        return true;
    }
}
