// Stand-in for the short-video platform SDK's (com.kwai, not served) mini-program card bound to a post.
package com.kwai.opensdk.sdk.model.postshare.plc;

public class MiniProgramPlcBindInfo {
    public final String title;
    public final String mpAppId;
    public final String mpPath;

    public MiniProgramPlcBindInfo(String title, String mpAppId, String mpPath) {
        this.title = title;
        this.mpAppId = mpAppId;
        this.mpPath = mpPath;
    }
}
