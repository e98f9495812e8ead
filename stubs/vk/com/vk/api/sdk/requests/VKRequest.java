/* Stand-in for the VK Android SDK's API request (see com.vk.api.sdk.VK): a method and its params. */
package com.vk.api.sdk.requests;

import java.util.HashMap;
import java.util.Map;

/**
 * Not generic and takes only string params, unlike the SDK's VKRequest.
 */
public class VKRequest {

    public final String method;
    public final Map<String, String> params = new HashMap<>();

    public VKRequest(String method) {
        this.method = method;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }
}
