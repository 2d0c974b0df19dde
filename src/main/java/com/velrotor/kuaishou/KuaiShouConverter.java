package com.velrotor.kuaishou;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.plc.MiniProgramPlcBindInfo;
import com.kwai.opensdk.sdk.model.socialshare.KwaiMediaMessage;
import com.kwai.opensdk.sdk.model.socialshare.KwaiWebpageObject;

import java.util.ArrayList;

/**
 * Turns the uni-app options into the SDK's request models. Every method returns null for null
 * input, which leaves the request field unset.
 */
public class KuaiShouConverter {

    /** ["kwai_app", "nebula_app"]: the platform apps to try, in order. */
    public static String[] parsePlatformArray(JSONArray platformArray) {
        if (platformArray == null) {
            return null;
        }
        String[] platforms = new String[platformArray.size()];
        for (int i = 0; i < platforms.length; i++) {
            platforms[i] = platformArray.getString(i);
        }
        return platforms;
    }

    /** Keys title, description, thumbData (Base64 image) and webpageUrl (the shared page). */
    public static KwaiMediaMessage parseKwaiMediaMessage(JSONObject optionsJson) {
        if (optionsJson == null) {
            return null;
        }
        KwaiMediaMessage message = new KwaiMediaMessage();
        message.title = optionsJson.getString("title");
        message.description = optionsJson.getString("description");
        message.thumbData = optionsJson.getBytes("thumbData");
        if (optionsJson.containsKey("webpageUrl")) {
            message.mediaObject = new KwaiWebpageObject();
            message.mediaObject.webpageUrl = optionsJson.getString("webpageUrl");
        }
        return message;
    }

    /**
     * Keys multiMediaAssets (file paths; a content:// URI is used as is, a local path becomes one
     * of KuaiShouFileProvider's), tag, disableFallback and extraInfo.
     */
    public static PostShareMediaInfo parsePostShareMediaInfo(Activity activity, JSONObject optionsJson) {
        if (optionsJson == null) {
            return null;
        }
        PostShareMediaInfo mediaInfo = new PostShareMediaInfo();
        JSONArray assets = optionsJson.getJSONArray("multiMediaAssets");
        if (assets != null) {
            mediaInfo.mMultiMediaAssets = new ArrayList<>();
            for (int i = 0; i < assets.size(); i++) {
                String path = assets.getString(i);
                mediaInfo.mMultiMediaAssets.add(path.startsWith("content://") ? path : KuaiShouFileProvider.getFileUri(activity, path));
            }
        }
        mediaInfo.mTag = optionsJson.getString("tag");
        mediaInfo.mDisableFallback = optionsJson.getBooleanValue("disableFallback");
        mediaInfo.mExtraInfo = optionsJson.getString("extraInfo");
        return mediaInfo;
    }

    /** The mini-program card bound to a post: keys plcTitle, plcMpAppId, plcMpPath. */
    public static MiniProgramPlcBindInfo parseMiniProgramPlcBindInfo(JSONObject plcBindInfo) {
        if (plcBindInfo == null) {
            return null;
        }
        return new MiniProgramPlcBindInfo(plcBindInfo.getString("plcTitle"), plcBindInfo.getString("plcMpAppId"),
                plcBindInfo.getString("plcMpPath"));
    }
}
