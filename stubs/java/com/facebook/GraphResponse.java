// Stand-in for Facebook's GraphResponse: wraps the object a GraphRequest answered with.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject object;

    public GraphResponse(JSONObject object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "{GraphResponse: graphObject: " + object + "}";
    }
}
