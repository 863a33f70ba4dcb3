/*
 * Runs the bean in a second JVM through EjbServer and calls it over IIOP through the generated
 * stubs. The server is started once for the class, prints its home's IOR on standard output, and
 * sends mail to a GreenMail server that lives for the whole class. The tests check sending, the
 * EJBObject and home calls, and the ORB's answers to raw requests.
 */
package com.sun.j2ee.blueprints.mail.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.j2ee.blueprints.mail.exceptions.MailerAppException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.rmi.RemoteException;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.PortableRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * The bean served over IIOP by the container's start in another process, called through its stubs.
 */
public class MailerIiopTest {

	/**
	 * One SMTP server for the whole class, because the server process is started once and given
	 * its port on the command line.
	 */
	@ClassRule
	public static final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

	private static Process server;
	private static ORB orb;
	private static MailerHome home;

	@BeforeClass
	public static void start() throws Exception {
		// The child runs with this JVM's class path; the mail settings go on its command line
		// because the bean sends from there, and the server host keeps its IOR on the loopback
		// address.
		server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Dcom.sun.corba.ee.ORBServerHost=127.0.0.1", "-Dmail.smtp.host=127.0.0.1",
				"-Dmail.smtp.port=" + greenMail.getSmtp().getPort(), "-cp", System.getProperty("java.class.path"),
				"com.hp.mwlabs.j2ee.containers.ejb.EjbServer",
				"com.sun.j2ee.blueprints.mail.ejb.MailerEJBStatelessHome_Impl", "MailerEJB")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// EjbServer prints the IOR only after its objects are exported, so this read also waits
		// for the server to be ready.
		String ior = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		// Must be set before ORB.init: with dynamic stubs off, narrow yields the generated
		// _MailerHome_Stub that sendsOverIiop checks for.
		System.setProperty("com.sun.corba.ee.ORBUseDynamicStub", "false");
		orb = ORB.init(new String[0], null);
		home = (MailerHome) PortableRemoteObject.narrow(orb.string_to_object(ior), MailerHome.class);
	}

	@AfterClass
	public static void stop() {
		// The ORB is shut down before the server process is killed.
		orb.destroy();
		server.destroy();
	}

	@Test
	public void sendsOverIiop() throws Exception {
		assertTrue(home instanceof _MailerHome_Stub);
		Mailer mailer = home.create();
		assertTrue(mailer instanceof _Mailer_Stub);
		mailer.sendMail(new EMailMessage("Your order", "<b>Shipped</b>", "shop@example.com",
				"ann@example.com, bob@example.com"));
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		assertEquals("Your order", greenMail.getReceivedMessages()[0].getSubject());
		try {
			// The MailerAppException is carried as an exception reply and rethrown by the stub as
			// the declared type.
			mailer.sendMail(new EMailMessage("s", "b", "shop@example.com", "ann@@example.com"));
			fail("a malformed receiver was sent to");
		} catch (MailerAppException expected) {
		}
		try {
			mailer.sendMail(null);
			fail("a null message was sent");
		} catch (RemoteException expected) {
		}
	}

	@Test
	public void answersTheOtherCallsOverIiop() throws Exception {
		Mailer mailer = home.create();
		Handle handle = mailer.getHandle();
		// Over IIOP the argument is a CORBA object, so the server compares the references with
		// _is_equivalent.
		assertTrue(mailer.isIdentical(handle.getEJBObject()));
		EJBMetaData metaData = home.getEJBMetaData();
		assertTrue(metaData.isStatelessSession());
		assertEquals(Mailer.class, metaData.getRemoteInterfaceClass());
		assertTrue(mailer.isIdentical(((MailerHome) metaData.getEJBHome()).create()));
		assertTrue(mailer.isIdentical(((MailerHome) home.getHomeHandle().getEJBHome()).create()));
		// Every path to the home, whether metadata, home handle or the mailer itself, leads to the
		// same server object, so each create answers an identical mailer.
		assertTrue(mailer.isIdentical(((MailerHome) mailer.getEJBHome()).create()));
		try {
			mailer.getPrimaryKey();
			fail("a session bean answered a primary key");
		} catch (RemoteException expected) {
		}
		_Mailer_Stub notAnEjbObject = new _Mailer_Stub();
		// A Mailer stub that carries the home's reference: it is written as an EJBObject, but the
		// server object behind it is the home.
		notAnEjbObject._set_delegate(((ObjectImpl) home)._get_delegate());
		try {
			mailer.isIdentical(notAnEjbObject);
			fail("a home was compared as an EJBObject");
		} catch (RemoteException expected) {
			assertTrue(expected.getMessage().contains("Object is not of remote type javax.ejb.EJBObject"));
		}
		mailer.remove();
		// Removing the stateless bean first does nothing to it, so removing it again by handle
		// still succeeds.
		home.remove(handle);
		try {
			home.remove("key");
			fail("a session bean was removed by key");
		} catch (RemoveException expected) {
		}
		ObjectImpl stub = (ObjectImpl) mailer;
		// A raw request for this operation must be answered without an exception; its reply is
		// released.
		stub._releaseReply(stub._invoke(stub._request("getStubCodebase", true)));
		try {
			// An unknown operation comes back as the CORBA system exception itself, since a raw
			// _invoke doesn't map it to a RemoteException.
			stub._invoke(stub._request("noSuchOperation", true));
			fail("an unknown operation was answered");
		} catch (BAD_OPERATION expected) {
		}
	}
}
