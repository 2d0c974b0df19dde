// Stand-in for the short-video platform SDK's (com.kwai, not served) message shared to a chat.
package com.kwai.opensdk.sdk.model.socialshare;

public class KwaiMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public KwaiWebpageObject mediaObject;
}
