package com.fr.json;

/**
 * Stand-in for the framework's JSON array, on org.json.
 */
public class JSONArray extends org.json.JSONArray {
}
