// Stand-in for the short-video platform SDK's (com.kwai, not served) sign-in answer: what the
// platform app returns after the user allowed the sign-in.
package com.kwai.auth.common;

/**
 * Holds a sign-in answer whose seven fields the constructor sets once; the getters only read them
 * back, and no value is checked.
 */
public class InternalResponse {
    private final int errorCode;
    private final String errorMsg;
    private final String state;
    private final String code;
    private final String command;
    private final String accessToken;
    private final boolean newUser;

    public InternalResponse(int errorCode, String errorMsg, String state, String code, String command,
            String accessToken, boolean newUser) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.state = state;
        this.code = code;
        this.command = command;
        this.accessToken = accessToken;
        this.newUser = newUser;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getCommand() {
        return command;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
