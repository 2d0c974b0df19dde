// Stand-in for the short-video platform SDK's (com.kwai, not served) request options: where to go
// when the platform app is missing or too old, and how its page is started.
package com.kwai.opensdk.sdk.model.base;

public class OpenSdkConfig {
    private boolean goToMargetAppNotInstall;
    private boolean goToMargetAppVersionNotSupport;
    private boolean setNewTaskFlag;
    private boolean setClearTaskFlag;
    /** Kept only: the stand-in shows no loading page. */
    private boolean showDefaultLoading;

    public boolean isGoToMargetAppNotInstall() {
        return goToMargetAppNotInstall;
    }

    public boolean isGoToMargetAppVersionNotSupport() {
        return goToMargetAppVersionNotSupport;
    }

    public boolean isSetNewTaskFlag() {
        return setNewTaskFlag;
    }

    public boolean isSetClearTaskFlag() {
        return setClearTaskFlag;
    }

    public static class Builder {
        private final OpenSdkConfig config = new OpenSdkConfig();

        public Builder setGoToMargetAppNotInstall(boolean value) {
            config.goToMargetAppNotInstall = value;
            return this;
        }

        public Builder setGoToMargetAppVersionNotSupport(boolean value) {
            config.goToMargetAppVersionNotSupport = value;
            return this;
        }

        public Builder setSetNewTaskFlag(boolean value) {
            config.setNewTaskFlag = value;
            return this;
        }

        public Builder setSetClearTaskFlag(boolean value) {
            config.setClearTaskFlag = value;
            return this;
        }

        public Builder setShowDefaultLoading(boolean value) {
            config.showDefaultLoading = value;
            return this;
        }

        public OpenSdkConfig build() {
            return config;
        }
    }
}
