/*
 * Loads classes by name, rethrowing a missing class as NoClassDefFoundError with the lookup
 * failure kept as its cause.
 */
package com.bravatro.glueframework.schema.plugin.config;

class ActivitiesTypeXmlObjClosure {

	static Class classRef1;

	static Class classRef2;

	static Class classRef3;

	static Class classRef4;

	static Class loadClass(String className) throws Throwable {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError().initCause(e);
		}
	}
}
