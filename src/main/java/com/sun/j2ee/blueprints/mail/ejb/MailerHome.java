package com.sun.j2ee.blueprints.mail.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home interface of the mailer bean.
 */
public interface MailerHome extends EJBHome {

	public Mailer create() throws RemoteException, CreateException;
}
