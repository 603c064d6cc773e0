/*
 * Contract for looking up beans by id, optionally checked against a type.
 */
package com.bravatro.glueframework.bean;

public interface GlueBeanFactory {
    boolean containsBean(String id);

    Object getBeanObject(String id);

    <T> T getBeanObject(String id, Class<T> clazz);
}
