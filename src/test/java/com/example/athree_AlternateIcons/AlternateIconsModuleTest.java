package com.example.athree_AlternateIcons;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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

    private int state(String name) {
        return pm.getComponentEnabledSetting(new ComponentName(activity, name));
    }

    @Test
    public void changeEnablesTheChosenAliasAndDisablesTheOthers() {
        change("{\"name\":\"icon1\",\"array\":[\"icon2\",\"icon3\"]}");
        assertEquals(0, answers.get(0).getIntValue("code"));
        assertEquals("成功", answers.get(0).getString("msg"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("io.dcloud.PandoraEntry"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("cn.pelronor.erpapp.icon2"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("cn.pelronor.erpapp.icon3"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("cn.pelronor.erpapp.icon1"));
    }

    @Test
    public void failureReEnablesTheDefaultEntry() {
        change("{\"name\":\"icon1\"}"); // no "array": the switch fails after disabling the default entry
        assertEquals(-1, answers.get(0).getIntValue("code"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("io.dcloud.PandoraEntry"));
    }
}
