/*
 * Turns a JSON response string into MeetInfo objects: when the top-level flag is 1, each element
 * of the B02 array becomes one MeetInfo with six string fields copied over.
 */
package com.pelronor.android.ui.xz.util;

import java.util.ArrayList;
import java.util.List;

import com.pelronor.android.ui.xz.model.MeetInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

	public static List parseItemList(String jsonStr) {
		List items = new ArrayList();
		try {
			JSONObject json = new JSONObject(jsonStr);
			if (1 == json.getInt("flag")) {
				JSONArray jsonArray = json.getJSONArray("B02");
				for (int i = 0, len = jsonArray.length(); i < len; i++) {
					JSONObject jsonItem = jsonArray.getJSONObject(i);
					MeetInfo item = new MeetInfo();
					item.setMeetId(jsonItem.getString("b0201"));
					item.setMeetName(jsonItem.getString("b0202"));
					item.setCreateTime(jsonItem.getString("b0203"));
					item.setFolderPath(jsonItem.getString("b0204"));
					item.setAddress(jsonItem.getString("b0205"));
					item.setRemark(jsonItem.getString("b0206"));
					items.add(item);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Any other flag or malformed input gives an empty list; a JSONException partway through
		// the array keeps the items built before it.
		return items;
	}
}
