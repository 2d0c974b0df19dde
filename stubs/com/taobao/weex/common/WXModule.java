// Stand-in for weex's WXModule (bundled in the uni-app runtime, not served): the base of a native
// module. The host sets mWXSDKInstance before it calls a @JSMethod.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    /** Called by the host when the page's activity is destroyed. */
    public void onActivityDestroy() {
    }
}
