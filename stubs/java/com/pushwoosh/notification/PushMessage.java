// Stand-in for com.pushwoosh.notification.PushMessage of the Pushwoosh SDK (not served by any registry here).
// Wraps the push payload: "header" (title), "title" (message text), "u" (custom data as a JSON string).
package com.pushwoosh.notification;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {

    private final Bundle mData;

    public PushMessage(Bundle data) {
        mData = data;
    }

    public String getHeader() {
        return mData.getString("header");
    }

    public String getMessage() {
        return mData.getString("title");
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (String key : mData.keySet()) {
            try {
                json.put(key, JSONObject.wrap(mData.get(key)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }
}
