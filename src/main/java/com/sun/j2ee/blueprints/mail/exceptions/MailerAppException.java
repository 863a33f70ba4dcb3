package com.sun.j2ee.blueprints.mail.exceptions;

/**
 * The application exception of the mailer: the message could not be sent.
 */
public class MailerAppException extends Exception {

	public MailerAppException() {
		super();
	}

	public MailerAppException(String str) {
		super(str);
	}
}
