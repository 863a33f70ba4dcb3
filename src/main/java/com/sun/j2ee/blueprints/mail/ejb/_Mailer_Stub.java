package com.sun.j2ee.blueprints.mail.ejb;

import com.iona.gnippam.ValueHandler;
import com.sun.j2ee.blueprints.mail.exceptions.MailerAppException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/**
 * RMI-IIOP stub of Mailer: each call is sent as the request that _Mailer_Servant dispatches, and an
 * exception reply is thrown as the declared exception that it holds.
 */
public class _Mailer_Stub extends Stub implements Mailer {

  static final String[] _interfaces = {
    "RMI:com.sun.j2ee.blueprints.mail.ejb.Mailer:0000000000000000",
    "RMI:javax.ejb.EJBObject:0000000000000000"
  };

  public String[] _ids() {
    return _interfaces.clone();
  }

  public void sendMail(EMailMessage message) throws MailerAppException, RemoteException {
    _releaseReply(call(this, "sendMail", MailerAppException.class, message));
  }

  public void remove() throws RemoteException, RemoveException {
    _releaseReply(call(this, "remove", RemoveException.class));
  }

  public boolean isIdentical(EJBObject ejbObject) throws RemoteException {
    InputStream in = null;
    while (true) {
      try {
        OutputStream out = _request("isIdentical", true);
        Util.writeRemoteObject(out, ejbObject);
        in = _invoke(out);
        return in.read_boolean();
      } catch (RemarshalException ex) {
        // Sent again to where the object now is.
      } catch (ApplicationException ex) {
        throw thrown(ex, RemoteException.class);
      } catch (SystemException ex) {
        throw Util.mapSystemException(ex);
      } finally {
        _releaseReply(in);
      }
    }
  }

  public Object getPrimaryKey() throws RemoteException {
    return value(this, call(this, "getPrimaryKey", RemoteException.class));
  }

  public Handle getHandle() throws RemoteException {
    return (Handle) value(this, call(this, "getHandle", RemoteException.class));
  }

  public EJBHome getEJBHome() throws RemoteException {
    InputStream in = call(this, "getEJBHome", RemoteException.class);
    try {
      return (EJBHome) PortableRemoteObject.narrow(in.read_Object(), EJBHome.class);
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    } finally {
      _releaseReply(in);
    }
  }

  /**
   * Sends the operation with its arguments written as values, and answers the reply.
   * @throws E the declared exception of an exception reply.
   */
  static <E extends Exception> InputStream call(Stub stub, String operation, Class<E> declared,
      Serializable... args) throws E, RemoteException {
    while (true) {
      try {
        OutputStream out = stub._request(operation, true);
        for (Serializable arg : args) {
          ValueHandler.writeValue(out, arg);
        }
        return stub._invoke(out);
      } catch (RemarshalException ex) {
        // Sent again to where the object now is.
      } catch (ApplicationException ex) {
        throw thrown(ex, declared);
      } catch (SystemException ex) {
        throw Util.mapSystemException(ex);
      }
    }
  }

  /**
   * Reads the exception of an exception reply: its repository id, then its value.
   * @return the unexpected exception to throw when it is neither declared nor a RemoteException.
   * @throws E the declared exception.
   */
  static <E extends Exception> RemoteException thrown(ApplicationException reply, Class<E> declared)
      throws E, RemoteException {
    InputStream in = reply.getInputStream();
    in.read_string();
    Object ex = ValueHandler.readValue(in);
    if (ex instanceof RemoteException) {
      throw (RemoteException) ex;
    }
    if (declared.isInstance(ex)) {
      throw declared.cast(ex);
    }
    return new UnexpectedException(reply.getId());
  }

  /**
   * Reads the value that the reply holds.
   */
  static Object value(Stub stub, InputStream in) throws RemoteException {
    try {
      return ValueHandler.readValue(in);
    } catch (SystemException ex) {
      throw Util.mapSystemException(ex);
    } finally {
      stub._releaseReply(in);
    }
  }
}
