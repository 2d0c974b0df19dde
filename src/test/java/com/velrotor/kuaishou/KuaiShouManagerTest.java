/*
 * Exercises the manager that turns JS option objects into open-SDK requests and routes each answer
 * back to the callback of the request it belongs to. setUp clears the private static instance by
 * reflection, so each test gets a fresh singleton with no init or config left over. recorder hands
 * out callbacks whose payloads land in their own lists, added to a shared list in creation order.
 * handedOver reads the next intent the activity started toward the platform app.
 * installPlatformApp registers that app so requests are sent instead of failing at once.
 */
package com.velrotor.kuaishou;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kwai.opensdk.sdk.model.base.BaseResp;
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
import com.kwai.opensdk.sdk.utils.KwaiPlatformUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KuaiShouManagerTest {
    private static final String PROVIDER = "content://cn.pelronor.erpapp.kuaishou.fileprovider/";
    /**
     * The transaction names passed to shareMedia, one per post-share request type. They are in the
     * same order as the matching Resp objects built after the three social ones.
     */
    private static final String[] TRANSACTIONS = {"SinglePicturePublish", "SinglePictureEdit", "SingleVideoPublish",
            "SingleVideoEdit", "SingleVideoClip", "MultiMediaClip", "AICutMedias", "MultiPictureEdit"};

    private Activity activity;
    private KuaiShouManager manager;

    @Before
    public void setUp() throws Exception {
        // The singleton lives in a private static field. Setting it to null makes getInstance
        // build a new manager.
        Field instance = KuaiShouManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = KuaiShouManager.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void eachAnswerReachesTheCallbackOfItsRequestType() {
        // init runs with the platform app absent, so each request below fails at once.
        manager.init(activity);
        List<List<JSONObject>> got = new ArrayList<>();
        manager.shareMessage(activity, new JSONObject(), recorder(got));
        manager.shareMessageToBuddy(activity, new JSONObject(), recorder(got));
        manager.showProfile(activity, new JSONObject(), recorder(got));
        // got now holds 11 lists: shareMessage, shareMessageToBuddy and showProfile, then the
        // eight transactions in TRANSACTIONS order.
        for (String transaction : TRANSACTIONS) {
            manager.shareMedia(activity, JSON.parseObject("{transaction:'" + transaction + "',mediaInfo:{}}"), recorder(got));
        }
        // without the platform app every request is answered at once, with its own Resp type
        for (List<JSONObject> payloads : got) {
            assertEquals(1, payloads.size());
            assertEquals(KwaiPlatformUtil.ERR_NO_KWAI_APP, payloads.get(0).getIntValue("errorCode"));
            assertEquals("kwai app not installed", payloads.get(0).getString("errorMsg"));
        }
        // The Resp array follows the order of got, so answer i must land in list i. A Resp routed
        // to another type's callback would break that index match.
        BaseResp[] answers = {new ShareMessage.Resp(), new ShareMessageToBuddy.Resp(), new ShowProfile.Resp(),
                new SinglePicturePublish.Resp(), new SinglePictureEdit.Resp(), new SingleVideoPublish.Resp(),
                new SingleVideoEdit.Resp(), new SingleVideoClip.Resp(), new MultiMediaClip.Resp(),
                new AICutMedias.Resp(), new MultiPictureEdit.Resp()};
        for (int i = 0; i < answers.length; i++) {
            // Codes 100 to 110 and their messages tell the answers apart. Each list's second
            // payload, after the immediate failure at index 0, must carry its own answer.
            answers[i].errorCode = 100 + i;
            answers[i].errorMsg = "answer " + i;
            manager.onRespResult(answers[i]);
        }
        for (int i = 0; i < answers.length; i++) {
            assertEquals(2, got.get(i).size());
            assertEquals(100 + i, got.get(i).get(1).getIntValue("errorCode"));
            assertEquals("answer " + i, got.get(i).get(1).getString("errorMsg"));
        }
        // an unknown answer type, an unknown or missing transaction, no options: nothing at all
        List<List<JSONObject>> none = new ArrayList<>();
        // An anonymous BaseResp matches no request type. The closing loop confirms that no list
        // gained a third payload.
        manager.onRespResult(new BaseResp() { });
        manager.shareMedia(activity, JSON.parseObject("{transaction:'Unknown',mediaInfo:{}}"), recorder(none));
        manager.shareMedia(activity, JSON.parseObject("{mediaInfo:{}}"), recorder(none));
        manager.shareMedia(activity, null, recorder(none));
        // An unknown transaction, a missing transaction and null options each get no callback, not
        // even a failure.
        assertTrue(none.get(0).isEmpty() && none.get(1).isEmpty() && none.get(2).isEmpty());
        for (List<JSONObject> payloads : got) {
            assertEquals(2, payloads.size());
        }
    }

    @Test
    public void authSendsItsFieldsAndReportsTheFailedAnswer() {
        List<List<JSONObject>> got = new ArrayList<>();
        // Without init or the platform app, auth still reports the failure through its callback
        // and echoes the request's state.
        manager.auth(activity, JSON.parseObject("{state:'s1'}"), recorder(got));
        JSONObject failed = got.get(0).get(0);
        assertEquals("s1", failed.getString("state"));
        assertEquals(KwaiPlatformUtil.ERR_NO_KWAI_APP, failed.getIntValue("errorCode"));
        assertEquals("kwai app not installed", failed.getString("errorMsg"));
        // A null activity or null options is dropped without any callback.
        manager.auth(null, JSON.parseObject("{state:'s2'}"), recorder(got));
        manager.auth(activity, null, recorder(got));
        assertTrue(got.get(1).isEmpty() && got.get(2).isEmpty());

        installPlatformApp();
        // With the app installed, the request goes out as an intent. requiredScopes wins over
        // scope, authMode is code, and loginType and platformArray are copied as given.
        manager.auth(activity, JSON.parseObject("{state:'s3',requiredScopes:'user_info,relation',scope:'x',"
                + "optional0Scopes:'o0',loginType:2,platformArray:['nebula_app','kwai_app']}"), recorder(got));
        JSONObject request = handedOver("auth");
        assertEquals("s3", request.getString("state"));
        assertEquals("user_info,relation", request.getString("requiredScopes"));
        assertEquals("o0", request.getString("optional0Scopes"));
        assertEquals("code", request.getString("authMode"));
        assertEquals(2, request.getIntValue("loginType"));
        assertEquals("[\"nebula_app\",\"kwai_app\"]", request.getString("platformArray"));
        // With only scope given, it becomes requiredScopes, and loginType defaults to 1.
        manager.auth(activity, JSON.parseObject("{scope:'relation'}"), recorder(got));
        request = handedOver("auth");
        assertEquals("relation", request.getString("requiredScopes"));
        assertEquals(1, request.getIntValue("loginType"));
        // With neither given, requiredScopes falls back to user_info.
        manager.auth(activity, new JSONObject(), recorder(got));
        assertEquals("user_info", handedOver("auth").getString("requiredScopes"));
        // None of the three sent requests has had an answer, so their callbacks stay empty.
        assertTrue(got.get(3).isEmpty() && got.get(4).isEmpty() && got.get(5).isEmpty());
    }

    @Test
    public void nothingIsSentBeforeInitAndConfigStartsFromDefaults() {
        List<List<JSONObject>> got = new ArrayList<>();
        // Config set before init opens no session: there is no session id, no callback payload and
        // no started activity.
        manager.setOpenSdkConfig(JSON.parseObject("{goToMargetAppNotInstall:true}"));
        manager.shareMessage(activity, JSON.parseObject("{title:'t'}"), recorder(got));
        assertNull(manager.getOpenAPISessionId());
        assertTrue(got.get(0).isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());

        manager.init(activity);
        // init creates a non-empty session id.
        assertTrue(manager.getOpenAPISessionId().length() > 0);
        manager.shareMessage(activity, JSON.parseObject("{title:'t'}"), recorder(got));
        // The missing app is reported through the callback as a single payload.
        assertEquals(1, got.get(1).size());
        // init asks for the app market when the platform app is missing
        assertEquals(Uri.parse("market://details?id=com.smile.gifmaker"), shadowOf(activity).getNextStartedActivity().getData());
        // a later config starts from a fresh builder, so the market flag left out is off again
        manager.setOpenSdkConfig(JSON.parseObject("{setNewTaskFlag:true}"));
        manager.shareMessage(activity, JSON.parseObject("{title:'t'}"), recorder(got));
        // Still one failure payload, but this time no market intent follows.
        assertEquals(1, got.get(2).size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareMediaSendsTheChosenMediaWithItsCoverAndOverrides() throws Exception {
        manager.init(activity);
        installPlatformApp();
        // A one-byte local file gives shareMedia a real path to convert.
        File video = new File(activity.getCacheDir(), "v.mp4");
        Files.write(video.toPath(), new byte[] {1});
        // The provider URI the manager is expected to produce for that path.
        String local = KuaiShouFileProvider.getFileUri(activity, video.getPath());
        List<List<JSONObject>> got = new ArrayList<>();
        // mediaObject takes precedence over mediaInfo. Its local asset and cover asset become
        // provider URIs, replacing the listed content URI and the cover URI. Its plc, extra info,
        // session, openFrom, transaction and platformArray override the defaults.
        manager.shareMedia(activity, JSON.parseObject("{transaction:'SingleVideoPublish',"
                + "mediaInfo:{multiMediaAssets:['content://other/1']},"
                + "mediaObject:{multiMediaAssets:['" + video + "'],cover:'content://c/1',coverAsset:'" + video + "',"
                + "plcBindInfo:{plcTitle:'t',plcMpAppId:'mp',plcMpPath:'/p'},thirdExtraInfo:{k:1},"
                + "sessionId:'sid',openFrom:'from',transaction:'T2',platformArray:['kwai_app']}}"), recorder(got));
        JSONObject request = handedOver("SingleVideoPublish");
        assertEquals(local, request.getString("mCover"));
        assertEquals("[\"" + local + "\"]", request.getJSONObject("mediaInfo").getString("mMultiMediaAssets"));
        // plcMpAppId arrives as mpAppId inside mPlcBindInfo.
        assertEquals("mp", request.getJSONObject("mPlcBindInfo").getString("mpAppId"));
        assertEquals("{\"k\":1}", request.getString("thirdExtraInfo"));
        assertEquals("sid", request.getString("sessionId"));
        assertEquals("from", request.getString("openFrom"));
        assertEquals("T2", request.getString("transaction"));
        assertEquals("[\"kwai_app\"]", request.getString("platformArray"));

        // Without mediaObject, a content cover URI passes through unchanged. sessionId falls back
        // to the manager's session, and transaction falls back to the transaction name.
        manager.shareMedia(activity, JSON.parseObject("{transaction:'SingleVideoPublish',mediaInfo:{cover:'content://c/1'}}"), recorder(got));
        request = handedOver("SingleVideoPublish");
        assertEquals("content://c/1", request.getString("mCover"));
        assertEquals(manager.getOpenAPISessionId(), request.getString("sessionId"));
        assertEquals("SingleVideoPublish", request.getString("transaction"));
        // Neither sent request has been answered, so both callbacks stay empty.
        assertTrue(got.get(0).isEmpty() && got.get(1).isEmpty());
    }

    /**
     * Each call adds a new, empty payload list to into before returning. The list index therefore
     * equals the order in which callbacks were created, even for requests that never answer.
     */
    private static UniJSCallback recorder(List<List<JSONObject>> into) {
        List<JSONObject> payloads = new ArrayList<>();
        into.add(payloads);
        return data -> payloads.add((JSONObject) data);
    }

    /** A platform app whose open-SDK entry takes sign-in and share requests. */
    private void installPlatformApp() {
        // Installs a package with one activity whose filter takes both the auth and the request
        // actions, so the SDK can find the app and resolve intents to it.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.smile.gifmaker";
        pm.installPackage(app);
        ComponentName entry = new ComponentName(app.packageName, app.packageName + ".OpenEntry");
        pm.addActivityIfNotPresent(entry);
        IntentFilter filter = new IntentFilter(KwaiPlatformUtil.ACTION_AUTH);
        filter.addAction(KwaiPlatformUtil.ACTION_REQUEST);
        pm.addIntentFilterForActivity(entry, filter);
    }

    private JSONObject handedOver(String command) {
        // Taking the next started intent also removes it from the shadow's queue, so each request
        // is read once. The request JSON travels as a string extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.smile.gifmaker", intent.getPackage());
        assertEquals(command, intent.getStringExtra(KwaiPlatformUtil.EXTRA_COMMAND));
        return JSON.parseObject(intent.getStringExtra(KwaiPlatformUtil.EXTRA_REQUEST));
    }
}
