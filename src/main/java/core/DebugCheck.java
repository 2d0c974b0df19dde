package core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

/**
 * Debug-state probe for RuntimeEnv.isDebug.
 */
public final class DebugCheck {
    public static final DebugCheck instance = new DebugCheck();

    /** True for a debuggable build or while a debugger is attached. */
    public boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                || Debug.isDebuggerConnected();
    }
}
