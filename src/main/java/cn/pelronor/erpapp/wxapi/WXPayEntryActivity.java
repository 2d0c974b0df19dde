/*
 * Android entry activity; all its behavior comes from the inherited WeChat payment callback
 * activity.
 */
package cn.pelronor.erpapp.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
