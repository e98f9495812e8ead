/* Stand-in for the VK Android SDK's expired-token handler (see VK). */
package com.vk.api.sdk;

public interface VKTokenExpiredHandler {

    void onTokenExpired();
}
