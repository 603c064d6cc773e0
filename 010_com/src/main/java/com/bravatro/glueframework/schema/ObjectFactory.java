/*
 * JAXB registry that builds empty instances of the schema's root and nested element types, so a
 * JAXB context over these classes can create each element while reading XML; every factory method
 * returns a new object, and nothing is shared between calls.
 */
package com.bravatro.glueframework.schema;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Msgs createMsgs() {
        return new Msgs();
    }

    public QueryMap createQueryMap() {
        return new QueryMap();
    }

    public Service createService() {
        return new Service();
    }

    public Service.Activity createServiceActivity() {
        return new Service.Activity();
    }
    
    public Msgs.Msg createMsgsMsg() {
        return new Msgs.Msg();
    }
    
    public AttributeType createAttributeType() {
    	return new AttributeType();
    }

    public QueryMap.Query createQueryMapQuery() {
        return new QueryMap.Query();
    }


    public Service.TransactionManager createServiceTransactionManager() {
        return new Service.TransactionManager();
    }

    /**
     * Transitions are nested two levels deep, inside an activity that is itself nested in a
     * service.
     */
    public Service.Activity.Transition createServiceActivityTransition() {
        return new Service.Activity.Transition();
    }

    public Service.Activity.Property createServiceActivityProperty() {
        return new Service.Activity.Property();
    }

}
