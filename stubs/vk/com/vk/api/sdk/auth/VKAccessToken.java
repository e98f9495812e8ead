/* Stand-in for the VK Android SDK's access token (see com.vk.api.sdk.VK). */
package com.vk.api.sdk.auth;

/**
 * Holds only the token string, unlike the SDK's token, which also carries the user ID and secret.
 */
public class VKAccessToken {

    private final String accessToken;

    public VKAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
