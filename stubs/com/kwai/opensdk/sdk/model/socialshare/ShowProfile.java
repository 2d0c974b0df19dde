// Stand-in for the short-video platform SDK's (com.kwai, not served) ShowProfile request and its answer.
package com.kwai.opensdk.sdk.model.socialshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;

public class ShowProfile {
    public static class Req extends BaseReq {
        public String targetOpenId;
    }

    public static class Resp extends BaseResp {
    }
}
