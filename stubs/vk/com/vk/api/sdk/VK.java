/*
 * Stand-in for the VK Android SDK's sign-in and its users.get call, the only members the app calls.
 * VK sign-in is a sign-in service and is not rebuilt: no VK account, key or network is used. The
 * sign-in screen is whatever answers login's request; its result (RESULT_OK with access_token,
 * user_id, optional expires_in in seconds, first_name, last_name and photo_100) becomes the session,
 * and the profile is kept for users.get.
 */
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.api.sdk.requests.VKRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VK {

    /** The request code that login starts the sign-in screen with. */
    public static final int LOGIN_REQUEST_CODE = 282;
    public static final String LOGIN_ACTION = "com.vk.api.sdk.LOGIN";

    private static VKAccessToken token;
    private static String userId;
    /** When the session's token stops being valid, in milliseconds; 0: never. */
    private static long expiresAt;
    private static final Map<String, JSONObject> profiles = new HashMap<>();
    private static final List<VKTokenExpiredHandler> tokenExpiredHandlers = new ArrayList<>();

    public static void login(Activity activity) {
        activity.startActivityForResult(new Intent(LOGIN_ACTION), LOGIN_REQUEST_CODE);
    }

    /** Returns false for a result that is not the sign-in screen's. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        String accessToken = data == null ? null : data.getStringExtra("access_token");
        if (resultCode != Activity.RESULT_OK || accessToken == null) {
            callback.onLoginFailed(resultCode);
            return true;
        }
        token = new VKAccessToken(accessToken);
        userId = data.getStringExtra("user_id");
        String expiresIn = data.getStringExtra("expires_in");
        expiresAt = expiresIn == null ? 0 : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        try {
            profiles.put(userId, new JSONObject()
                    .put("id", userId)
                    .put("first_name", data.getStringExtra("first_name"))
                    .put("last_name", data.getStringExtra("last_name"))
                    .put("photo_100", data.getStringExtra("photo_100")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onLogin(token);
        return true;
    }

    public static boolean isLoggedIn() {
        return token != null;
    }

    public static void addTokenExpiredHandler(VKTokenExpiredHandler handler) {
        tokenExpiredHandlers.add(handler);
    }

    public static void removeTokenExpiredHandler(VKTokenExpiredHandler handler) {
        tokenExpiredHandlers.remove(handler);
    }

    /** Answers later, on the main thread, as a call over the network would. */
    public static void execute(VKRequest request, VKApiCallback<JSONObject> callback) {
        new Handler(Looper.getMainLooper()).post(() -> answer(request, callback));
    }

    /** users.get: the signed-in user, or each id of user_ids whose profile a sign-in left here. */
    private static void answer(VKRequest request, VKApiCallback<JSONObject> callback) {
        if (token == null) {
            callback.fail(new VKApiExecutionException("Not signed in"));
            return;
        }
        if (expiresAt != 0 && System.currentTimeMillis() >= expiresAt) {
            for (VKTokenExpiredHandler handler : new ArrayList<>(tokenExpiredHandlers)) {
                handler.onTokenExpired();
            }
            callback.fail(new VKApiExecutionException("Token expired"));
            return;
        }
        if (!"users.get".equals(request.method)) {
            callback.fail(new VKApiExecutionException("Unknown method " + request.method));
            return;
        }
        JSONArray users = new JSONArray();
        String userIds = request.params.get("user_ids");
        if (userIds == null) {
            users.put(profiles.get(userId));
        } else {
            for (String id : userIds.split(",")) {
                JSONObject profile = profiles.get(id.trim());
                if (profile != null) {
                    users.put(profile);
                }
            }
        }
        try {
            callback.success(new JSONObject().put("response", users));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
