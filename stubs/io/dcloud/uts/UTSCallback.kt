// Stand-in for the uni-app runtime's UTSCallback (not served): a JS function handed to a UTS
// plugin. fnJS is the slot where a plugin may cache its adapter; the host decides what a payload
// becomes (the example prints it as JSON).
package io.dcloud.uts

abstract class UTSCallback {
    var fnJS: Any? = null

    abstract fun invoke(vararg args: Any?)
}
