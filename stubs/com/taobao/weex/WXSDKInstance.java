// Stand-in for weex's WXSDKInstance (bundled in the uni-app runtime, not served): the page a module
// runs in; its context is the host's activity.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
