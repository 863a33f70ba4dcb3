/*
 * Acts as the remote Mailer object given to clients. Each call borrows a pooled
 * MailerEJBStatelessInstanceContainer_Impl from the home and runs the call on it. sendMail goes
 * directly through _hpmw_sendMail, and the other methods go through the home's
 * invokeContainerImplMethod by name. The container then goes back to the pool in a finally block.
 * The home reference is not serialized: writeObject captures the bean name and application, and
 * readObject uses them to find the home again in DeployedBeanRepository.
 */
package com.sun.j2ee.blueprints.mail.ejb;

import com.hp.mw.common.util.logging.Logger;
import com.hp.mwlabs.j2ee.Application;
import com.hp.mwlabs.j2ee.containers.ejb.DeployedBeanRepository;
import com.hp.mwlabs.j2ee.containers.ejb.EjbNameProvider;
import com.hp.mwlabs.j2ee.containers.ejb.StatelessSessionEjbHome;
import com.hp.mwlabs.j2ee.containers.ejb.generation.EjbGenerationLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

public class MailerEJBStatelessRemote_DelegatorImpl implements Mailer , EjbNameProvider {
	protected static Logger m_logger = EjbGenerationLogger.getLogger();
	/**
	 * Transient, so it is not written with this object; readObject restores it from m_beanName and
	 * m_application.
	 */
	private transient StatelessSessionEjbHome m_home = null;

    /**
     * Filled only in writeObject, just before default serialization, so both are null on a freshly
     * constructed delegator.
     */
    private String m_beanName;
    private Application m_application;
	/**
	 * Constructor.
	 * @param home the EJB home.
	 * @exception RemoteException
	 */
	public MailerEJBStatelessRemote_DelegatorImpl( StatelessSessionEjbHome home ) throws RemoteException {
		super();
		m_home = home;
	}

	// The last argument (1) of invokeContainerImplMethod marks a remote interface invocation.
	public void sendMail( com.sun.j2ee.blueprints.mail.ejb.EMailMessage message ) throws
				com.sun.j2ee.blueprints.mail.exceptions.MailerAppException,
				 java.rmi.RemoteException {
            // Acquire a container.
            com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl bean =
			(com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl)
										m_home.getPooledContainerImplementation();
        // The finally returns the container even when sendMail throws, so a failing call does not
        // keep a pooled container out of the pool.
        try {
				// false selects the remote path in the container: method type 1, and the message
				// is passed to EjbMarshaller with the remote flag set.
				bean._hpmw_sendMail( message, false );
		    } finally {  m_home.returnPooledContainerImplementation( bean ); }
	}
	public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
            // Acquire a container.
            com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl bean =
			(com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl)
										m_home.getPooledContainerImplementation();
        try {
		      	return (javax.ejb.EJBHome)m_home
					.invokeContainerImplMethod(bean, "getEJBHome", new String[] {},
					new Object[] {}, 1);
		    } finally {  m_home.returnPooledContainerImplementation( bean ); }
	}
	public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
            // Acquire a container.
            com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl bean =
			(com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl)
										m_home.getPooledContainerImplementation();
        try {
		      	return (javax.ejb.Handle)m_home
					.invokeContainerImplMethod(bean, "getHandle", new String[] {},
					new Object[] {}, 1);
		    } finally {  m_home.returnPooledContainerImplementation( bean ); }
	}
	public Object getPrimaryKey() throws java.rmi.RemoteException {
            // Acquire a container.
            com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl bean =
			(com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl)
										m_home.getPooledContainerImplementation();
        try {
		      	return m_home
					.invokeContainerImplMethod(bean, "getPrimaryKey", new String[] {},
					new Object[] {}, 1);
		    } finally {  m_home.returnPooledContainerImplementation( bean ); }
	}
	public boolean isIdentical( javax.ejb.EJBObject ejbObject ) throws java.rmi.RemoteException {
            // Acquire a container.
            com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl bean =
			(com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl)
										m_home.getPooledContainerImplementation();
        try {
		      	// The result comes back as a Boolean object and is unboxed here; a null result
		      	// would throw NullPointerException.
		      	return ((Boolean)m_home
					.invokeContainerImplMethod(bean, "isIdentical", new String[] { "javax.ejb.EJBObject" },
					new Object[] { ejbObject }, 1)).booleanValue();
		    } finally {  m_home.returnPooledContainerImplementation( bean ); }
	}
	public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException {
            // Acquire a container.
            com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl bean =
			(com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessInstanceContainer_Impl)
										m_home.getPooledContainerImplementation();
        try {
				m_home                 .invokeContainerImplMethod(bean, "remove", new String[]{},
                                                new Object[]{}, 1);
		    } finally {  m_home.returnPooledContainerImplementation( bean ); }
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
        // Copies the home's identity into these serializable fields first, so that
        // defaultWriteObject writes them in place of the transient home.
        m_beanName = m_home.getEjbName();
        m_application = m_home.getApplication();

        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in)
        throws java.io.IOException, ClassNotFoundException
     {
        // Default reading must come first, because the lookup below needs the restored
        // m_application and m_beanName.
        in.defaultReadObject();

        StatelessSessionEjbHome home =
            (StatelessSessionEjbHome)DeployedBeanRepository.getByEjbName(m_application, m_beanName);

        // A name not deployed in that application yields null. This is reported as
        // ClassNotFoundException, so deserialization fails rather than leaving m_home null.
        if(home == null) {
            throw new ClassNotFoundException("Unable to reacquire home.");
        }

        m_home = home;
	}

    public String hpmw_getEjbName() {
        // Reads through m_home, so it needs the home to be set, by the constructor or by
        // readObject.
        return m_home.getEjbName();
    }
}
