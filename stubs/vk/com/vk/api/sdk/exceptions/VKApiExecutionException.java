/* Stand-in for the VK Android SDK's failed-request error (see com.vk.api.sdk.VK). */
package com.vk.api.sdk.exceptions;

public class VKApiExecutionException extends Exception {

    public VKApiExecutionException(String message) {
        super(message);
    }
}
