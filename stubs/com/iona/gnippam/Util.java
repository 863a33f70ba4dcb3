// Replacement for the ORB vendor's helper that answers a servant's getStubCodebase operation.
package com.iona.gnippam;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

public class Util {

	/**
	 * Replies with the codebase of the class, a String value that may be null.
	 */
	public static OutputStream getStubCodebase(Class c, InputStream in, ResponseHandler handler) {
		OutputStream out = handler.createReply();
		((org.omg.CORBA_2_3.portable.OutputStream) out).write_value(javax.rmi.CORBA.Util.getCodebase(c), String.class);
		return out;
	}
}
