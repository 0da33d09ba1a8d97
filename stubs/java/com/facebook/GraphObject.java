package com.facebook;

import org.json.JSONObject;

/**
 * Stands in for the Facebook SDK's Graph API object: the JSON of an answer.
 */
public class GraphObject {

	private final JSONObject json;

	GraphObject(JSONObject json) {
		this.json = json;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}
}
