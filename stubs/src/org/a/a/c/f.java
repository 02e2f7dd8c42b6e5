/*
 * Stand-in for the push library's packet types. Only the type the app uses: c, a result (receipt).
 */
package org.a.a.c;

public class f {
	public static final f c = new f("result");

	private final String name;

	private f(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
