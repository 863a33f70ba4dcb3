// Stand-in for the EJB container's server: the start that loads one bean's home, deploys it and serves
// its home and remote delegators over IIOP until stopped.
package com.hp.mwlabs.j2ee.containers.ejb;

import com.hp.mwlabs.j2ee.Application;

import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POAHelper;

public class EjbServer {

	/**
	 * Arguments: the home implementation's class name, and the name (and application) to deploy it
	 * under. The ORB's settings, such as the host in its references
	 * (-Dcom.sun.corba.ee.ORBServerHost), come from the system properties. Prints the home's
	 * stringified IOR on one line.
	 */
	public static void main(String[] args) throws Exception {
		System.setProperty("com.sun.corba.ee.ORBUseDynamicStub", "false");
		EjbHome home = (EjbHome) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		home.deploy(new Application(args[1]), args[1]);

		ORB orb = ORB.init(new String[0], System.getProperties());
		POAHelper.narrow(orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
		PortableRemoteObject.exportObject(home.m_delegator);
		PortableRemoteObject.exportObject(home.m_remoteDelegator);
		Util.getTie(home.m_remoteDelegator).orb(orb);
		Tie tie = Util.getTie(home.m_delegator);
		tie.orb(orb);
		System.out.println(orb.object_to_string(tie.thisObject()));
		orb.run();
	}
}
