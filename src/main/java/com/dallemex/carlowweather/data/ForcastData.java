/*
 * Carries one forecast row's header and body as the constructor set them. Only getters are public,
 * though the fields can still be written from inside the data package.
 */
package com.dallemex.carlowweather.data;

import java.io.Serializable;

/**
 * Holds one forecast period: its header (e.g. "Monday") and its body text.
 * Serializable, as ForecastActivity keeps its list in the saved state bundle.
 */
public class ForcastData implements Serializable {

	private static final long serialVersionUID = 2318465206254103617L;

	String header;
	String body;

	public ForcastData(String header, String body) {
		this.header = header;
		this.body = body;
	}

	public String getHeader() {
		return header;
	}

	public String getBody() {
		return body;
	}
}
