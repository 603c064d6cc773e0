/*
 * Wraps a Spring ClassPathXmlApplicationContext loaded from one or more classpath XML files and
 * hands every bean lookup to it. Each constructor builds the context immediately, so errors in the
 * bean definitions surface at construction rather than at the first lookup. closeContext releases
 * the context and should be called once the factory is no longer needed.
 */
package com.bravatro.glueframework.bean;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * BeanFactory wrapper
 */
public class GlueBeanFactoryImpl implements GlueBeanFactory {
    public static final String DEFAULT_FILE_NAME = "applicationContext.xml";
    protected ApplicationContext context;

    public GlueBeanFactoryImpl() {
        context = new ClassPathXmlApplicationContext(DEFAULT_FILE_NAME);
    }

    public GlueBeanFactoryImpl(String xmlFileName) {
        context = new ClassPathXmlApplicationContext(xmlFileName);
    }

    /**
     * A call with a single file name binds to the one-argument constructor above, because Java
     * tries non-varargs overloads before varargs ones.
     */
    public GlueBeanFactoryImpl(String... xmlFileNames) {
        context = new ClassPathXmlApplicationContext(xmlFileNames);
    }

    @Override
    public Object getBeanObject(String id) {
        return context.getBean(id);
    }

    @Override
    public <T> T getBeanObject(String id, Class<T> clazz) {
        return context.getBean(id, clazz);
    }

    @Override
    public boolean containsBean(String id) {
        return context.containsBean(id);
    }

    public ListableBeanFactory getWrappedBeanFactory() {
        return context;
    }

    public void closeContext() {
        // close() is reached only when the context is a ClassPathXmlApplicationContext; a context
        // of any other type, assigned through the protected field, stays open.
        if (context != null && context instanceof ClassPathXmlApplicationContext) {
            ((ClassPathXmlApplicationContext) context).close();
        }
    }
}
