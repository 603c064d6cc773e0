package com.bravatro.glueframework.schema.plugin.config;

/**
 * Holds a cached class reference and a class lookup helper.
 */
class ColorTypeXmlObjClosure {

	static Class colorTypeXmlObjClass;

	static Class classForName(String s) throws Throwable {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError().initCause(classnotfoundexception);
		}
	}
}
