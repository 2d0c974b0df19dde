// Stand-in for the short-video platform SDK's (com.kwai, not served) web-page content of a message.
package com.kwai.opensdk.sdk.model.socialshare;

public class KwaiWebpageObject {
    public String webpageUrl;
}
