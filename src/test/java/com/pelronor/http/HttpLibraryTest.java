package com.pelronor.http;

import static org.junit.Assert.*;

import android.app.Application;

import com.pelronor.android.config.DemoMode;
import com.pelronor.android.managers.RequestSender;
import com.pelronor.android.ui.xz.TestHost;
import com.pelronor.android.demo.DemoServiceTest;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HTTP library and cache (RequestParams, FormRequest, UriBuilder, UrlEncodedEntity, RequestSender, ResponseCache). */
@RunWith(RobolectricTestRunner.class)
public class HttpLibraryTest {

	@Test
	public void paramsAreEncodedIntoTheQueryAfterTheExistingOne() {
		String base = "http://us%20er:pw@h:8080/a/b.do?x=1&y=%E4%B8%AD";
		FormRequest r = new FormRequest(HttpMethod.POST, base + "#f%20g");
		RequestParams p = new RequestParams();
		p.addParam("name", "张 三");
		p.addParam("q", "a&b=c");
		r.applyParams(p, null);
		assertEquals(base + "&name=%E5%BC%A0+%E4%B8%89&q=a%26b%3Dc#f%20g", r.getURI().toString());
		assertEquals("POST", r.getMethod());
		assertEquals(base, new UriBuilder(java.net.URI.create(base)).toString());
	}

	@Test
	public void urlEncodedBody() throws Exception {
		UrlEncodedEntity e = new UrlEncodedEntity(Arrays.asList(new BasicNameValuePair("username", "张 三"),
				new BasicNameValuePair("userPass", "a&b")), "UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		e.writeTo(out);
		String body = "username=%E5%BC%A0+%E4%B8%89&userPass=a%26b";
		assertEquals(body, out.toString("UTF-8"));
		assertEquals(body.length(), e.getContentLength());
		assertEquals("application/x-www-form-urlencoded", e.getContentType().getValue());
	}

	@Test
	public void callServiceToAnUnknownServiceReachesOnErrorWithTheServersStatus() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.useServer(app);
		DemoMode.getInstance(app);
		DemoServiceTest.Recorder unknown = new DemoServiceTest.Recorder();
		RequestSender.getInstance(app).callService("noSuch", null, unknown);
		TestHost.idleUntil(() -> unknown.error != null);
		assertNull(unknown.result);
		assertEquals("HTTP 404", unknown.error);
	}

	@Test
	public void cachedStringIsServedUntilItsExpiryOfAtLeastHalfASecond() throws Exception {
		ResponseCache cache = new ResponseCache(1024 * 1024, 60000);
		long start = System.currentTimeMillis();
		cache.put("u", "body", 100);
		Thread.sleep(250);
		String early = cache.getCached("u");
		if (System.currentTimeMillis() - start < 500) {
			assertEquals("body", early);
		}
		Thread.sleep(Math.max(0, start + 600 - System.currentTimeMillis()));
		assertNull(cache.getCached("u"));
	}
}
