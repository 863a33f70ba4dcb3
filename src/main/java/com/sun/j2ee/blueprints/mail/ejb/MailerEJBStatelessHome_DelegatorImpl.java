/*
 * Presents the mailer home to callers and forwards each call to the EJB home given to the
 * constructor. create goes straight to that home's remoteCreate. Metadata, the home handle and
 * handle-based removal go through invokeContainerImplMethod, looked up by method name. Removal by
 * primary key is always refused.
 */
package com.sun.j2ee.blueprints.mail.ejb;

import com.hp.mwlabs.j2ee.containers.ejb.EjbHome;
import com.hp.mwlabs.j2ee.containers.ejb.HomeSerializationController;

import java.rmi.RemoteException;

public class MailerEJBStatelessHome_DelegatorImpl extends
		 HomeSerializationController implements MailerHome {

	/**
	 * Constructor.
	 * @param home the EJB home.
	 * @exception RemoteException
	 */
	public MailerEJBStatelessHome_DelegatorImpl( EjbHome home ) throws RemoteException {
		super( home );
	}

	public Mailer create() throws RemoteException{
		// m_home must be a MailerEJBStatelessHome_Impl at this point, or this cast throws
		// ClassCastException.
		return (Mailer)((MailerEJBStatelessHome_Impl)m_home).remoteCreate();
	}

	// The last argument (3) marks a home interface invocation.
	public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
		return (javax.ejb.EJBMetaData)m_home
							  .invokeContainerImplMethod(m_home, "getEJBMetaData", new String[] {}, new Object[] {}, 3);
	}

	public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
		return (javax.ejb.HomeHandle)m_home
							  .invokeContainerImplMethod(m_home, "getHomeHandle", new String[] {}, new Object[] {}, 3);
	}

	public void remove(Object primaryKey) throws RemoteException, javax.ejb.RemoveException {
		// Whatever the argument, this throws RemoveException, so callers must remove through a
		// Handle instead.
		throw new javax.ejb.RemoveException("Method not supported");
	}

	public void remove(javax.ejb.Handle handle) throws RemoteException, javax.ejb.RemoveException {
		m_home             .invokeContainerImplMethod(m_home, "remove", new String[] { "javax.ejb.Handle" }, new Object[] { handle }, 3);
	}
}
