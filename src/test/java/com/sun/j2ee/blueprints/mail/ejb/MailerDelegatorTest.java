package com.sun.j2ee.blueprints.mail.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mwlabs.j2ee.Application;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.j2ee.blueprints.mail.exceptions.MailerAppException;

import java.rmi.RemoteException;
import java.util.Arrays;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The bean deployed in the container stand-in, called in-process through its delegators.
 */
public class MailerDelegatorTest {

	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

	private MailerEJBStatelessHome_Impl home;
	private MailerHome mailerHome;

	@Before
	public void deploy() throws Exception {
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		home = new MailerEJBStatelessHome_Impl();
		home.deploy(new Application("blueprints"), "MailerEJB");
		mailerHome = (MailerHome) home.getHomeHandle().getEJBHome();
	}

	@Test
	public void sendsToEachReceiver() throws Exception {
		mailerHome.create().sendMail(new EMailMessage("Your order", "<b>Shipped</b>", "shop@example.com",
				"ann@example.com, bob@example.com"));

		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		MimeMessage received = greenMail.getReceivedMessages()[0];
		assertEquals("Your order", received.getSubject());
		assertEquals("shop@example.com", received.getFrom()[0].toString());
		assertEquals("[ann@example.com, bob@example.com]",
				Arrays.toString(received.getRecipients(Message.RecipientType.TO)));
		assertTrue(received.getContentType().startsWith("text/html"));
		assertEquals("<b>Shipped</b>", GreenMailUtil.getBody(received));
	}

	@Test
	public void failuresReachTheCaller() throws Exception {
		Mailer mailer = mailerHome.create();
		try {
			mailer.sendMail(new EMailMessage("s", "b", "shop@example.com", "ann@@example.com"));
			fail("a malformed receiver was sent to");
		} catch (MailerAppException expected) {
		}
		try {
			mailer.sendMail(null);
			fail("a null message was sent");
		} catch (RemoteException expected) {
		}
		assertEquals(0, greenMail.getReceivedMessages().length);
	}
}
