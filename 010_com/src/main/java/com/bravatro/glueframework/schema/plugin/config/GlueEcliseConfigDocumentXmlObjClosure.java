package com.bravatro.glueframework.schema.plugin.config;

class GlueEcliseConfigDocumentXmlObjClosure {
	static Class firstClass;
	static Class secondClass;

	// Resolves a class by name, turning a missing class into a NoClassDefFoundError
	static Class loadClass(String className) throws Throwable {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError().initCause(e);
		}
	}
}
