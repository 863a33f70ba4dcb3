// Stand-in for the EJB container's marshaller of call arguments.
package com.hp.mwlabs.j2ee.containers.ejb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class EjbMarshaller {

	/**
	 * @return for a remote call a copy of the argument made through serialization and read with the
	 * bean's class loader; for a local call the argument itself.
	 */
	public static Object get(Object arg, boolean remote, ClassLoader loader)
			throws IOException, ClassNotFoundException {
		if (!remote) {
			return arg;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(arg);
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws ClassNotFoundException {
				return Class.forName(desc.getName(), false, loader);
			}
		};
		return in.readObject();
	}
}
