// Stand-in for the uni-app runtime's UniJSCallback (not served): a JS function handed to a native
// module. The host decides what a payload becomes (the example prints it as JSON).
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
