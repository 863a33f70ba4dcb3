package com.sun.j2ee.blueprints.mail.ejb;

import com.hp.mw.common.util.logging.Logger;
import com.hp.mwlabs.j2ee.containers.ejb.EjbMarshaller;
import com.hp.mwlabs.j2ee.containers.ejb.StatelessSessionEjbBean;
import com.hp.mwlabs.j2ee.containers.ejb.generation.EjbGenerationLogger;
import com.sun.j2ee.blueprints.mail.exceptions.MailerAppException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class MailerEJBStatelessInstanceContainer_Impl extends StatelessSessionEjbBean {

	protected static Logger m_logger = EjbGenerationLogger.getLogger();

	/**
	 * This method is called when the bean instance and container are
	 * first created and initialized.  The default behaviour is simply for
	 * the bean to return.  Bean's may override the method to provide
	 * initialization behaviour (for example, initialization of resources).
	 * @return True if the "ejbCreate" method post processing should occur.
	 */
	public boolean onAfterCreate( String initializationData ) throws CreateException {
          // The result of the super call is ignored, and true is always returned, so "ejbCreate"
          // post processing always runs.
          super.onAfterCreate( initializationData );
		  return true;
	}

    public void _hpmw_sendMail( com.sun.j2ee.blueprints.mail.ejb.EMailMessage message, boolean isLocal )
        throws MailerAppException, RemoteException {

        // The method name and the parameter type array below must match the bean's sendMail
        // signature. They are repeated for the before, error and after hooks.
        String methodName = "sendMail";
        // 2 marks a local interface call, 1 a remote one.
        int methodType = isLocal ? 2 : 1;
        Object bean = null;
        try {
            // A true isLocal is passed to the marshaller as false, so only remote calls have the
            // argument handled as a remote one, using the bean's class loader.
            bean = this.onBeforeMethod( methodName,
						new String[] { "com.sun.j2ee.blueprints.mail.ejb.EMailMessage" }, methodType );
            ((com.sun.j2ee.blueprints.mail.ejb.MailerEJB)bean).
										sendMail( 	((com.sun.j2ee.blueprints.mail.ejb.EMailMessage)
								EjbMarshaller.get( message, !isLocal, getEjbClassLoader() )) );
        } catch ( com.sun.j2ee.blueprints.mail.exceptions.MailerAppException e ) {
            // Application exceptions are logged, reported to the container and rethrown to the
            // caller unchanged.
            this.m_logger.warn( "exceptionRaised", e.getMessage() );
            onAppException( e );
            throw e;
        } catch ( java.lang.Throwable e ) {
            this.m_logger.warn( "exceptionRaised", e.getMessage() );
            // Every other Throwable goes to onNonAppException. Nothing is rethrown here, so
            // whether the caller sees the failure depends on that handler.
            onNonAppException( e, methodName,
						new String[] { "com.sun.j2ee.blueprints.mail.ejb.EMailMessage" }, methodType );
        } finally {
            // This runs on every path, including when onBeforeMethod itself threw.
            this.onAfterMethod( methodName,
						new String[] { "com.sun.j2ee.blueprints.mail.ejb.EMailMessage" }, methodType );

        }
    }




}
