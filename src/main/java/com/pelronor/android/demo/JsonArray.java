/*
 * Holds an ordered list of values and renders it as bracketed, comma-separated text, with each
 * item formatted by JsonUtil.valueToString. Items come from a Java array, a collection or add.
 */
package com.pelronor.android.demo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;

public class JsonArray {
	
	private ArrayList items;

	public JsonArray(){
		super();
		this.items = new ArrayList();
	}

	/**
	 * Reads the array reflectively, so primitive arrays work too: an int[] {3, 4} adds boxed 3 and
	 * 4.
	 */
	public JsonArray(Object array) throws JsonException {
		this();
		if (!array.getClass().isArray())
			throw new JsonException("JsonArray initial value should be a string or collection or array.");

		int i = Array.getLength(array);
		for (int j = 0; j < i; ++j) {
			add(Array.get(array, j));
		}
	}

	/**
	 * Copies the collection into a new list; null gives an empty one.
	 */
	public JsonArray(Collection collection) {
		if (collection == null)
			this.items = new ArrayList();
		else
			this.items = new ArrayList(collection);
	}

	public String join(String separator) throws JsonException {
		int i = this.items.size();

		StringBuffer buffer = new StringBuffer();
		for (int j = 0; j < i; ++j) {
			if (j > 0) {
				buffer.append(separator);
			}
			buffer.append(JsonUtil.valueToString(this.items
					.get(j)));
		}

		return buffer.toString();
	}

	public void add(Object value) {
		this.items.add(value);
	}

	/**
	 * Returns null instead of throwing when join fails.
	 */
	public String toString() {
		try {
			return ('[' + join(",") + ']');
		} catch (Exception e) {
		}
		return null;
	}

}
