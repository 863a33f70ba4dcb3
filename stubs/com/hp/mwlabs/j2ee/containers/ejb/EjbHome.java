// Stand-in for the EJB container's base of a bean home: its delegators, the name and application it
// is deployed under, and the reflective call into the container's own answers.
package com.hp.mwlabs.j2ee.containers.ejb;

import com.hp.mwlabs.j2ee.Application;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

public class EjbHome {

	protected EJBHome m_delegator;
	protected EJBObject m_remoteDelegator;
	protected EJBLocalHome m_localDelegator;
	protected EJBLocalObject m_localObjectDelegator;
	private String m_ejbName;
	private Application m_application;

	/**
	 * Gives the home its name and application, and puts it into the DeployedBeanRepository.
	 */
	public void deploy(Application application, String ejbName) {
		m_application = application;
		m_ejbName = ejbName;
		DeployedBeanRepository.add(this);
	}

	public String getEjbName() {
		return m_ejbName;
	}

	public Application getApplication() {
		return m_application;
	}

	/**
	 * Calls the public method of the target that has this name and these parameter types.
	 * @param kind 1 for a remote interface call, 2 for a local one, 3 for a home interface call.
	 * @return what the method answers.
	 * @throws RemoteException the method's own, or one that carries any other failure.
	 */
	public Object invokeContainerImplMethod(Object target, String methodName, String[] parameterTypes,
			Object[] args, int kind) throws RemoteException {
		try {
			Class<?>[] types = new Class<?>[parameterTypes.length];
			for (int i = 0; i < types.length; i++) {
				types[i] = Class.forName(parameterTypes[i], false, target.getClass().getClassLoader());
			}
			return target.getClass().getMethod(methodName, types).invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getTargetException() instanceof RemoteException) {
				throw (RemoteException) e.getTargetException();
			}
			throw new RemoteException(methodName + " failed", e.getTargetException());
		} catch (ReflectiveOperationException e) {
			throw new RemoteException(methodName + " failed", e);
		}
	}
}
