/*
 * Loads a class by name, and turns a missing class into a NoClassDefFoundError whose cause is the
 * original ClassNotFoundException.
 */
package com.bravatro.glueframework.schema.query;

/**
 * Internal helper class.
 */
class QueryMapDocumentXmlObjClosure {
  static Class cachedClass1;
  static Class cachedClass2;
  static Class cachedClass3;
  
    /** loads a class by name */
  static Class classForName(String name) throws Throwable {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError().initCause(e);
        }
    }
}
