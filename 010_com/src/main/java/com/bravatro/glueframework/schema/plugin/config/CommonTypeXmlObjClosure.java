/*
 * Keeps five static Class slots and loads classes by name, turning a missing class into
 * NoClassDefFoundError with the original ClassNotFoundException as its cause.
 */
package com.bravatro.glueframework.schema.plugin.config;

/**
 * Holds cached class references and a class lookup helper.
 */
class CommonTypeXmlObjClosure {

	static Class documentFactoryClass;

	static Class commonTypeXmlObjClass;

	static Class classGeneratorFactoryClass;

	static Class serviceFactoryClass;

	static Class queryFactoryClass;

	static Class classForName(String s) throws Throwable {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			// initCause returns Throwable rather than Error, which is why the method declares
			// throws Throwable.
			throw new NoClassDefFoundError().initCause(classnotfoundexception);
		}
	}
}
