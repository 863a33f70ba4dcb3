package com.sun.j2ee.blueprints.mail.ejb;

import com.sun.j2ee.blueprints.mail.exceptions.MailerAppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The remote interface of the mailer bean.
 */
public interface Mailer extends EJBObject {

	/**
	 * Sends the message to its receivers.
	 * @param message the message.
	 * @throws MailerAppException when the message can't be sent.
	 * @throws RemoteException
	 */
	public void sendMail(EMailMessage message) throws MailerAppException, RemoteException;
}
