/*
 * Collects query parameters, headers and body data for a FormRequest and turns the body data into
 * an HttpEntity. Query parameters and headers are handed over as lists that stay null until
 * something is added, and FormRequest treats null as empty.
 */
package com.pelronor.http;

import com.pelronor.framework.log.Logger;
import com.pelronor.core.http.client.multipart.MultipartEntity;
import com.pelronor.core.http.client.multipart.content.ContentPart;
import com.pelronor.core.http.client.multipart.content.StringPart;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

	private List params;
	private List headers;
	private String charset;
	private HttpEntity entity;
	private List formParams;
	private HashMap parts;

	public RequestParams() {
		this.charset = "UTF-8";
	}

	/**
	 * Picks the body in priority order. An explicit entity wins. Otherwise a non-empty parts map
	 * gives a multipart body, with the form pairs added first as UTF-8 string parts and then the
	 * parts in HashMap iteration order. Otherwise form pairs give a URL-encoded body in charset,
	 * which defaults to UTF-8. Otherwise the result is null, meaning no body.
	 */
	public HttpEntity buildEntity() {
		HttpEntity result = null;
		if (this.entity != null) {
			result = this.entity;
		} else {
			if (this.parts != null && !this.parts.isEmpty()) {
				MultipartEntity multentity = new MultipartEntity();
				if (this.formParams != null) {
					Iterator iter = this.formParams.iterator();

					while (iter.hasNext()) {
						NameValuePair pair = (NameValuePair) iter.next();

						// A pair whose string part cannot be built is logged and skipped, and the
						// body is built without it.
						try {
							multentity.addPart(pair.getName(),
									new StringPart(pair.getValue(),
											Charset.forName("UTF-8")));
						} catch (UnsupportedEncodingException e) {
							Logger.error(e.getMessage(), e);
						}
					}
				}

				Iterator iter1 = this.parts.entrySet().iterator();

				while (iter1.hasNext()) {
					Map.Entry pair1 = (Map.Entry) iter1.next();
					ContentPart value = (ContentPart) pair1.getValue();
					multentity.addPart((String) pair1.getKey(), value);
				}

				result = multentity;
			} else if (this.formParams != null) {
				result = new UrlEncodedEntity(this.formParams, this.charset);
			}
		}

		return result;
	}

	public void addParam(String name, String value) {
		if (this.params == null) {
			this.params = new ArrayList();
		}
		this.params.add(new BasicNameValuePair(name, value));
	}

	public List getParams() {
		return this.params;
	}

	public List getHeaders() {
		return this.headers;
	}
}
