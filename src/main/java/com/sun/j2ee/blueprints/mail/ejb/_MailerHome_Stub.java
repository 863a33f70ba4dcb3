package com.sun.j2ee.blueprints.mail.ejb;

public class _MailerHome_Stub extends javax.rmi.CORBA.Stub {

  static final String[] _interfaces = {
    "RMI:com.sun.j2ee.blueprints.mail.ejb.MailerHome:0000000000000000",
    "RMI:javax.ejb.EJBHome:0000000000000000"
  };

  public String[] _ids() {
    return _interfaces.clone();
  }
}
