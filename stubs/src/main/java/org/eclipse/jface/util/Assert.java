/* Stand-in for JFace's old org.eclipse.jface.util.Assert, which GEF 3.2 calls: hands on to org.eclipse.core.runtime.Assert. */
package org.eclipse.jface.util;

public final class Assert {

	public static void isNotNull(Object o) {
		org.eclipse.core.runtime.Assert.isNotNull(o);
	}

	public static void isNotNull(Object o, String message) {
		org.eclipse.core.runtime.Assert.isNotNull(o, message);
	}

	public static boolean isTrue(boolean b) {
		return org.eclipse.core.runtime.Assert.isTrue(b);
	}

	public static boolean isTrue(boolean b, String message) {
		return org.eclipse.core.runtime.Assert.isTrue(b, message);
	}
}
