/*
 * Serves the mailer home over RMI-IIOP: the servant base hands each incoming home call to this
 * tie, which forwards it unchanged to the delegator given through setTarget, so results and
 * exceptions go back as they are. setTarget must come before any call, and orb(ORB) before
 * thisObject is used as a reference.
 */
package com.sun.j2ee.blueprints.mail.ejb;

import java.rmi.Remote;

import javax.ejb.EJBMetaData;
import javax.ejb.HomeHandle;
import javax.rmi.CORBA.Tie;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * RMI-IIOP tie of the home delegator: the servant hands each call on to its target.
 */
public class _MailerEJBStatelessHome_DelegatorImpl_Tie extends _MailerHome_Servant implements Tie {

  private MailerEJBStatelessHome_DelegatorImpl target;

  public Mailer create() throws java.rmi.RemoteException, javax.ejb.CreateException {
    return target.create();
  }

  public void remove(javax.ejb.Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException {
    target.remove(handle);
  }

  public void remove(java.lang.Object primaryKey) throws java.rmi.RemoteException, javax.ejb.RemoveException {
    target.remove(primaryKey);
  }

  public HomeHandle getHomeHandle() throws java.rmi.RemoteException {
    return target.getHomeHandle();
  }

  public EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
    return target.getEJBMetaData();
  }

  public void setTarget(Remote target) {
    // Any Remote other than the home delegator fails here with ClassCastException.
    this.target = (MailerEJBStatelessHome_DelegatorImpl) target;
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
   * Binds this servant to the ORB; EjbServer does this before printing the reference that
   * thisObject gives.
   */
  public void orb(ORB orb) {
    ((org.omg.CORBA_2_3.ORB) orb).set_delegate(this);
  }
}
