// Stand-in for the EJB container's interface of a delegator that knows its bean's name.
package com.hp.mwlabs.j2ee.containers.ejb;

import java.io.Serializable;

public interface EjbNameProvider extends Serializable {

	String hpmw_getEjbName();
}
