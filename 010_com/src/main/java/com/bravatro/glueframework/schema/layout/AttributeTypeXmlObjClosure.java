/*
 * Looks up classes by name, turning a missing class into an Error, and keeps six static class
 * slots that stay null until something assigns them.
 */
package com.bravatro.glueframework.schema.layout;

class AttributeTypeXmlObjClosure
{
    static java.lang.Class classForName(java.lang.String className) throws java.lang.Throwable
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            // initCause keeps the original lookup failure and returns Throwable, which is why the
            // method declares throws Throwable.
            throw new java.lang.NoClassDefFoundError().initCause(e);
        }
    }

    static java.lang.Class cachedClass1;
    static java.lang.Class cachedClass2;
    static java.lang.Class cachedClass3;
    static java.lang.Class cachedClass4;
    static java.lang.Class cachedClass5;
    static java.lang.Class cachedClass6;
}
