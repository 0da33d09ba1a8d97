package com.facebook;

/**
 * Stands in for the Facebook SDK's request answer. The stand-in answers without errors, so
 * getError() is null.
 */
public class Response {

	private final GraphObject graphObject;

	Response(GraphObject graphObject) {
		this.graphObject = graphObject;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	public FacebookRequestError getError() {
		return null;
	}
}
