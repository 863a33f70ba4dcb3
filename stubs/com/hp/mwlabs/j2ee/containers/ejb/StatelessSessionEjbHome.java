// Stand-in for the EJB container's home of a stateless session bean: its pool of instance containers,
// and the answers that the EJB rules give to the home's own calls.
package com.hp.mwlabs.j2ee.containers.ejb;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

/**
 * Keeps a stack of bean containers: getPooledContainerImplementation pops one, or else builds a
 * new container and bean by reflection from the two class-name fields, calling ejbCreate only when
 * onAfterCreate returns true; returnPooledContainerImplementation pushes it back, both under the
 * pool's lock. Construction failures become RemoteException. Create always returns the one remote
 * delegator, and remove does nothing.
 */
public class StatelessSessionEjbHome extends EjbHome {

	protected String m_remoteImplClassName;
	protected String m_beanInstanceClassName;
	private final Deque<StatelessSessionEjbBean> m_pool = new ArrayDeque<>();

	/**
	 * All objects of a stateless home are one: create answers the remote delegator.
	 */
	public EJBObject remoteCreate() {
		return m_remoteDelegator;
	}

	/**
	 * Hands out a pooled container, or makes one around a new bean instance when the pool is empty.
	 */
	public StatelessSessionEjbBean getPooledContainerImplementation() throws RemoteException {
		synchronized (m_pool) {
			if (!m_pool.isEmpty()) {
				return m_pool.pop();
			}
		}
		try {
			ClassLoader loader = getClass().getClassLoader();
			StatelessSessionEjbBean container = (StatelessSessionEjbBean) Class
					.forName(m_remoteImplClassName, true, loader).getDeclaredConstructor().newInstance();
			container.m_home = this;
			container.m_bean = Class.forName(m_beanInstanceClassName, true, loader).getDeclaredConstructor()
					.newInstance();
			if (container.onAfterCreate(null)) {
				container.m_bean.getClass().getMethod("ejbCreate").invoke(container.m_bean);
			}
			return container;
		} catch (InvocationTargetException e) {
			throw new RemoteException("ejbCreate failed", e.getTargetException());
		} catch (ReflectiveOperationException | CreateException e) {
			throw new RemoteException("Unable to create the bean", e);
		}
	}

	public void returnPooledContainerImplementation(StatelessSessionEjbBean container) {
		synchronized (m_pool) {
			m_pool.push(container);
		}
	}

	public EJBMetaData getEJBMetaData() {
		return new EjbMetaData(m_delegator, interfaceOf(m_delegator, EJBHome.class),
				interfaceOf(m_remoteDelegator, EJBObject.class));
	}

	public HomeHandle getHomeHandle() {
		return new EjbHomeHandle(m_delegator);
	}

	/**
	 * A stateless bean has no state to remove.
	 */
	public void remove(Handle handle) {
	}

	private static Class<?> interfaceOf(Object delegator, Class<?> type) {
		for (Class<?> i : delegator.getClass().getInterfaces()) {
			if (type.isAssignableFrom(i)) {
				return i;
			}
		}
		return type;
	}

	public static class EjbMetaData implements EJBMetaData, Serializable {
		private EJBHome m_home;
		private Class<?> m_homeInterface;
		private Class<?> m_remoteInterface;

		EjbMetaData(EJBHome home, Class<?> homeInterface, Class<?> remoteInterface) {
			m_home = home;
			m_homeInterface = homeInterface;
			m_remoteInterface = remoteInterface;
		}

		public EJBHome getEJBHome() {
			return m_home;
		}

		public Class getHomeInterfaceClass() {
			return m_homeInterface;
		}

		public Class getRemoteInterfaceClass() {
			return m_remoteInterface;
		}

		public Class getPrimaryKeyClass() {
			throw new EJBException("A session bean has no primary key");
		}

		public boolean isSession() {
			return true;
		}

		public boolean isStatelessSession() {
			return true;
		}
	}

	public static class EjbHomeHandle implements HomeHandle {
		private EJBHome m_home;

		EjbHomeHandle(EJBHome home) {
			m_home = home;
		}

		public EJBHome getEJBHome() {
			return m_home;
		}
	}

	public static class EjbHandle implements Handle {
		private EJBObject m_object;

		EjbHandle(EJBObject object) {
			m_object = object;
		}

		public EJBObject getEJBObject() {
			return m_object;
		}
	}
}
