// Stand-in for the short-video platform SDK's (com.kwai, not served) answer base.
package com.kwai.opensdk.sdk.model.base;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;
}
