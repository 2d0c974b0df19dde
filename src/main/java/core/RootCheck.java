package core;

/**
 * Root probe data for RuntimeEnv.isRoot: launcher packages of common root managers.
 */
public final class RootCheck {
    public static RootCheck instance;

    public final String[] rootPackages = {"com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.kingroot.kinguser", "me.weishu.kernelsu"};
}
