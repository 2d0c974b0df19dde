/*
 * Bridges a uni-app JavaScript layer to the Kwai open SDK: it runs login authorization and sends
 * share, profile and post-share requests, then reports each outcome to a JS callback as a JSON
 * object. One lazily created instance holds the SDK API object, so init must run before the
 * request methods, setOpenSdkConfig or getOpenAPISessionId do anything; auth goes through
 * KwaiAuthAPI and does not need it. Each request method stores its callback in a field for its
 * request kind, builds a request from the options through KuaiShouConverter, and hands it to
 * sendReq, which adds the shared options and sends it. The SDK later calls onRespResult on this
 * instance, which picks the stored callback by the response's class.
 */
package com.velrotor.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.AICutMedias;
import com.kwai.opensdk.sdk.model.postshare.MultiMediaClip;
import com.kwai.opensdk.sdk.model.postshare.MultiPictureEdit;
import com.kwai.opensdk.sdk.model.postshare.SinglePictureEdit;
import com.kwai.opensdk.sdk.model.postshare.SinglePicturePublish;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoEdit;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessageToBuddy;
import com.kwai.opensdk.sdk.model.socialshare.ShowProfile;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * Implements the SDK event listener so that init can register this manager and receive the share
 * and profile responses in onRespResult.
 */
public class KuaiShouManager implements IKwaiAPIEventListener {
    /**
     * Created on the first getInstance call and never cleared by this class.
     */
    private static KuaiShouManager instance;

    /**
     * Null until init runs; sendReq, setOpenSdkConfig and getOpenAPISessionId check it and do
     * nothing or return null while it is null.
     */
    private IKwaiOpenAPI mKwaiOpenAPI;

    /**
     * 回调
     */
    private UniJSCallback mShareMessageCallback;
    /**
     * There is one slot per request kind. Each call of a request method overwrites its slot, so if
     * two requests of the same kind are pending, both responses go to the latest callback; a slot
     * is not cleared after it is invoked.
     */
    private UniJSCallback mShareMessageToBuddyCallback;
    private UniJSCallback mShowProfileCallback;
    private UniJSCallback mSinglePicturePublishCallback;
    private UniJSCallback mSingleVideoPublishCallback;
    private UniJSCallback mSingleVideoClipCallback;
    private UniJSCallback mSinglePictureEditCallback;
    private UniJSCallback mSingleVideoEditCallback;
    private UniJSCallback mMultiMediaClipCallback;
    private UniJSCallback mAICutMediasCallback;
    private UniJSCallback mMultiPictureEditCallback;

    /**
     * Private so that instances come only from getInstance.
     */
    private KuaiShouManager() {}

    /**
     * Lazily creates the shared manager, checking for null both before and after taking the lock
     * on the class.
     */
    public static KuaiShouManager getInstance() {
        if (instance == null) {
            synchronized (KuaiShouManager.class) {
                if (instance == null) {
                    instance = new KuaiShouManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any request method: it creates the SDK API object, applies a fixed starting
     * config, and registers this manager as the listener whose onRespResult receives responses.
     * Calling it again replaces the API object held in mKwaiOpenAPI.
     */
    public void init(Context context) {
        mKwaiOpenAPI = new KwaiOpenAPI(context);
        OpenSdkConfig config = new OpenSdkConfig.Builder()
                .setGoToMargetAppNotInstall(true) //跳转快手时，若快手没有安装，是否跳转到应用市场
                .setGoToMargetAppVersionNotSupport(true) //当转跳快手时，若快手版本过低，是否转跳市场
                .setSetNewTaskFlag(true) //是否添加FLAG_ACTIVITY_NEW_TASK启动新task
                .setSetClearTaskFlag(true) //是否添加FLAG_ACTIVITY_CLEAR_TASK清除已存在activity
                .setShowDefaultLoading(false) //当转跳快手时，是否显示loading框
                .build();
        mKwaiOpenAPI.setOpenSdkConfig(config);

        mKwaiOpenAPI.addKwaiAPIEventListerer(this);
    }

    public void auth(final Activity activity, JSONObject optionsJson, final UniJSCallback jsCallback) {
        if(optionsJson == null || activity == null) {
            return;
        }
        KwaiAuthRequest.Builder builder = new KwaiAuthRequest.Builder();

        // The state from the options is sent with the request; onCancel reports this local value
        // back because the SDK passes no state to that method.
        String state = optionsJson.getString("state");
        builder.setState(state);

        // Scopes are taken from requiredScopes first, then from scope, then from the default
        // user_info. For example, {"scope":"a,b"} requests a,b, while {} requests user_info.
        if(optionsJson.containsKey("requiredScopes")){
            builder.setRequiredScopes(optionsJson.getString("requiredScopes"));
        } else if(optionsJson.containsKey("scope")) {
            builder.setRequiredScopes(optionsJson.getString("scope"));
        } else {
            builder.setRequiredScopes("user_info");
        }

        if(optionsJson.containsKey("optional0Scopes")){
            builder.setOptional0Scopes(optionsJson.getString("optional0Scopes"));
        }
        if(optionsJson.containsKey("optional1Scopes")){
            builder.setOptional1Scopes(optionsJson.getString("optional1Scopes"));
        }

        // The auth mode is fixed to code; the options cannot change it.
        builder.setAuthMode("code");

        // The caller's loginType is read as an int when the key is present, otherwise 1 is used.
        if(optionsJson.containsKey("loginType")){
            builder.setLoginType(optionsJson.getIntValue("loginType"));
        } else {
            builder.setLoginType(1);
        }
        // platformArray is read even when the key is absent; fastjson then returns null and the
        // converter decides the resulting value.
        builder.setPlatformArray(KuaiShouConverter.parsePlatformArray(optionsJson.getJSONArray("platformArray")));

        // Defaults to false when the key is missing; it is final so that the listener below can
        // read it.
        final boolean enableMoreDataCallback = optionsJson.containsKey("enableMoreDataCallback") ? optionsJson.getBooleanValue("enableMoreDataCallback") : false;

        KwaiAuthAPI.getInstance().sendRequest(activity, builder.build(), new ILoginListener() {
            @Override
            public void onSuccess(InternalResponse response) {
                // A null callback means the result is dropped.
                if(jsCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    // errorCode starts as 1 on success. When enableMoreDataCallback is set, it is
                    // overwritten by the response's own error code, and command, accessToken and
                    // newUser are added. For example, with the flag false, JS receives errorCode 1
                    // plus errorMsg, state and code only.
                    jsonObject.put("errorCode", 1);
                    jsonObject.put("errorMsg", response.getErrorMsg());
                    jsonObject.put("state", response.getState());
                    jsonObject.put("code", response.getCode());

                    if(enableMoreDataCallback) {
                        jsonObject.put("errorCode", response.getErrorCode());
                        jsonObject.put("command", response.getCommand());
                        jsonObject.put("accessToken", response.getAccessToken());
                        jsonObject.put("newUser", response.isNewUser());
                    }
                    jsCallback.invoke(jsonObject);
                }
            }

            // Reports the SDK's state, error code and message; no code field is included.
            @Override
            public void onFailed(String state, int errorCode, String errorMsg) {
                if(jsCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("state", state);
                    jsonObject.put("errorCode", errorCode);
                    jsonObject.put("errorMsg", errorMsg);
                    jsCallback.invoke(jsonObject);
                }
            }

            // Cancel reports errorCode -1 and the message onCancel, with the state taken from the
            // request options.
            @Override
            public void onCancel() {
                if(jsCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("state", state);
                    jsonObject.put("errorCode", -1);
                    jsonObject.put("errorMsg", "onCancel");
                    jsCallback.invoke(jsonObject);
                }
            }
        });
    }

    /**
     * Builds a fresh config from only the keys present, so an omitted key falls back to the
     * builder's default rather than keeping the value set by init or an earlier call. Does nothing
     * before init or when the options are null.
     */
    public void setOpenSdkConfig(JSONObject optionsJson) {
        if(mKwaiOpenAPI == null || optionsJson == null) {
            return;
        }
        OpenSdkConfig.Builder builder = new OpenSdkConfig.Builder();
        if(optionsJson.containsKey("goToMargetAppNotInstall")){
            builder.setGoToMargetAppNotInstall(optionsJson.getBooleanValue("goToMargetAppNotInstall")); //跳转快手时，若快手没有安装，是否跳转到应用市场
        }
        if(optionsJson.containsKey("goToMargetAppVersionNotSupport")){
            builder.setGoToMargetAppVersionNotSupport(optionsJson.getBooleanValue("goToMargetAppVersionNotSupport")); //当转跳快手时，若快手版本过低，是否转跳市场
        }
        if(optionsJson.containsKey("setNewTaskFlag")){
            builder.setSetNewTaskFlag(optionsJson.getBooleanValue("setNewTaskFlag")); //是否添加FLAG_ACTIVITY_NEW_TASK启动新task
        }
        if(optionsJson.containsKey("setClearTaskFlag")){
            builder.setSetClearTaskFlag(optionsJson.getBooleanValue("setClearTaskFlag")); //是否添加FLAG_ACTIVITY_CLEAR_TASK清除已存在activity
        }
        if(optionsJson.containsKey("showDefaultLoading")){
            builder.setShowDefaultLoading(optionsJson.getBooleanValue("showDefaultLoading")); //当转跳快手时，是否显示loading框
        }
        mKwaiOpenAPI.setOpenSdkConfig(builder.build());
    }

    /**
     * The callback is stored before sending so the response can find it; the message content comes
     * from KuaiShouConverter reading the same options.
     */
    public void shareMessage(Activity activity, JSONObject optionsJson, UniJSCallback callback) {
        mShareMessageCallback = callback;

        ShareMessage.Req req = new ShareMessage.Req();
        // sendReq replaces this fixed transaction when the options carry their own transaction
        // key.
        req.transaction = "sharemessage";
        req.message = KuaiShouConverter.parseKwaiMediaMessage(optionsJson);
        sendReq(activity, req, optionsJson);
    }

    public void shareMessageToBuddy(Activity activity, JSONObject optionsJson, UniJSCallback callback) {
        mShareMessageToBuddyCallback = callback;

        ShareMessageToBuddy.Req req = new ShareMessageToBuddy.Req();
        req.transaction = "sharemessageToBuddy";
        // openId and targetOpenId are optional and stay unset when the keys are absent or the
        // options are null.
        if(optionsJson != null) {
            if(optionsJson.containsKey("openId")) {
                req.openId = optionsJson.getString("openId");
            }

            if(optionsJson.containsKey("targetOpenId")) {
                req.targetOpenId = optionsJson.getString("targetOpenId");
            }
        }
        req.message = KuaiShouConverter.parseKwaiMediaMessage(optionsJson);
        sendReq(activity, req, optionsJson);
    }

    /**
     * targetOpenId is optional; without it the profile request goes out with that field unset.
     */
    public void showProfile(Activity activity, JSONObject optionsJson, UniJSCallback callback) {
        mShowProfileCallback = callback;

        ShowProfile.Req req = new ShowProfile.Req();
        req.transaction = "showProfile";
        if(optionsJson != null && optionsJson.containsKey("targetOpenId")) {
            req.targetOpenId = optionsJson.getString("targetOpenId");
        }
        sendReq(activity, req, optionsJson);
    }

    /**
     * Dispatches to one post-share method by the transaction string. Null options return at once,
     * and an unrecognized transaction sends nothing and never invokes the callback.
     */
    public void shareMedia(Activity activity, JSONObject optionsJson, UniJSCallback callback) {
        if(optionsJson == null) {
            return;
        }
        String transaction = optionsJson.getString("transaction");
        // mediaObject wins over mediaInfo when both exist. The chosen inner object, not the outer
        // options, becomes optionsJson for the target method, so sendReq reads platformArray,
        // sessionId, openFrom and transaction from it. For example,
        // {"transaction":"SingleVideoEdit","mediaInfo":{...}} calls singleVideoEdit with the
        // mediaInfo object.
        JSONObject mediaObject = optionsJson.getJSONObject("mediaInfo");
        if(optionsJson.containsKey("mediaObject")) {
            mediaObject = optionsJson.getJSONObject("mediaObject");
        }
        if("SinglePicturePublish".equals(transaction)) {
            singlePicturePublish(activity, mediaObject, callback);
        } else if("SinglePictureEdit".equals(transaction)) {
            singlePictureEdit(activity, mediaObject, callback);
        } else if("SingleVideoPublish".equals(transaction)) {
            singleVideoPublish(activity, mediaObject, callback);
        } else if("SingleVideoEdit".equals(transaction)) {
            singleVideoEdit(activity, mediaObject, callback);
        } else if("SingleVideoClip".equals(transaction)) {
            singleVideoClip(activity, mediaObject, callback);
        } else if("MultiMediaClip".equals(transaction)) {
            multiMediaClip(activity, mediaObject, callback);
        } else if("AICutMedias".equals(transaction)) {
            aiCutMedias(activity, mediaObject, callback);
        } else if("MultiPictureEdit".equals(transaction)) {
            multiPictureEdit(activity, mediaObject, callback);
        }
    }

    /**
     * Returns null before init has run.
     */
    public String getOpenAPISessionId() {
        if(mKwaiOpenAPI != null) {
            return mKwaiOpenAPI.getOpenAPISessionId();
        }
        return null;
    }

    /**
     * The post-share methods share this shape: store the callback, set a fixed transaction, parse
     * the media info using the activity, attach plcBindInfo if present, then send.
     */
    public void singlePicturePublish(Activity activity, JSONObject optionsJson, UniJSCallback callback) {
        mSinglePicturePublishCallback = callback;

        SinglePicturePublish.Req req = new SinglePicturePublish.Req();
        req.transaction = "SinglePicturePublish";
        req.mediaInfo = KuaiShouConverter.parsePostShareMediaInfo(activity, optionsJson);
        // plcBindInfo is attached only when the key exists; null options skip it.
        if(optionsJson != null && optionsJson.containsKey("plcBindInfo")) {
            req.mPlcBindInfo = KuaiShouConverter.parseMiniProgramPlcBindInfo(optionsJson.getJSONObject("plcBindInfo"));
        }
        sendReq(activity, req, optionsJson);
    }

    public void singlePictureEdit(Activity activity, JSONObject optionsJson, UniJSCallback callback) {
        mSinglePictureEditCallback = callback;

        SinglePictureEdit.Req req = new SinglePictureEdit.Req();
        req.transaction = "SinglePictureEdit";
        req.mediaInfo = KuaiShouConverter.parsePostShareMediaInfo(activity, optionsJson);
        if(optionsJson != null && optionsJson.containsKey("plcBindInfo")) {
            req.mPlcBindInfo = KuaiShouConverter.parseMiniProgramPlcBindInfo(optionsJson.getJSONObject("plcBindInfo"));
        }
        sendReq(activity, req, optionsJson);
    }

    public void singleVideoPublish(Activity activity, JSONObject optionsJson, UniJSCallback callback) {
        mSingleVideoPublishCallback = callback;

        SingleVideoPublish.Req req = new SingleVideoPublish.Req();
        req.transaction = "SingleVideoPublish";
        if(optionsJson != null) {
            // coverAsset is assigned after cover, so coverAsset wins when both keys are present.
            if(optionsJson.containsKey("cover")) {
            //封面地址：content:// 直接使用，否则转换为文件 Uri
                String cover = optionsJson.getString("cover");
                if(cover.startsWith("content://")) {
                    req.mCover = cover;
                } else {
                    req.mCover = KuaiShouFileProvider.getFileUri(activity, cover);
                }
            }
            if(optionsJson.containsKey("coverAsset")) {
            //封面地址：content:// 直接使用，否则转换为文件 Uri
                String cover = optionsJson.getString("coverAsset");
                if(cover.startsWith("content://")) {
                    req.mCover = cover;
                } else {
                    req.mCover = KuaiShouFileProvider.getFileUri(activity, cover);
                }
            }
            if(optionsJson.containsKey("plcBindInfo")) {
                req.mPlcBindInfo = KuaiShouConverter.parseMiniProgramPlcBindInfo(optionsJson.getJSONObject("plcBindInfo"));
            }
        }
        // Media info is parsed after the cover fields; the two go into separate request fields.
        req.mediaInfo = KuaiShouConverter.parsePostShareMediaInfo(activity, optionsJson);
        sendReq(activity, req, optionsJson);
    }

    public void singleVideoEdit(Activity activity, JSONObject optionsJson, UniJSCallback callback) {
        mSingleVideoEditCallback = callback;

        SingleVideoEdit.Req req = new SingleVideoEdit.Req();
        req.transaction = "SingleVideoEdit";
        req.mediaInfo = KuaiShouConverter.parsePostShareMediaInfo(activity, optionsJson);
        if(optionsJson != null && optionsJson.containsKey("plcBindInfo")) {
            req.mPlcBindInfo = KuaiShouConverter.parseMiniProgramPlcBindInfo(optionsJson.getJSONObject("plcBindInfo"));
        }
        sendReq(activity, req, optionsJson);
    }

    public void singleVideoClip(Activity activity, JSONObject optionsJson, UniJSCallback callback) {
        mSingleVideoClipCallback = callback;

        SingleVideoClip.Req req = new SingleVideoClip.Req();
        req.transaction = "SingleVideoClip";
        req.mediaInfo = KuaiShouConverter.parsePostShareMediaInfo(activity, optionsJson);
        if(optionsJson != null && optionsJson.containsKey("plcBindInfo")) {
            req.mPlcBindInfo = KuaiShouConverter.parseMiniProgramPlcBindInfo(optionsJson.getJSONObject("plcBindInfo"));
        }
        sendReq(activity, req, optionsJson);
    }

    public void multiMediaClip(Activity activity, JSONObject optionsJson, UniJSCallback callback) {
        mMultiMediaClipCallback = callback;

        MultiMediaClip.Req req = new MultiMediaClip.Req();
        req.transaction = "MultiMediaClip";
        req.mediaInfo = KuaiShouConverter.parsePostShareMediaInfo(activity, optionsJson);
        if(optionsJson != null && optionsJson.containsKey("plcBindInfo")) {
            req.mPlcBindInfo = KuaiShouConverter.parseMiniProgramPlcBindInfo(optionsJson.getJSONObject("plcBindInfo"));
        }
        sendReq(activity, req, optionsJson);
    }

    /**
     * Unlike the other post-share methods, this one attaches no plcBindInfo even if the options
     * contain it.
     */
    public void aiCutMedias(Activity activity, JSONObject optionsJson, UniJSCallback callback) {
        mAICutMediasCallback = callback;

        AICutMedias.Req req = new AICutMedias.Req();
        req.transaction = "AICutMedias";
        req.mediaInfo = KuaiShouConverter.parsePostShareMediaInfo(activity, optionsJson);
        sendReq(activity, req, optionsJson);
    }

    public void multiPictureEdit(Activity activity, JSONObject optionsJson, UniJSCallback callback) {
        mMultiPictureEditCallback = callback;

        MultiPictureEdit.Req req = new MultiPictureEdit.Req();
        req.transaction = "MultiPictureEdit";
        req.mediaInfo = KuaiShouConverter.parsePostShareMediaInfo(activity, optionsJson);
        if(optionsJson != null && optionsJson.containsKey("plcBindInfo")) {
            req.mPlcBindInfo = KuaiShouConverter.parseMiniProgramPlcBindInfo(optionsJson.getJSONObject("plcBindInfo"));
        }
        sendReq(activity, req, optionsJson);
    }

    /**
     * The shared final step for every request method. Without init the request is not sent and the
     * stored callback is never invoked. Option keys are applied after the defaults, so they
     * override them.
     */
    private void sendReq(Activity activity, BaseReq req, JSONObject optionsJson) {
        if(mKwaiOpenAPI != null) {
            // The SDK session id is the default; a sessionId option replaces it below.
            req.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
            if(optionsJson != null) {
                // platformArray is applied on every request with non-null options, even when the
                // key is absent.
                req.setPlatformArray(KuaiShouConverter.parsePlatformArray(optionsJson.getJSONArray("platformArray")));
                // thirdExtraInfo is read as a JSON object and sent serialized as a JSON string; a
                // null value leaves the field unset.
                if(optionsJson.containsKey("thirdExtraInfo")) {
                    JSONObject thirdExtraInfo = optionsJson.getJSONObject("thirdExtraInfo");
                    if(thirdExtraInfo != null) {
                        req.thirdExtraInfo = thirdExtraInfo.toJSONString();
                    }
                }
                if(optionsJson.containsKey("sessionId")) {
                    req.sessionId = optionsJson.getString("sessionId");
                }
                if(optionsJson.containsKey("openFrom")) {
                    req.openFrom = optionsJson.getString("openFrom");
                }
                // A transaction option replaces the fixed value each method set. This does not
                // change which callback runs, because onRespResult picks the callback by response
                // class.
                if(optionsJson.containsKey("transaction")) {
                    req.transaction = optionsJson.getString("transaction");
                }
            }
            mKwaiOpenAPI.sendReq(req, activity);
        }
    }

    /**
     * Builds the result shape for share and post-share responses, which carries only errorCode and
     * errorMsg. Null callbacks are skipped.
     */
    private void onCallback(int errorCode, String errorMsg, UniJSCallback callback) {
        if(callback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errorMsg", errorMsg);
            callback.invoke(jsonObject);
        }
    }

    /**
     * Called by the SDK for responses to requests sent through mKwaiOpenAPI. Each response class
     * maps to one callback slot; null responses and unmatched classes are ignored.
     */
    @Override
    public void onRespResult(BaseResp resp) {
        if(resp != null) {
            if(resp instanceof ShareMessage.Resp) {
                onCallback(resp.errorCode, resp.errorMsg, mShareMessageCallback);
            } else if(resp instanceof ShareMessageToBuddy.Resp) {
                onCallback(resp.errorCode, resp.errorMsg, mShareMessageToBuddyCallback);
            } else if(resp instanceof ShowProfile.Resp) {
                onCallback(resp.errorCode, resp.errorMsg, mShowProfileCallback);
            } else if(resp instanceof SinglePicturePublish.Resp) {
                onCallback(resp.errorCode, resp.errorMsg, mSinglePicturePublishCallback);
            } else if(resp instanceof SinglePictureEdit.Resp) {
                onCallback(resp.errorCode, resp.errorMsg, mSinglePictureEditCallback);
            } else if(resp instanceof SingleVideoPublish.Resp) {
                onCallback(resp.errorCode, resp.errorMsg, mSingleVideoPublishCallback);
            } else if(resp instanceof SingleVideoEdit.Resp) {
                onCallback(resp.errorCode, resp.errorMsg, mSingleVideoEditCallback);
            } else if(resp instanceof SingleVideoClip.Resp) {
                onCallback(resp.errorCode, resp.errorMsg, mSingleVideoClipCallback);
            } else if(resp instanceof MultiMediaClip.Resp) {
                onCallback(resp.errorCode, resp.errorMsg, mMultiMediaClipCallback);
            } else if(resp instanceof AICutMedias.Resp) {
                onCallback(resp.errorCode, resp.errorMsg, mAICutMediasCallback);
            } else if(resp instanceof MultiPictureEdit.Resp) {
                onCallback(resp.errorCode, resp.errorMsg, mMultiPictureEditCallback);
            }
        }
    }
}
