// Stand-in for the EJB container's base of a home delegator: it holds the home, and is written as the
// name and application the home is deployed under, so that reading it back finds the same home.
package com.hp.mwlabs.j2ee.containers.ejb;

import com.hp.mwlabs.j2ee.Application;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HomeSerializationController implements Serializable {

	protected transient EjbHome m_home;
	private String m_ejbName;
	private Application m_application;

	public HomeSerializationController(EjbHome home) {
		m_home = home;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		m_ejbName = m_home.getEjbName();
		m_application = m_home.getApplication();
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		m_home = DeployedBeanRepository.getByEjbName(m_application, m_ejbName);
		if (m_home == null) {
			throw new ClassNotFoundException("Unable to reacquire home.");
		}
	}
}
