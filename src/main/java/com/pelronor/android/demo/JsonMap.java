/*
 * Wraps a HashMap that DemoService fills with reply fields.
 */
package com.pelronor.android.demo;

import java.util.HashMap;
import java.util.Map;

public class JsonMap {
	private Map map = null;
	public JsonMap(){
		map = new HashMap();
	}
	public Map getMap() {
		return this.map;
	}
}
