/*
 * Client proxy of the mailer home over RMI-IIOP: every method sends one operation through
 * _Mailer_Stub.call, which resends a relocated request and turns an exception reply into the
 * declared exception. The method then reads the reply, or just releases it.
 */
package com.sun.j2ee.blueprints.mail.ejb;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;

/**
 * RMI-IIOP stub of MailerHome: each call is sent as the request that _MailerHome_Servant
 * dispatches, through the helpers of _Mailer_Stub.
 */
public class _MailerHome_Stub extends Stub implements MailerHome {

  /**
   * The repository ids this stub answers to, most derived first; _ids hands out a copy so no
   * caller can change them.
   */
  static final String[] _interfaces = {
    "RMI:com.sun.j2ee.blueprints.mail.ejb.MailerHome:0000000000000000",
    "RMI:javax.ejb.EJBHome:0000000000000000"
  };

  public String[] _ids() {
    return _interfaces.clone();
  }

  public Mailer create() throws RemoteException, CreateException {
    InputStream in = _Mailer_Stub.call(this, "create", CreateException.class);
    try {
      // Reading with the class asks for a Mailer stub, and the IIOP test expects a _Mailer_Stub.
      // The finally releases the reply even when reading fails.
      return (Mailer) in.read_Object(Mailer.class);
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    } finally {
      _releaseReply(in);
    }
  }

  public void remove(Handle handle) throws RemoteException, RemoveException {
    // The two remove overloads go out under distinct names built from their parameter types, as
    // the Java-to-IDL mapping does for overloaded methods.
    _releaseReply(_Mailer_Stub.call(this, "remove__javax_ejb_Handle", RemoveException.class, handle));
  }

  public void remove(Object primaryKey) throws RemoteException, RemoveException {
    _releaseReply(_Mailer_Stub.call(this, "remove__java_lang_Object", RemoveException.class,
        (Serializable) primaryKey));
  }

  public EJBMetaData getEJBMetaData() throws RemoteException {
    return (EJBMetaData) _Mailer_Stub.value(this,
        _Mailer_Stub.call(this, "getEJBMetaData", RemoteException.class));
  }

  public HomeHandle getHomeHandle() throws RemoteException {
    return (HomeHandle) _Mailer_Stub.value(this,
        _Mailer_Stub.call(this, "getHomeHandle", RemoteException.class));
  }
}
