/*
 * Provides a class lookup and six static Class fields for code in this package. class$ loads a
 * class by name and rethrows a missing class as NoClassDefFoundError, keeping the original
 * exception as its cause.
 */
package com.bravatro.glueframework.schema.service;

class ServiceDocumentXmlObjClosure {


    /**
     * 이름으로 클래스를 찾고, 없으면 NoClassDefFoundError로 바꿔 던진다.
     * @param className
     * @return
     * @throws java.lang.Throwable
     */
    static Class class$(String className) throws Throwable {
        try {
            return Class.forName(className) ;
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError().initCause(e) ;
        }
    }

    static java.lang.Class class1;
    static java.lang.Class class2;
    static java.lang.Class class3;
    static java.lang.Class class4;
    static java.lang.Class class5;
    static java.lang.Class class6;
}
