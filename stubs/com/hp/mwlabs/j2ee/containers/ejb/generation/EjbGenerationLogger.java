// Stand-in for the EJB container's logger of generated classes.
package com.hp.mwlabs.j2ee.containers.ejb.generation;

import com.hp.mw.common.util.logging.Logger;

public class EjbGenerationLogger {

	private static final Logger s_logger = new Logger();

	public static Logger getLogger() {
		return s_logger;
	}
}
