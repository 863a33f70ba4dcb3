package com.sun.j2ee.blueprints.mail.ejb;

import java.io.Serializable;

/**
 * An e-mail message as it is handed to the mailer. The receiver is one address, or several
 * separated by commas.
 */
public class EMailMessage implements Serializable {

	private String subject;
	private String htmlContents;
	private String emailSender;
	private String emailReceiver;

	public EMailMessage(String subject, String htmlContents, String emailSender, String emailReceiver) {
		this.subject = subject;
		this.htmlContents = htmlContents;
		this.emailSender = emailSender;
		this.emailReceiver = emailReceiver;
	}

	public String getSubject() {
		return subject;
	}

	public String getHtmlContents() {
		return htmlContents;
	}

	public String getEmailSender() {
		return emailSender;
	}

	public String getEmailReceiver() {
		return emailReceiver;
	}
}
