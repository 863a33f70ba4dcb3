// Replacement for the ORB vendor's value helper: hands values and exceptions on to the served ORB's streams.
package com.iona.gnippam;

import java.io.Serializable;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ValueHandler {

	public static Object readValue(InputStream in) {
		return ((org.omg.CORBA_2_3.portable.InputStream) in).read_value();
	}

	public static void writeValue(OutputStream out, Serializable value) {
		((org.omg.CORBA_2_3.portable.OutputStream) out).write_value(value);
	}

	/**
	 * Writes the exception as its IDL repository id, then as a value.
	 */
	public static void writeException(OutputStream out, Exception e) {
		String name = e.getClass().getName().replace('.', '/');
		if (name.endsWith("Exception")) {
			name = name.substring(0, name.length() - "Exception".length());
		}
		out.write_string("IDL:" + name + "Ex:1.0");
		writeValue(out, e);
	}
}
