/*
 * An Apache HttpClient request whose method, URI and body are all set at run time. The URI is held
 * in a UriBuilder, so query parameters can be appended after construction, and getURI rebuilds the
 * URI on every call. applyParams is the usual entry point: it copies headers and appends
 * parameters to the query string. It then takes the body from RequestParams.buildEntity and
 * attaches the progress listener when that body is a ProgressEntity.
 */
package com.pelronor.http;

import com.pelronor.framework.log.Logger;
import com.pelronor.core.http.client.progress.ProgressEntity;
import com.pelronor.core.http.client.progress.ProgressListener;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.CloneUtils;

public class FormRequest extends HttpRequestBase implements
		HttpEntityEnclosingRequest {

	private HttpMethod method;
	private HttpEntity entity;
	private UriBuilder uriBuilder;

	public FormRequest(HttpMethod method, final String uri) {
		super();
		this.method = method;
		this.setURI(URI.create(uri));
	}

	/**
	 * Every pair goes into the URI query whatever the method, never into the body; a null list is
	 * ignored.
	 */
	public FormRequest addParams(List params) {
		if (params != null) {
			Iterator iterator = params.iterator();

			while (iterator.hasNext()) {
				NameValuePair param = (NameValuePair) iterator.next();
				this.uriBuilder.addQueryParam(param.getName(), param.getValue());
			}
			return this;
		}
		return this;
	}

	public void applyParams(RequestParams params, ProgressListener progressListener) {
		if (params != null) {
			addHeaders(params.getHeaders());
			addParams(params.getParams());
			HttpEntity entity = params.buildEntity();
			if (entity != null) {
				if (entity instanceof ProgressEntity){
					ProgressEntity progressEntity = (ProgressEntity) entity;
					progressEntity.setProgressListener(progressListener);
				}
				setEntity(entity);
			}
		}
	}

	public void addHeaders(List headers) {
		if (headers != null) {
			Iterator iterator = headers.iterator();

			while (iterator.hasNext()) {
				Header header = (Header) iterator.next();
				addHeader(header);
			}
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		FormRequest result = (FormRequest) super.clone();
		// super.clone copies fields shallowly, so the entity is cloned separately; a null entity
		// stays null.
		if (this.entity != null) {
			result.entity = (HttpEntity) CloneUtils.clone(this.entity);
		}

		return result;
	}

	public boolean expectContinue() {
		Header expect = this.getFirstHeader("Expect");
		return expect != null
				&& "100-continue".equalsIgnoreCase(expect.getValue());
	}

	public HttpEntity getEntity() {
		return this.entity;
	}

	@Override
	public String getMethod() {
		return this.method.toString();
	}

	@Override
	public URI getURI() {
		// Returns null, after logging, when the built string is not a valid URI, so callers must
		// cope with a null URI.
		URI uri = null;
		try {
			uri = this.uriBuilder.toUri();
		} catch (URISyntaxException ex) {
			Logger.error(ex.getMessage(), ex);
		}
		return uri;
	}

	public void setEntity(HttpEntity entity) {
		this.entity = entity;
	}

	/**
	 * Replaces the builder, which drops any query parameters added before this call.
	 */
	public void setURI(URI uri) {
		this.uriBuilder = new UriBuilder(uri);
	}
}
