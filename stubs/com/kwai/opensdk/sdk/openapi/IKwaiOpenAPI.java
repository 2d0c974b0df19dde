// Stand-in for the short-video platform SDK's (com.kwai, not served) open API (the SDK spells
// addKwaiAPIEventListerer so).
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;

public interface IKwaiOpenAPI {
    void setOpenSdkConfig(OpenSdkConfig config);

    void addKwaiAPIEventListerer(IKwaiAPIEventListener listener);

    String getOpenAPISessionId();

    boolean sendReq(BaseReq req, Activity activity);
}
