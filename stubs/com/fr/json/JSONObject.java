package com.fr.json;

/**
 * Stand-in for the framework's JSON object, on org.json.
 */
public class JSONObject extends org.json.JSONObject {

    public static JSONObject create() {
        return new JSONObject();
    }
}
