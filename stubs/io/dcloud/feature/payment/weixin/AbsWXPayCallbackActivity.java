// Stand-in for the uni-app runtime's WeChat payment return point (not served): the WeChat app opens
// <applicationId>.wxapi.WXPayEntryActivity with its answer, and this base hands it over to the host.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

import io.dcloud.PandoraEntry;

public abstract class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PandoraEntry.handOver(this);
    }
}
