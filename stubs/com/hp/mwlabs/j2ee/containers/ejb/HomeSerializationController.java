// Stand-in for the EJB container's base of a home delegator: it holds the home, and is written as the
// name and application the home is deployed under, so that reading it back answers that home's delegator.
package com.hp.mwlabs.j2ee.containers.ejb;

import com.hp.mwlabs.j2ee.Application;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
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

	protected Object readResolve() throws ObjectStreamException {
		EjbHome home = DeployedBeanRepository.getByEjbName(m_application, m_ejbName);
		if (home == null) {
			throw new InvalidObjectException("Unable to reacquire home.");
		}
		return home.m_delegator;
	}
}
