// Stand-in for the EJB container's registry of deployed homes, by application and bean name.
package com.hp.mwlabs.j2ee.containers.ejb;

import com.hp.mwlabs.j2ee.Application;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeployedBeanRepository {

	private static final Map<Object, EjbHome> s_homes = new ConcurrentHashMap<>();

	static void add(EjbHome home) {
		s_homes.put(Arrays.asList(home.getApplication(), home.getEjbName()), home);
	}

	/**
	 * @return the home deployed under that name, or null.
	 */
	public static EjbHome getByEjbName(Application application, String ejbName) {
		return s_homes.get(Arrays.asList(application, ejbName));
	}
}
