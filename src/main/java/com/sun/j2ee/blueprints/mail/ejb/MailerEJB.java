package com.sun.j2ee.blueprints.mail.ejb;

import com.sun.j2ee.blueprints.mail.exceptions.MailerAppException;

import java.util.Date;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * The stateless session bean that sends e-mail. The SMTP server is given by the JavaMail
 * settings (mail.smtp.host, mail.smtp.port) among the system properties.
 */
public class MailerEJB implements SessionBean {

	public void ejbCreate() {
	}

	public void setSessionContext(SessionContext sc) {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	/**
	 * Sends the message as HTML from its sender to its receivers.
	 * @param message the message.
	 * @throws MailerAppException when JavaMail fails to build or send it.
	 */
	public void sendMail(EMailMessage message) throws MailerAppException {
		try {
			Session session = Session.getInstance(System.getProperties());
			MimeMessage msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(message.getEmailSender()));
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(message.getEmailReceiver()));
			msg.setSubject(message.getSubject());
			msg.setContent(message.getHtmlContents(), "text/html; charset=UTF-8");
			msg.setSentDate(new Date());
			Transport.send(msg);
		} catch (MessagingException e) {
			throw new MailerAppException(e.getMessage());
		}
	}
}
