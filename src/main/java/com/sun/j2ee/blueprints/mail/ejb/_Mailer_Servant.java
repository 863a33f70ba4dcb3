/*
 * Dispatches incoming CORBA requests for the Mailer remote interface to business methods that a
 * concrete subclass supplies. A static initializer maps each operation name to a reflective
 * skeleton method taking the request stream and response handler, and _invoke looks the name up
 * and invokes that skeleton on this servant. Each skeleton reads its arguments from the stream,
 * calls the matching abstract business method, and writes either a normal reply or an exception
 * reply. Class references are resolved through classForName and cached in static fields shared by
 * every instance.
 */
package com.sun.j2ee.blueprints.mail.ejb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses provide the abstract business methods, and the ORB reaches them only through _invoke
 * and the skeleton overloads below.
 */
abstract public class _Mailer_Servant extends org.omg.PortableServer.Servant
  implements org.omg.CORBA.portable.InvokeHandler, Mailer {
  // Operation name -> skeleton method taking (InputStream, ResponseHandler)
  static Map methods = new HashMap();

  // Lazily resolved class references
  static Class ejbObjectClass;
  static Class inputStreamClass;
  static Class responseHandlerClass;
  static Class mailerServantClass;
  static Class mailerClass;
  
  static {
    // This parameter list matches every skeleton, so getDeclaredMethod picks the (InputStream,
    // ResponseHandler) overload rather than the no-argument business method of the same name, as
    // with remove.
    Class params[] = new Class[2];
    params[0] = (inputStreamClass == null)
      ? (inputStreamClass = classForName("org.omg.CORBA.portable.InputStream"))
      : inputStreamClass;
    params[1] = (responseHandlerClass == null)
      ? (responseHandlerClass = classForName("org.omg.CORBA.portable.ResponseHandler"))
      : responseHandlerClass;

    try {
      // The first lookup assigns mailerServantClass and the later ones reuse it; getDeclaredMethod
      // searches only methods declared on this class itself.
      methods.put("remove", ((mailerServantClass == null)
                          ? (mailerServantClass = classForName("com.sun.j2ee.blueprints.mail.ejb._Mailer_Servant"))
                          : mailerServantClass).getDeclaredMethod("remove", params));
      methods.put("getEJBHome", ((mailerServantClass == null)
                          ? (mailerServantClass = classForName("com.sun.j2ee.blueprints.mail.ejb._Mailer_Servant"))
                          : mailerServantClass).getDeclaredMethod("getEJBHome", params));
      methods.put("getHandle", ((mailerServantClass == null)
                          ? (mailerServantClass = classForName("com.sun.j2ee.blueprints.mail.ejb._Mailer_Servant"))
                          : mailerServantClass).getDeclaredMethod("getHandle", params));
      methods.put("getPrimaryKey", ((mailerServantClass == null)
                          ? (mailerServantClass = classForName("com.sun.j2ee.blueprints.mail.ejb._Mailer_Servant"))
                          : mailerServantClass).getDeclaredMethod("getPrimaryKey", params));
      methods.put("isIdentical", ((mailerServantClass == null)
                          ? (mailerServantClass = classForName("com.sun.j2ee.blueprints.mail.ejb._Mailer_Servant"))
                          : mailerServantClass).getDeclaredMethod("isIdentical", params));
      methods.put("sendMail", ((mailerServantClass == null)
                          ? (mailerServantClass = classForName("com.sun.j2ee.blueprints.mail.ejb._Mailer_Servant"))
                          : mailerServantClass).getDeclaredMethod("sendMail", params));
      methods.put("getStubCodebase", ((mailerServantClass == null)
                          ? (mailerServantClass = classForName("com.sun.j2ee.blueprints.mail.ejb._Mailer_Servant"))
                          : mailerServantClass).getDeclaredMethod("getStubCodebase", params));
    }
    catch (NoSuchMethodException ex) {
      // A missing skeleton aborts static initialization, so the class cannot be loaded at all.
      throw new org.omg.CORBA.BAD_OPERATION(ex.toString());
    }
  }

  public String[] _all_interfaces(org.omg.PortableServer.POA poa,
				  byte[] objectId) {
    // The repository ids come from the stub's shared array, so servant and stub advertise the same
    // interfaces.
    return _Mailer_Stub._interfaces;
  }

  public org.omg.CORBA.portable.OutputStream
    _invoke(String methodName, org.omg.CORBA.portable.InputStream in,
	            org.omg.CORBA.portable.ResponseHandler r) {
    
    // An operation outside the seven registered names yields null and is rejected before any
    // reflection happens.
    Method method = (Method) methods.get(methodName);
    if (method == null)
      throw new org.omg.CORBA.BAD_OPERATION
	("no such method : " + methodName);
  	    

    try {
      return (org.omg.CORBA.portable.OutputStream)
        method.invoke(this, new Object[] {in, r});
    }
    catch (InvocationTargetException ex) {
      // Reflection wraps whatever the skeleton throws; unwrapping rethrows the original exception
      // to the ORB. A skeleton writes its declared exceptions as replies, so only unchecked ones
      // arrive here.
      if (ex.getTargetException() instanceof Error)
        throw (Error) ex.getTargetException();
      throw (RuntimeException)
	ex.getTargetException();
    }
    catch (IllegalAccessException ex) {
      // Reflection access failures reach the caller as a BAD_OPERATION with no message.
      throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

  public org.omg.CORBA.portable.OutputStream
    remove(org.omg.CORBA.portable.InputStream in,
           org.omg.CORBA.portable.ResponseHandler r)
  {
    try {
      // remove takes no arguments, so the stream is left unread and the reply carries no body.
      this.remove();
      return r.createReply();
    } catch (java.rmi.RemoteException ex) {
      // Declared exceptions are written into an exception reply instead of being thrown, so the
      // client receives them as the same types.
      org.omg.CORBA.portable.OutputStream out = r.createExceptionReply();
      com.iona.gnippam.ValueHandler.writeException(out, ex);
      return out;
    } catch (javax.ejb.RemoveException ex) {
      org.omg.CORBA.portable.OutputStream out = r.createExceptionReply();
      com.iona.gnippam.ValueHandler.writeException(out, ex);
      return out;
    }
  }
  public org.omg.CORBA.portable.OutputStream
    getEJBHome(org.omg.CORBA.portable.InputStream in,
               org.omg.CORBA.portable.ResponseHandler r)
  {
    try {
      javax.ejb.EJBHome ret = this.getEJBHome();
      org.omg.CORBA.portable.OutputStream out = r.createReply();
      // The home is written as a remote object reference rather than copied by value.
      javax.rmi.CORBA.Util.writeRemoteObject(out, ret);
      return out;
    } catch (java.rmi.RemoteException ex) {
      org.omg.CORBA.portable.OutputStream out = r.createExceptionReply();
      com.iona.gnippam.ValueHandler.writeException(out, ex);
      return out;
    }
  }
  public org.omg.CORBA.portable.OutputStream
    getHandle(org.omg.CORBA.portable.InputStream in,
              org.omg.CORBA.portable.ResponseHandler r)
  {
    try {
      javax.ejb.Handle ret = this.getHandle();
      org.omg.CORBA.portable.OutputStream out = r.createReply();
      // The handle is marshalled by value, so the client gets its own copy.
      com.iona.gnippam.ValueHandler.writeValue(out, ret);
      return out;
    } catch (java.rmi.RemoteException ex) {
      org.omg.CORBA.portable.OutputStream out = r.createExceptionReply();
      com.iona.gnippam.ValueHandler.writeException(out, ex);
      return out;
    }
  }
  public org.omg.CORBA.portable.OutputStream
    getPrimaryKey(org.omg.CORBA.portable.InputStream in,
                  org.omg.CORBA.portable.ResponseHandler r)
  {
    try {
      Object ret = this.getPrimaryKey();
      org.omg.CORBA.portable.OutputStream out = r.createReply();
      // The key must be Serializable; any other key fails the cast with a ClassCastException,
      // which is unchecked and so propagates through _invoke.
      com.iona.gnippam.ValueHandler.writeValue(out, (java.io.Serializable)ret);
      return out;
    } catch (java.rmi.RemoteException ex) {
      org.omg.CORBA.portable.OutputStream out = r.createExceptionReply();
      com.iona.gnippam.ValueHandler.writeException(out, ex);
      return out;
    }
  }
  
  public org.omg.CORBA.portable.OutputStream
    isIdentical(org.omg.CORBA.portable.InputStream in,
                org.omg.CORBA.portable.ResponseHandler r)
  {
    // The argument is read as a generic object reference and narrowed to EJBObject before the try,
    // so a failure here is not turned into an exception reply.
    javax.ejb.EJBObject ejbObject = 
      (javax.ejb.EJBObject)javax.rmi.PortableRemoteObject.narrow(in.read_Object(), (ejbObjectClass == null)
                          ? (ejbObjectClass = classForName("javax.ejb.EJBObject"))
                          : ejbObjectClass);
    try {
      boolean ret = this.isIdentical(ejbObject);
      org.omg.CORBA.portable.OutputStream out = r.createReply();
      out.write_boolean(ret);
      return out;
    } catch (java.rmi.RemoteException ex) {
      org.omg.CORBA.portable.OutputStream out = r.createExceptionReply();
      com.iona.gnippam.ValueHandler.writeException(out, ex);
      return out;
    }
  }

  public org.omg.CORBA.portable.OutputStream
    sendMail(org.omg.CORBA.portable.InputStream in,
             org.omg.CORBA.portable.ResponseHandler r)
  {
    // The message is read by value before the try as well; only the business call's declared
    // exceptions become exception replies.
    EMailMessage message = (EMailMessage)com.iona.gnippam.ValueHandler.readValue(in);
    try {
      this.sendMail(message);
      return r.createReply();
    } catch (java.rmi.RemoteException ex) {
      org.omg.CORBA.portable.OutputStream out = r.createExceptionReply();
      com.iona.gnippam.ValueHandler.writeException(out, ex);
      return out;
    } catch (com.sun.j2ee.blueprints.mail.exceptions.MailerAppException ex) {
      org.omg.CORBA.portable.OutputStream out = r.createExceptionReply();
      com.iona.gnippam.ValueHandler.writeException(out, ex);
      return out;
    }
  }

  public org.omg.CORBA.portable.OutputStream
    getStubCodebase(org.omg.CORBA.portable.InputStream in,
		                org.omg.CORBA.portable.ResponseHandler r) {
    // The runtime class is passed, so the codebase reported is that of the concrete subclass
    // rather than this abstract skeleton.
    return com.iona.gnippam.Util.getStubCodebase(this.getClass(),
					                                       in, r);
  }

  public org.omg.CORBA.Object _this() {
    // The activated object reference is narrowed to Mailer, whose class is resolved once and
    // cached.
    return (org.omg.CORBA.Object)javax.rmi.PortableRemoteObject.narrow(_this_object(), (mailerClass == null)
                          ? (mailerClass = classForName("com.sun.j2ee.blueprints.mail.ejb.Mailer"))
                          : mailerClass);
  }

  public org.omg.CORBA.Object _this(org.omg.CORBA.ORB orb) {
    // Same as the no-argument form, but the reference is obtained through the given ORB.
    return (org.omg.CORBA.Object)javax.rmi.PortableRemoteObject.narrow(_this_object(orb), (mailerClass == null)
                          ? (mailerClass = classForName("com.sun.j2ee.blueprints.mail.ejb.Mailer"))
                          : mailerClass);
  }

  /**
   * Each abstract method is the target of the skeleton with the same name, which handles all
   * marshalling around it.
   */
  abstract public void sendMail(com.sun.j2ee.blueprints.mail.ejb.EMailMessage message) throws java.rmi.RemoteException, com.sun.j2ee.blueprints.mail.exceptions.MailerAppException;

  abstract public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException;
  abstract public boolean isIdentical(javax.ejb.EJBObject ejbObject) throws java.rmi.RemoteException;
  abstract public Object getPrimaryKey() throws java.rmi.RemoteException;
  abstract public javax.ejb.Handle getHandle() throws java.rmi.RemoteException;
  abstract public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException;

  /**
   * ClassNotFoundException becomes an unchecked NoClassDefFoundError, so this helper can be called
   * in field initializers and expressions without a throws clause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
