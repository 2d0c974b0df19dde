// Stand-in for the short-video platform SDK's (com.kwai, not served) request base.
package com.kwai.opensdk.sdk.model.base;

public abstract class BaseReq {
    public String transaction;
    public String sessionId;
    public String thirdExtraInfo;
    public String openFrom;
    private String[] platformArray;

    /** The platform apps to try, in order (KwaiPlatformUtil.KWAI_APP, NEBULA_APP). */
    public void setPlatformArray(String[] platformArray) {
        this.platformArray = platformArray;
    }

    public String[] getPlatformArray() {
        return platformArray;
    }
}
