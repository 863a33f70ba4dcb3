/*
 * Exercises the mailer inside one JVM, with no IIOP: each test deploys a fresh home, points
 * JavaMail at an embedded GreenMail SMTP server and calls through the home and remote delegators.
 * Sent mail is checked on that server. Objects are passed through serialization copies to check
 * that handles, metadata and mailers resolve back to the deployed home.
 */
package com.sun.j2ee.blueprints.mail.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mwlabs.j2ee.Application;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.j2ee.blueprints.mail.exceptions.MailerAppException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.Arrays;

import javax.ejb.EJBMetaData;
import javax.ejb.RemoveException;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The bean deployed in the container stand-in, called in-process through its delegators.
 */
public class MailerDelegatorTest {

	/**
	 * A new SMTP server on a free port for each test, so the count of received messages starts at
	 * zero.
	 */
	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

	private MailerEJBStatelessHome_Impl home;
	private MailerHome mailerHome;

	@Before
	public void deploy() throws Exception {
		// MailerEJB builds its Session from the system properties at each send, so setting these
		// first sends the mail to this test's server.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		home = new MailerEJBStatelessHome_Impl();
		// Puts the home into DeployedBeanRepository under this application and name; reading a
		// serialized delegator back looks it up there.
		home.deploy(new Application("blueprints"), "MailerEJB");
		mailerHome = (MailerHome) home.getHomeHandle().getEJBHome();
	}

	@Test
	public void sendsToEachReceiver() throws Exception {
		// The receiver string holds two comma-separated addresses, so InternetAddress.parse yields
		// two recipients and the server stores one copy per recipient, hence the wait for 2.
		mailerHome.create().sendMail(new EMailMessage("Your order", "<b>Shipped</b>", "shop@example.com",
				"ann@example.com, bob@example.com"));

		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		MimeMessage received = greenMail.getReceivedMessages()[0];
		assertEquals("Your order", received.getSubject());
		assertEquals("shop@example.com", received.getFrom()[0].toString());
		// Each stored copy still lists both TO addresses, in the order they were given.
		assertEquals("[ann@example.com, bob@example.com]",
				Arrays.toString(received.getRecipients(Message.RecipientType.TO)));
		assertTrue(received.getContentType().startsWith("text/html"));
		assertEquals("<b>Shipped</b>", GreenMailUtil.getBody(received));
	}

	@Test
	public void failuresReachTheCaller() throws Exception {
		Mailer mailer = mailerHome.create();
		try {
			// The doubled @ is expected to fail address parsing; the AddressException is a
			// MessagingException, so sendMail turns it into MailerAppException.
			mailer.sendMail(new EMailMessage("s", "b", "shop@example.com", "ann@@example.com"));
			fail("a malformed receiver was sent to");
		} catch (MailerAppException expected) {
		}
		try {
			// With a null message the bean fails on its first getter, a system failure that the
			// container answers with a RemoteException.
			mailer.sendMail(null);
			fail("a null message was sent");
		} catch (RemoteException expected) {
		}
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	@Test
	public void answersTheMailersOwnCalls() throws Exception {
		Mailer mailer = mailerHome.create();
		// getEJBHome answers the home's delegator itself, the same object this test reached
		// through the home handle.
		assertSame(mailerHome, mailer.getEJBHome());
		Mailer fromHandle = (Mailer) copy(mailer.getHandle()).getEJBObject();
		// Neither object is a CORBA object, so isIdentical compares their homes, which are the
		// same delegator.
		assertTrue(mailer.isIdentical(fromHandle));
		MailerEJBStatelessHome_Impl other = new MailerEJBStatelessHome_Impl();
		other.deploy(new Application("blueprints"), "OtherMailerEJB");
		// The other home is deployed under another name and has its own delegator, so the homes
		// differ.
		assertFalse(mailer.isIdentical(other.remoteCreate()));
		try {
			mailer.getPrimaryKey();
			fail("a session bean answered a primary key");
		} catch (RemoteException expected) {
		}
		mailer.remove();
		// Removing a stateless bean does nothing, so the object reached through the handle still
		// sends.
		fromHandle.sendMail(new EMailMessage("s", "b", "shop@example.com", "ann@example.com"));
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
	}

	@Test
	public void answersTheHomesOwnCalls() throws Exception {
		EJBMetaData metaData = copy(mailerHome.getEJBMetaData());
		assertTrue(metaData.isSession() && metaData.isStatelessSession());
		assertEquals(MailerHome.class, metaData.getHomeInterfaceClass());
		assertEquals(Mailer.class, metaData.getRemoteInterfaceClass());
		// Even after a serialization copy the metadata must answer the very same home object.
		assertSame(mailerHome, metaData.getEJBHome());
		try {
			metaData.getPrimaryKeyClass();
			fail("a session bean answered a primary key class");
		} catch (RuntimeException expected) {
		}
		assertSame(mailerHome, copy(mailerHome.getHomeHandle()).getEJBHome());
		mailerHome.remove(mailerHome.create().getHandle());
		try {
			// A session bean has no primary key, so removing by key must fail.
			mailerHome.remove("key");
			fail("a session bean was removed by key");
		} catch (RemoveException expected) {
		}
	}

	@Test
	public void aSerializedMailerFindsItsHomeAgain() throws Exception {
		Mailer mailer = copy(mailerHome.create());
		// The copy is read back as the remote delegator and keeps the bean name it was deployed
		// under.
		assertEquals("MailerEJB", ((MailerEJBStatelessRemote_DelegatorImpl) mailer).hpmw_getEjbName());
		mailer.sendMail(new EMailMessage("s", "b", "shop@example.com", "ann@example.com"));
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		try {
			// This home was never deployed, so it isn't in the repository and reading its Mailer
			// back must fail with this message.
			copy(new MailerEJBStatelessHome_Impl().remoteCreate());
			fail("a Mailer of a home that is not deployed was read");
		} catch (ClassNotFoundException expected) {
			assertEquals("Unable to reacquire home.", expected.getMessage());
		}
	}

	/** Writes the object with ObjectOutputStream and reads it back. */
	@SuppressWarnings("unchecked")
	private static <T> T copy(T object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		// The copy is read with the default class resolution of ObjectInputStream, so all written
		// classes must be on the test's class path.
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
