// Stand-in for the EJB container's instance container of a stateless session bean: the hooks around
// each call of the bean, and the answers that the EJB rules give to the EJBObject's own calls.
package com.hp.mwlabs.j2ee.containers.ejb;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.rmi.PortableRemoteObject;

public class StatelessSessionEjbBean {

	StatelessSessionEjbHome m_home;
	Object m_bean;

	/**
	 * @return True if the bean's "ejbCreate" is to be called.
	 */
	public boolean onAfterCreate(String initializationData) throws CreateException {
		return true;
	}

	/**
	 * @return the bean instance to call.
	 */
	public Object onBeforeMethod(String methodName, String[] parameterTypes, int methodType) {
		return m_bean;
	}

	public void onAfterMethod(String methodName, String[] parameterTypes, int methodType) {
	}

	public void onAppException(Exception e) {
	}

	/**
	 * A system failure reaches the caller as a RemoteException.
	 */
	public void onNonAppException(Throwable e, String methodName, String[] parameterTypes, int methodType)
			throws RemoteException {
		throw new RemoteException(methodName + " failed", e);
	}

	public ClassLoader getEjbClassLoader() {
		return m_bean.getClass().getClassLoader();
	}

	public EJBHome getEJBHome() {
		return m_home.m_delegator;
	}

	public Handle getHandle() {
		return new StatelessSessionEjbHome.EjbHandle(m_home.m_remoteDelegator);
	}

	public Object getPrimaryKey() throws RemoteException {
		throw new RemoteException("A session bean has no primary key");
	}

	/**
	 * All objects of one stateless home are identical: the remote delegator, a copy of it, or a stub
	 * of it over IIOP.
	 */
	public boolean isIdentical(EJBObject other) throws RemoteException {
		if (other instanceof org.omg.CORBA.Object) {
			try {
				return ((org.omg.CORBA.Object) other)._is_equivalent(
						(org.omg.CORBA.Object) PortableRemoteObject.toStub(m_home.m_remoteDelegator));
			} catch (NoSuchObjectException e) {
				return false;
			}
		}
		return other != null && other.getEJBHome() == m_home.m_delegator;
	}

	/**
	 * A stateless bean has no state to remove.
	 */
	public void remove() {
	}
}
