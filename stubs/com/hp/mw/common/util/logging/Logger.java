// Stand-in for the EJB container's logger: prints each warning to standard error.
package com.hp.mw.common.util.logging;

public class Logger {

	public void warn(String key, String text) {
		System.err.println("WARN " + key + ": " + text);
	}
}
