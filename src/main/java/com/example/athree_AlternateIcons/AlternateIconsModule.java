/*
 * Switches the app's launcher icon from script calls. A Weex-exposed method first disables the
 * default entry component and every alias named in the request, then enables the alias given by
 * "name". It reports a JSON result with code and msg through the callback. The package manager
 * handle is stored in a field that both enable/disable helpers read, so they work only after
 * change has set it.
 */
package com.example.athree_AlternateIcons;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 备用图标插件
 **/
public class AlternateIconsModule extends WXModule {

    public Context mContext;
    public Activity mainActivity;
    private PackageManager pManager;

    @JSMethod(uiThread = true)
    public void change(JSONObject params, JSCallback callback) {

        // Both fields come from the same context, which is cast to Activity, so this module must
        // be attached to an activity-backed instance.
        this.mContext = mWXSDKInstance.getContext();
        this.mainActivity = (Activity) mWXSDKInstance.getContext();
        // "array" holds alias simple names. Each is prefixed with the package name, e.g. item
        // "IconB" in package com.x becomes com.x.IconB.
        JSONArray jsonArray = params.getJSONArray("array");

        String iconName = params.getString("name");
        pManager = mainActivity.getApplicationContext().getPackageManager();
        try {
            // Disabling everything before the single enable means the chosen alias ends up enabled
            // even if it also appears in "array".
            disableComponent(new ComponentName(mainActivity, "io.dcloud.PandoraEntry"));
            for (int i = 0; i < jsonArray.size(); i++) {
                String item = jsonArray.getString(i);
                disableComponent(new ComponentName(mainActivity, mainActivity.getPackageName() + "." + item));
            }
            enableComponent(new ComponentName(mainActivity, mainActivity.getPackageName() + "." + iconName));

        } catch (Exception e) {
            // On any failure the default entry is turned back on so the launcher keeps a visible
            // entry point, and the caller gets code -1 with the exception message.
            enableComponent(new ComponentName(mainActivity, "io.dcloud.PandoraEntry"));
            JSONObject d = new JSONObject();
            d.put("code", -1);
            d.put("msg", e.getLocalizedMessage());
            detailData(callback, false, d);
            return;
        }
        JSONObject d = new JSONObject();
        d.put("code", 0);
        d.put("msg", "成功");
        detailData(callback, false, d);
    }

    /**
     * 启用某个组件
     */
    public void enableComponent(ComponentName componentName) {
        // DONT_KILL_APP changes the component state without stopping the running process.
        pManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * 禁用某个组件
     */
    public void disableComponent(ComponentName componentName) {
        pManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void detailData(JSCallback callback, boolean keepAlive, JSONObject data) {
        Log.e("#####", data.toJSONString() + " ");
        // With keepAlive true the callback can be invoked again later. change always passes false,
        // so it fires once.
        if (keepAlive) {
            callback.invokeAndKeepAlive(data);
        } else {
            callback.invoke(data);
        }
    }


    @Override
    public void onActivityDestroy() {
        Log.e("####", "onActivityDestroy");
    }
}
