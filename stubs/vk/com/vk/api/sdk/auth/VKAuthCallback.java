/* Stand-in for the VK Android SDK's sign-in callback (see com.vk.api.sdk.VK). */
package com.vk.api.sdk.auth;

public interface VKAuthCallback {

    void onLogin(VKAccessToken token);

    void onLoginFailed(int errorCode);
}
