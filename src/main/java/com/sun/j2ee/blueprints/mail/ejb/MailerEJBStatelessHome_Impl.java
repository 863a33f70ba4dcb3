/*
 * Builds the home of the stateless mailer bean. It wires a home-side delegator and a remote-side
 * delegator around itself, sets both local delegators to null, and records the container and bean
 * classes by name.
 */
package com.sun.j2ee.blueprints.mail.ejb;

import com.hp.mwlabs.j2ee.containers.ejb.StatelessSessionEjbHome;

import java.rmi.RemoteException;

public class MailerEJBStatelessHome_Impl extends StatelessSessionEjbHome {
//====================
// PUBLIC METHODS
//====================

	/**
	 * Constructor.
	 * @throws RemoteException
	 */
	public MailerEJBStatelessHome_Impl() throws RemoteException {
		super();

		//Eagerly create delegators.
		m_delegator         = new MailerEJBStatelessHome_DelegatorImpl( this );
		m_remoteDelegator   = new MailerEJBStatelessRemote_DelegatorImpl ( this );
		m_localDelegator        = null;
		m_localObjectDelegator = null;
		// Both class names are plain strings, so renaming either class is caught only at run time.
		m_remoteImplClassName = "com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl";
		m_beanInstanceClassName = "com.sun.j2ee.blueprints.mail.ejb.MailerEJB";
	}


}
