// Stand-in for the short-video platform SDK's (com.kwai, not served) SingleVideoPublish request and its answer.
package com.kwai.opensdk.sdk.model.postshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.postshare.plc.MiniProgramPlcBindInfo;

public class SingleVideoPublish {
    public static class Req extends BaseReq {
        public PostShareMediaInfo mediaInfo;
        public MiniProgramPlcBindInfo mPlcBindInfo;
        public String mCover;
    }

    public static class Resp extends BaseResp {
    }
}
