// Stand-in for the short-video platform SDK's (com.kwai, not served) open API. sendReq hands the
// request to the platform app as the real SDK does; on a device without that app (as here) every
// listener gets at once the Resp of the request's own type with the SDK's error code.
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.utils.KwaiPlatformUtil;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class KwaiOpenAPI implements IKwaiOpenAPI {
    private final Context context;
    /** One session per API object; requests carry it so answers can be matched to it. */
    private final String sessionId = UUID.randomUUID().toString();
    private final List<IKwaiAPIEventListener> listeners = new CopyOnWriteArrayList<>();
    private OpenSdkConfig config = new OpenSdkConfig.Builder().build();

    public KwaiOpenAPI(Context context) {
        this.context = context;
    }

    @Override
    public void setOpenSdkConfig(OpenSdkConfig config) {
        this.config = config;
    }

    @Override
    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public String getOpenAPISessionId() {
        return sessionId;
    }

    /** True when the request went to the platform app, whose answer comes back later. */
    @Override
    public boolean sendReq(BaseReq req, Activity activity) {
        int flags = 0;
        if (config.isSetNewTaskFlag()) {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK | (config.isSetClearTaskFlag() ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0);
        }
        Class<?> model = req.getClass().getEnclosingClass();
        int result = KwaiPlatformUtil.handOver(activity != null ? activity : context, req.getPlatformArray(),
                KwaiPlatformUtil.ACTION_REQUEST, model.getSimpleName(), JSON.toJSONString(req), flags,
                config.isGoToMargetAppNotInstall(), config.isGoToMargetAppVersionNotSupport());
        if (result == KwaiPlatformUtil.ERR_OK) {
            return true;
        }
        BaseResp resp = newResp(model);
        resp.errorCode = result;
        resp.errorMsg = KwaiPlatformUtil.message(result);
        for (IKwaiAPIEventListener listener : listeners) {
            listener.onRespResult(resp);
        }
        return false;
    }

    /** The answer type of a request is the Resp beside its Req (ShareMessage.Req, ShareMessage.Resp). */
    private static BaseResp newResp(Class<?> model) {
        for (Class<?> type : model.getClasses()) {
            if (BaseResp.class.isAssignableFrom(type)) {
                try {
                    return (BaseResp) type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("no answer type for " + model.getName());
    }
}
