/*
 * Serves the mailer's remote object over RMI-IIOP: each call the servant base dispatches is
 * forwarded unchanged to the remote delegator set through setTarget, so a MailerAppException from
 * sendMail comes back to the caller as that declared exception. A call before setTarget finds no
 * target.
 */
package com.sun.j2ee.blueprints.mail.ejb;

import java.rmi.Remote;

import javax.rmi.CORBA.Tie;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * RMI-IIOP tie of the remote delegator: the servant hands each call on to its target.
 */
public class _MailerEJBStatelessRemote_DelegatorImpl_Tie extends _Mailer_Servant implements Tie {

  private MailerEJBStatelessRemote_DelegatorImpl target;

  public void sendMail(com.sun.j2ee.blueprints.mail.ejb.EMailMessage message) throws java.rmi.RemoteException, com.sun.j2ee.blueprints.mail.exceptions.MailerAppException {
    // A null message is passed on as well; the tests expect that call to come back as a
    // RemoteException.
    target.sendMail(message);
  }

  public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException {
    target.remove();
  }

  public boolean isIdentical(javax.ejb.EJBObject ejbObject) throws java.rmi.RemoteException {
    return target.isIdentical(ejbObject);
  }

  public Object getPrimaryKey() throws java.rmi.RemoteException {
    return target.getPrimaryKey();
  }

  public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
    return target.getHandle();
  }

  public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
    return target.getEJBHome();
  }

  public void setTarget(Remote target) {
    // Any Remote other than the remote delegator fails here with ClassCastException.
    this.target = (MailerEJBStatelessRemote_DelegatorImpl) target;
  }

  public Remote getTarget() {
    return target;
  }

  public org.omg.CORBA.Object thisObject() {
    return _this_object();
  }

  public void deactivate() {
    try {
      POA poa = _poa();
      poa.deactivate_object(poa.servant_to_id(this));
    } catch (org.omg.CORBA.UserException e) {
      // Not active: nothing to deactivate.
    }
  }

  public ORB orb() {
    return _orb();
  }

  /**
   * Binds this servant to the ORB; EjbServer does this for the remote delegator's tie before
   * serving.
   */
  public void orb(ORB orb) {
    ((org.omg.CORBA_2_3.ORB) orb).set_delegate(this);
  }
}
