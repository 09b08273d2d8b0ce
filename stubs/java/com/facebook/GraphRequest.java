// Stand-in for Facebook's GraphRequest: a "me" request answers with the signed-in user.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /**
     * The parameters are ignored in this stub, so the requested fields are not applied; the
     * library asks only for the fields they name.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", token.userId);
            object.putOpt("first_name", token.firstName);
            object.putOpt("last_name", token.lastName);
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(object, new GraphResponse(object)));
    }
}
