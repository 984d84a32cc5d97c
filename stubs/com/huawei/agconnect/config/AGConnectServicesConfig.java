/* Stand-in for Huawei AppGallery Connect's AGConnectServicesConfig, which can't be had here: reads the app's assets/agconnect-services.json. */
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AGConnectServicesConfig {
    private final Context mContext;

    private AGConnectServicesConfig(Context context) {
        mContext = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    /**
     * The value at a slash path such as "client/app_id", or null when the file or the path isn't there.
     */
    public String getString(String path) {
        try (InputStream in = mContext.getAssets().open("agconnect-services.json")) {
            JSONObject node = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            String[] keys = path.split("/");
            for (int i = 0; i < keys.length - 1 && node != null; i++) {
                node = node.optJSONObject(keys[i]);
            }
            return node == null ? null : node.optString(keys[keys.length - 1], null);
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
