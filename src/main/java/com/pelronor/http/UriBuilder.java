/*
 * Holds a URI split into raw and decoded components so it can be edited and turned back into a
 * string. parseUri fills the components from a java.net.URI, and buildString reassembles them.
 * buildString prefers the untouched scheme-specific part; failing that, it uses each raw component
 * before its decoded form, which it encodes as UTF-8. Adding a query parameter clears the raw
 * query and the scheme-specific part, so the authority, path and query are then rebuilt from
 * components.
 */
package com.pelronor.http;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.message.BasicNameValuePair;

class UriBuilder {

	private String scheme;
	private String schemeSpecificPart;
	private String rawAuthority;
	private String host;
	private String rawUserInfo;
	private String userInfo;
	private String rawPath;
	private String path;
	private String rawQuery;
	private List queryParams;
	private String rawFragment;
	private String fragment;
	private int port;

	public UriBuilder() {
		this.port = -1;
	}

	public UriBuilder(URI uri) {
		this.parseUri(uri);
	}

	private String encodeUserInfo(String content) {
		return UrlCodec.encodeUserInfo(content, Charset.forName("UTF-8"));
	}

	private String encodeQuery(List queryParams) {
		return UrlCodec.format(queryParams, Charset.forName("UTF-8"));
	}

	private List parseQuery(String query, Charset charset) {
		return query != null && query.length() > 0 ? UrlCodec.parse(
				query, charset) : null;
	}

	private void parseUri(URI uri) {
		this.scheme = uri.getScheme();
		this.schemeSpecificPart = uri.getRawSchemeSpecificPart();
		this.rawAuthority = uri.getRawAuthority();
		this.host = uri.getHost();
		this.port = uri.getPort();
		this.rawUserInfo = uri.getRawUserInfo();
		this.userInfo = uri.getUserInfo();
		this.rawPath = uri.getRawPath();
		this.path = uri.getPath();
		this.rawQuery = uri.getRawQuery();
		// Parsing the query up front keeps the existing pairs, so added parameters follow them and
		// the whole list is re-encoded; an empty or absent query gives null.
		this.queryParams = this
				.parseQuery(uri.getRawQuery(), Charset.forName("UTF-8"));
		this.rawFragment = uri.getRawFragment();
		this.fragment = uri.getFragment();
	}

	private String buildString() {
		StringBuilder sb = new StringBuilder();
		if (this.scheme != null) {
			sb.append(this.scheme).append(':');
		}

		if (this.schemeSpecificPart != null) {
			sb.append(this.schemeSpecificPart);
		} else {
			// A raw authority already carries user info, host and port, so those fields are
			// skipped when it is present.
			if (this.rawAuthority != null) {
				sb.append("//").append(this.rawAuthority);
			} else if (this.host != null) {
				sb.append("//");
				if (this.rawUserInfo != null) {
					sb.append(this.rawUserInfo).append("@");
				} else if (this.userInfo != null) {
					sb.append(this.encodeUserInfo(this.userInfo)).append(
							"@");
				}

				// IPv6 literals need brackets so their colons are not read as a port separator.
				if (InetAddressUtils.isIPv6Address(this.host)) {
					sb.append("[").append(this.host).append("]");
				} else {
					sb.append(this.host);
				}

				if (this.port >= 0) {
					sb.append(":").append(this.port);
				}
			}

			if (this.rawPath != null) {
				sb.append(stripLeadingSlashes(this.rawPath));
			} else if (this.path != null) {
				sb.append(this.encodePath(stripLeadingSlashes(this.path)));
			}

			if (this.rawQuery != null) {
				sb.append("?").append(this.rawQuery);
			} else if (this.queryParams != null) {
				sb.append("?").append(this.encodeQuery(this.queryParams));
			}
		}

		if (this.rawFragment != null) {
			sb.append("#").append(this.rawFragment);
		} else if (this.fragment != null) {
			sb.append("#").append(this.encodeFragment(this.fragment));
		}

		return sb.toString();
	}

	private String encodePath(String path) {
		return UrlCodec.encodePath(path, Charset.forName("UTF-8"));
	}

	private String encodeFragment(String fragment) {
		return UrlCodec.encodeFragment(fragment,
				Charset.forName("UTF-8"));
	}

	/**
	 * Collapses a run of leading slashes to one. For "///a" the loop stops at idx 3 and
	 * substring(2) gives "/a"; "/a", "a" and null come back unchanged.
	 */
	private static String stripLeadingSlashes(String s) {
		if (s != null) {
			int idx;
			for (idx = 0; idx < s.length() && s.charAt(idx) == '/'; ++idx) {
				;
			}

			if (idx > 1) {
				s = s.substring(idx - 1);
			}
		}

		return s;
	}

	public UriBuilder addQueryParam(String param, String value) {
		if (this.queryParams == null) {
			this.queryParams = new ArrayList();
		}

		this.queryParams.add(new BasicNameValuePair(param, value));
		// Clearing both makes buildString skip the stored raw forms and take the branch that
		// encodes queryParams.
		this.rawQuery = null;
		this.schemeSpecificPart = null;
		return this;
	}

	public URI toUri() throws URISyntaxException {
		return new URI(this.buildString());
	}

	@Override
	public String toString() {
		return this.buildString();
	}
}
