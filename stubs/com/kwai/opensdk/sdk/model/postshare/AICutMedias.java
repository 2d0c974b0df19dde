// Stand-in for the short-video platform SDK's (com.kwai, not served) AICutMedias request and its answer.
package com.kwai.opensdk.sdk.model.postshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;

public class AICutMedias {
    public static class Req extends BaseReq {
        public PostShareMediaInfo mediaInfo;
    }

    public static class Resp extends BaseResp {
    }
}
