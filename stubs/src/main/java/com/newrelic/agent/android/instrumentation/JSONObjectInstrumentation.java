package com.newrelic.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for New Relic's JSON instrumentation (com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation,
 * under New Relic's own licence): parses the JSON text, measuring nothing.
 */
public class JSONObjectInstrumentation {

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
