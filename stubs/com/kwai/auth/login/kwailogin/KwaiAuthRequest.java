// Stand-in for the short-video platform SDK's (com.kwai, not served) sign-in request and its builder.
package com.kwai.auth.login.kwailogin;

/**
 * The nested Builder fills one request, and build() returns that same instance, so setter calls
 * made after build() still change it; no field is checked or given a default.
 */
public class KwaiAuthRequest {
    private String state;
    private String requiredScopes;
    private String optional0Scopes;
    private String optional1Scopes;
    private String authMode;
    private int loginType;
    private String[] platformArray;

    public String getState() {
        return state;
    }

    public String getRequiredScopes() {
        return requiredScopes;
    }

    public String getOptional0Scopes() {
        return optional0Scopes;
    }

    public String getOptional1Scopes() {
        return optional1Scopes;
    }

    public String getAuthMode() {
        return authMode;
    }

    public int getLoginType() {
        return loginType;
    }

    public String[] getPlatformArray() {
        return platformArray;
    }

    public static class Builder {
        private final KwaiAuthRequest request = new KwaiAuthRequest();

        public Builder setState(String state) {
            request.state = state;
            return this;
        }

        public Builder setRequiredScopes(String scopes) {
            request.requiredScopes = scopes;
            return this;
        }

        public Builder setOptional0Scopes(String scopes) {
            request.optional0Scopes = scopes;
            return this;
        }

        public Builder setOptional1Scopes(String scopes) {
            request.optional1Scopes = scopes;
            return this;
        }

        public Builder setAuthMode(String authMode) {
            request.authMode = authMode;
            return this;
        }

        public Builder setLoginType(int loginType) {
            request.loginType = loginType;
            return this;
        }

        public Builder setPlatformArray(String[] platformArray) {
            request.platformArray = platformArray;
            return this;
        }

        public KwaiAuthRequest build() {
            return request;
        }
    }
}
