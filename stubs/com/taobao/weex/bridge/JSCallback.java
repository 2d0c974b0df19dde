// Stand-in for weex's JSCallback (bundled in the uni-app runtime, not served): a JS function handed
// to a native module. The host decides what a payload becomes (the example prints it as JSON).
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Delivers the payload once; the JS function is released afterwards. */
    void invoke(Object data);

    /** Delivers the payload and keeps the JS function for further calls. */
    void invokeAndKeepAlive(Object data);
}
