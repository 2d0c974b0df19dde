// Stand-in for the short-video platform SDK's (com.kwai, not served) answer listener.
package com.kwai.opensdk.sdk.openapi;

import com.kwai.opensdk.sdk.model.base.BaseResp;

public interface IKwaiAPIEventListener {
    void onRespResult(BaseResp resp);
}
