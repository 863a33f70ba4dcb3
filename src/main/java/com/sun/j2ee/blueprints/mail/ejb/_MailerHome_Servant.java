/*
 * Receives CORBA requests for the mailer home and dispatches them by operation name to the
 * abstract MailerHome methods that a subclass supplies. A static block maps each operation name to
 * a reflected dispatch method that takes the request InputStream and a ResponseHandler; _invoke
 * looks the name up and calls that method reflectively. Each dispatch method reads any argument
 * from the stream and calls the matching abstract method. It then writes either a normal reply
 * carrying the result or an exception reply carrying the declared RemoteException, RemoveException
 * or CreateException.
 */
package com.sun.j2ee.blueprints.mail.ejb;

import com.iona.gnippam.ValueHandler;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class _MailerHome_Servant
	extends Servant
	implements InvokeHandler, MailerHome
{
  // Constructor
  public _MailerHome_Servant() {
  }

  /**
   * Cached Class objects, filled lazily by the conditional assignments below; null means the class
   * has not been looked up yet.
   */
  static Class inputStreamClass;
  static Class responseHandlerClass;
  static Class mailerHomeClass;

  /**
   * Keys are operation names; the two remove overloads are told apart by a suffix naming the
   * parameter type, for example remove__javax_ejb_Handle.
   */
  static Map methods;
  static
  {
    methods = new HashMap();
    try
    {
      // Each lookup asks for the (InputStream, ResponseHandler) signature, which picks the
      // dispatch method and not the abstract business method of the same name.
      methods.put("remove__java_lang_Object",
          _MailerHome_Servant.class.getDeclaredMethod(
            "remove__java_lang_Object",
            new Class[]
            {
              inputStreamClass == null ?
                 inputStreamClass =
                   classForName ("org.omg.CORBA.portable.InputStream") :
                 inputStreamClass,
              responseHandlerClass == null ?
                 responseHandlerClass =
                   classForName ("org.omg.CORBA.portable.ResponseHandler") :
                 responseHandlerClass
            } ) );
      methods.put("remove__javax_ejb_Handle",
          _MailerHome_Servant.class.getDeclaredMethod(
            "remove__javax_ejb_Handle",
            new Class[]
            {
              inputStreamClass == null ?
                 inputStreamClass =
                   classForName ("org.omg.CORBA.portable.InputStream") :
                 inputStreamClass,
              responseHandlerClass == null ?
                 responseHandlerClass =
                   classForName ("org.omg.CORBA.portable.ResponseHandler") :
                 responseHandlerClass
            } ) );
      methods.put("getEJBMetaData",
          _MailerHome_Servant.class.getDeclaredMethod(
            "getEJBMetaData",
            new Class[]
            {
              inputStreamClass == null ?
                 inputStreamClass =
                   classForName ("org.omg.CORBA.portable.InputStream") :
                 inputStreamClass,
              responseHandlerClass == null ?
                 responseHandlerClass =
                   classForName ("org.omg.CORBA.portable.ResponseHandler") :
                 responseHandlerClass
            } ) );
      methods.put("getHomeHandle",
          _MailerHome_Servant.class.getDeclaredMethod(
            "getHomeHandle",
            new Class[]
            {
              inputStreamClass == null ?
                 inputStreamClass =
                   classForName ("org.omg.CORBA.portable.InputStream") :
                 inputStreamClass,
              responseHandlerClass == null ?
                 responseHandlerClass =
                   classForName ("org.omg.CORBA.portable.ResponseHandler") :
                 responseHandlerClass
            } ) );
      methods.put("create",
          _MailerHome_Servant.class.getDeclaredMethod(
            "create",
            new Class[]
            {
              inputStreamClass == null ?
                 inputStreamClass =
                   classForName ("org.omg.CORBA.portable.InputStream") :
                 inputStreamClass,
              responseHandlerClass == null ?
                 responseHandlerClass =
                   classForName ("org.omg.CORBA.portable.ResponseHandler") :
                 responseHandlerClass
            } ) );
      // getStubCodebase has no abstract business counterpart; its dispatch method answers the
      // request itself through the library helper.
      methods.put("getStubCodebase",
          _MailerHome_Servant.class.getDeclaredMethod(
            "getStubCodebase",
            new Class[]
            {
              inputStreamClass == null ?
                 inputStreamClass =
                   classForName ("org.omg.CORBA.portable.InputStream") :
                 inputStreamClass,
              responseHandlerClass == null ?
                 responseHandlerClass =
                   classForName ("org.omg.CORBA.portable.ResponseHandler") :
                 responseHandlerClass
            } ) );
    }
    catch (NoSuchMethodException e)
    {
      // A missing dispatch method means the map cannot be built; an unchecked exception thrown
      // from a static block makes class initialization fail with ExceptionInInitializerError.
      throw new BAD_OPERATION (e.toString());
    }
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    // Returns the repository IDs held by the generated stub, so the servant and the stub advertise
    // the same interfaces.
    return _MailerHome_Stub._interfaces;
  }

  public OutputStream _invoke(String method,
                              InputStream input,
                              ResponseHandler handler)
  {
    // An operation name that is not in the map, for example a misspelled one, is rejected with
    // BAD_OPERATION before any reflection happens.
    Method m = (Method)methods.get(method);
    if (m == null)
      throw new BAD_OPERATION ("no such method : " + method);
    try
    {
      // The input stream and handler fill the two parameters of every dispatch method; the
      // returned stream is the reply those methods have already written.
      return (OutputStream)m.invoke(this, new Object[]{input, handler});
    }
    catch (InvocationTargetException e)
    {
      // Only unchecked exceptions escape a dispatch method, and they are rethrown as they are.
      // Declared exceptions are written as exception replies instead.
      if (e.getTargetException() instanceof Error)
        throw (Error)e.getTargetException();
      throw (RuntimeException)e.getTargetException();
    }
    catch (IllegalAccessException e)
    {
      // Reflection refused access to the dispatch method; the caller receives BAD_OPERATION with
      // no detail.
      throw new BAD_OPERATION();
    }
  }


  public OutputStream remove__java_lang_Object(InputStream input,
                                               ResponseHandler handler)
  {
    // The argument is read before the try, so a failure while reading is not turned into an
    // exception reply here.
    java.lang.Object primaryKey =
            ValueHandler.readValue(input);
    try
    {
      remove(primaryKey);
      // A void operation answers with an empty normal reply.
      return handler.createReply();
    }
    catch (RemoteException rex)
    {
      // Declared exceptions are written into an exception reply, so the client side gets them back
      // as application exceptions rather than as a system failure.
      OutputStream output = handler.createExceptionReply();
      ValueHandler.writeException(output, rex);
      return output;
    }
    catch (RemoveException rex)
    {
      OutputStream output = handler.createExceptionReply();
      ValueHandler.writeException(output, rex);
      return output;
    }
  }


  public OutputStream remove__javax_ejb_Handle(InputStream input,
                                               ResponseHandler handler)
  {
    Handle handle =
            (Handle)ValueHandler.readValue(input);
    try
    {
      remove(handle);
      return handler.createReply();
    }
    catch (RemoteException rex)
    {
      OutputStream output = handler.createExceptionReply();
      ValueHandler.writeException(output, rex);
      return output;
    }
    catch (RemoveException rex)
    {
      OutputStream output = handler.createExceptionReply();
      ValueHandler.writeException(output, rex);
      return output;
    }
  }


  public OutputStream getEJBMetaData(InputStream input,
                                     ResponseHandler handler)
  {
    try
    {
      EJBMetaData result = getEJBMetaData();
      OutputStream output = handler.createReply();
      // The metadata is written as a value, so the cast requires the returned EJBMetaData to be
      // Serializable; otherwise a ClassCastException leaves through _invoke.
      ValueHandler.writeValue(output, (Serializable)result);
      return output;
    }
    catch (RemoteException rex)
    {
      OutputStream output = handler.createExceptionReply();
      ValueHandler.writeException(output, rex);
      return output;
    }
  }


  public OutputStream getHomeHandle(InputStream input,
                                    ResponseHandler handler)
  {
    try
    {
      HomeHandle result = getHomeHandle();
      OutputStream output = handler.createReply();
      ValueHandler.writeValue(output, result);
      return output;
    }
    catch (RemoteException rex)
    {
      OutputStream output = handler.createExceptionReply();
      ValueHandler.writeException(output, rex);
      return output;
    }
  }


  public OutputStream create(InputStream input,
                             ResponseHandler handler)
  {
    try
    {
      Mailer result = create();
      OutputStream output = handler.createReply();
      // The Mailer result is written as a remote object reference, not by value, so the client
      // receives a reference to the object rather than a copy.
      Util.writeRemoteObject(output, result);
      return output;
    }
    catch (RemoteException rex)
    {
      OutputStream output = handler.createExceptionReply();
      ValueHandler.writeException(output, rex);
      return output;
    }
    catch (CreateException rex)
    {
      OutputStream output = handler.createExceptionReply();
      ValueHandler.writeException(output, rex);
      return output;
    }
  }


  public OutputStream getStubCodebase(InputStream input,
                                      ResponseHandler handler)
  {
    // Passes this servant's runtime class, so the codebase reported is that of the concrete
    // subclass.
    return com.iona.gnippam.Util.getStubCodebase(getClass(), input, handler);
  }

	/**
	 * Subclasses implement these; the dispatch methods above reach them through the ordinary Java
	 * overloads with business parameters.
	 */
	public abstract Mailer create()  throws java.rmi.RemoteException, javax.ejb.CreateException;
	public abstract void remove(javax.ejb.Handle handle)  throws java.rmi.RemoteException, javax.ejb.RemoveException;
	public abstract void remove(java.lang.Object primaryKey)  throws java.rmi.RemoteException, javax.ejb.RemoveException;
	public abstract HomeHandle getHomeHandle()  throws java.rmi.RemoteException;
	public abstract EJBMetaData getEJBMetaData()  throws java.rmi.RemoteException;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the lazy
   * lookups can run inside expressions and inside the static block.
   */
  static Class classForName (java.lang.String name)
  {
    try
    {
      return Class.forName (name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
  /**
   * Narrows this servant's object reference to MailerHome, loading and caching mailerHomeClass the
   * first time it is needed.
   */
  public org.omg.CORBA.Object _this() 
  {
    return (org.omg.CORBA.Object)
      PortableRemoteObject.narrow(_this_object(), mailerHomeClass == null ? mailerHomeClass = classForName("com.sun.j2ee.blueprints.mail.ejb.MailerHome") : mailerHomeClass);
  }
    
  /**
   * Same narrowing as _this(), but obtains the object reference through the given ORB.
   */
  public org.omg.CORBA.Object _this(ORB orb)
  {
    return (org.omg.CORBA.Object) 
      PortableRemoteObject.narrow(_this_object(orb), mailerHomeClass == null ? mailerHomeClass = classForName("com.sun.j2ee.blueprints.mail.ejb.MailerHome") : mailerHomeClass);
  }


}
