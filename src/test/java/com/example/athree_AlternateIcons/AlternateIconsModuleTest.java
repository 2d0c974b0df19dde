/*
 * Drives the icon-switching module through its change call against a launched entry activity, then
 * reads back which launcher entries the package manager reports. change builds a fresh module
 * bound to the activity on each call and records every callback payload in answers, so answers
 * grows by one per call, in call order. launcherEntries queries MAIN/LAUNCHER activities limited
 * to this package, and launcherNames reduces them to class names.
 */
package com.example.athree_AlternateIcons;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.pelronor.erpapp.R;
import io.dcloud.PandoraEntry;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AlternateIconsModuleTest {
    private final Activity activity = Robolectric.buildActivity(PandoraEntry.class).setup().get();
    private final PackageManager pm = activity.getPackageManager();
    private final List<JSONObject> answers = new ArrayList<>();

    private void change(String params) {
        AlternateIconsModule module = new AlternateIconsModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        module.change(JSON.parseObject(params), new JSCallback() {
            public void invoke(Object data) { answers.add((JSONObject) data); }
            public void invokeAndKeepAlive(Object data) { answers.add((JSONObject) data); }
        });
    }

    /** The app's entries as a launcher lists them: enabled MAIN/LAUNCHER activities and aliases. */
    private List<ResolveInfo> launcherEntries() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(activity.getPackageName());
        return pm.queryIntentActivities(main, 0);
    }

    private List<String> launcherNames() {
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : launcherEntries()) names.add(info.activityInfo.name);
        return names;
    }

    @Test
    public void changeEnablesTheChosenAliasAndDisablesTheOthers() {
        // name picks the alias to enable and array lists the ones to disable. Afterwards icon25759
        // is the single listed entry, and it carries its own mipmap icon.
        change("{\"name\":\"icon25759\",\"array\":[\"iconcommon\",\"icon15495\"]}");
        assertEquals(0, answers.get(0).getIntValue("code"));
        assertEquals("成功", answers.get(0).getString("msg"));
        assertEquals(Collections.singletonList("cn.pelronor.erpapp.icon25759"), launcherNames());
        assertEquals(R.mipmap.icon25759_3x, launcherEntries().get(0).activityInfo.getIconResource());

        // Switching back shows the state carries across calls: the alias enabled by the first call
        // is no longer listed.
        change("{\"name\":\"iconcommon\",\"array\":[\"icon25759\",\"icon15495\"]}");
        assertEquals(0, answers.get(1).getIntValue("code"));
        assertEquals(Collections.singletonList("cn.pelronor.erpapp.iconcommon"), launcherNames());
    }

    @Test
    public void failureReEnablesTheDefaultEntry() {
        change("{\"name\":\"icon25759\"}"); // no "array": the switch fails after disabling the default entry
        assertEquals(-1, answers.get(0).getIntValue("code"));
        // After the failure code -1, the launcher again lists only the default entry activity, so
        // the app is not left without a launcher entry.
        assertEquals(Collections.singletonList("io.dcloud.PandoraEntry"), launcherNames());
    }
}
