/*
 * Pairs an Apache HTTP response with a body object and, set separately, a string body; the
 * two-argument constructor fills the first two and leaves strData null.
 */
package com.evdevan.whirlpoolrecipes.Json;

import org.apache.http.HttpResponse;

public class WebResponseClass {
	private HttpResponse response;
	private Object data;
	private String strData;

	public WebResponseClass() {
	}

	public WebResponseClass(HttpResponse response, Object data) {
		this.setResponse(response);
		this.setData(data);
	}

	public void setResponse(HttpResponse response) {
		this.response = response;
	}

	public HttpResponse getResponse() {
		return response;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
	
	public void setStrData(String strData) {
		this.strData = strData;
	}

	public String getStrData() {
		return strData;
	}
}
