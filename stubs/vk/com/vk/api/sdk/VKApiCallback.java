/* Stand-in for the VK Android SDK's request callback (see VK). */
package com.vk.api.sdk;

import com.vk.api.sdk.exceptions.VKApiExecutionException;

public interface VKApiCallback<T> {

    void success(T result);

    void fail(VKApiExecutionException error);
}
