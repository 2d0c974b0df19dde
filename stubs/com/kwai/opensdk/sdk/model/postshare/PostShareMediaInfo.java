// Stand-in for the short-video platform SDK's (com.kwai, not served) post-share media: the files
// (paths or content:// URIs) and the post's tag, extra info and fallback choice.
package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

public class PostShareMediaInfo {
    public ArrayList<String> mMultiMediaAssets;
    public String mTag;
    public boolean mDisableFallback;
    public String mExtraInfo;
}
