package com.pelronor.android.demo;

import com.pelronor.android.base.BaseActivity;
import com.pelronor.http.RequestParams;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's services in demo mode, without a network, in the shapes of the server's
 * replies. RequestSender calls the method named after the service.
 */
public class DemoService {

	/**
	 * The app's own version, so no update is offered.
	 */
	public JsonMap getAppData(RequestParams params) {
		// Every value is a String; only c0102 varies, taking the running app's version.
		JsonMap result = new JsonMap();
		Map map = result.getMap();
		map.put("flag", "1");
		map.put("c0102", BaseActivity.getAppVersion());
		map.put("c0103", "");
		map.put("c0104", "");
		map.put("c0105", "0");
		map.put("c0106", "");
		map.put("c0107", "");
		return result;
	}

	/**
	 * Logs in the given user name, whatever the password.
	 */
	public JsonMap userLogin(RequestParams params) {
		// A missing username yields "", so loginid and msg are never null.
		String username = param(params, "username");
		JsonMap result = new JsonMap();
		Map map = result.getMap();
		// loginrespon is an Integer, while getAppData sends its flag as the String "1"; keep each
		// type as it is.
		map.put("loginrespon", Integer.valueOf(1));
		map.put("loginid", username);
		map.put("msg", "演示模式: " + username + " 已登录");
		return result;
	}

	/**
	 * A short list of demo meetings.
	 */
	public JsonMap getMeetingData(RequestParams params) {
		List meetings = new ArrayList();
		meetings.add(meeting("demo1", "演示会议: 年度工作会议", "2026-12-01 09:00", "一楼报告厅", "年度工作总结与来年计划。"));
		meetings.add(meeting("demo2", "演示会议: 预算审议会", "2026-12-08 14:30", "三楼会议室", "审议下一年度预算草案。"));
		JsonMap result = new JsonMap();
		result.getMap().put("flag", Integer.valueOf(1));
		result.getMap().put("B02", meetings);
		return result;
	}

	/**
	 * Builds one row of the B02 list. b0204 comes from the id, e.g. "demo1" gives
	 * "demo/demo1.txt".
	 */
	private static Map meeting(String id, String title, String time, String address, String remark) {
		Map map = new HashMap();
		map.put("b0201", id);
		map.put("b0202", title);
		map.put("b0203", time);
		map.put("b0204", "demo/" + id + ".txt");
		map.put("b0205", address);
		map.put("b0206", remark);
		return map;
	}

	/**
	 * Returns the value of the first pair with this name, or "" when params or its list is null or
	 * no pair matches. Every entry must be a NameValuePair or the cast throws.
	 */
	private static String param(RequestParams params, String name) {
		if (params != null && params.getParams() != null) {
			for (Object obj : params.getParams()) {
				NameValuePair pair = (NameValuePair) obj;
				if (name.equals(pair.getName())) {
					return pair.getValue();
				}
			}
		}
		return "";
	}
}
