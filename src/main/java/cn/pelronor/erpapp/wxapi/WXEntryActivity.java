/*
 * Android entry activity; all its behavior comes from the inherited WeChat callback activity.
 */
package cn.pelronor.erpapp.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
