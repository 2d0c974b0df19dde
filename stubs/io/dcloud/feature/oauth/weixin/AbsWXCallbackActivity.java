// Stand-in for the uni-app runtime's WeChat login return point (not served): the WeChat app opens
// <applicationId>.wxapi.WXEntryActivity with its answer, and this base hands it over to the host.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

import io.dcloud.PandoraEntry;

public abstract class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PandoraEntry.handOver(this);
    }
}
