package com.fr.json;

/**
 * Stand-in for the framework's JSON failure, on org.json.
 */
public class JSONException extends org.json.JSONException {

    public JSONException(String message) {
        super(message);
    }
}
