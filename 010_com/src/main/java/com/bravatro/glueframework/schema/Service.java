package com.bravatro.glueframework.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * service/&lt;name&gt;-service.xml 의 service 요소 (namespace http://www.bravatro.com/glueframework/service)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", namespace = Service.NS, propOrder = { "transactionManager", "activity" })
@XmlRootElement(name = "service", namespace = Service.NS)
public class Service {

    public static final String NS = "http://www.bravatro.com/glueframework/service";

    @XmlElement(name = "transaction-manager", namespace = NS)
    protected List<Service.TransactionManager> transactionManager;
    @XmlElement(namespace = NS, required = true)
    protected List<Service.Activity> activity;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "initial", required = true)
    protected String initial;

    public List<Service.TransactionManager> getTransactionManager() {
        if (transactionManager == null) {
            transactionManager = new ArrayList<Service.TransactionManager>();
        }
        return this.transactionManager;
    }

    public List<Service.Activity> getActivity() {
        if (activity == null) {
            activity = new ArrayList<Service.Activity>();
        }
        return this.activity;
    }

    public String getName() {
        return name;
    }

    public String getInitial() {
        return initial;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = Service.NS)
    public static class TransactionManager {
        @XmlAttribute(name = "id", required = true)
        protected String id;
        @XmlAttribute(name = "commit")
        protected Boolean commit;

        public String getId() {
            return id;
        }

        public boolean isCommit() {
            return commit == null || commit.booleanValue();
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = Service.NS, propOrder = { "transition", "property" })
    public static class Activity {
        @XmlElement(namespace = NS)
        protected List<Service.Activity.Transition> transition;
        @XmlElement(namespace = NS)
        protected List<Service.Activity.Property> property;
        @XmlAttribute(name = "name", required = true)
        protected String name;
        @XmlAttribute(name = "class", required = true)
        protected String clazz;

        public List<Service.Activity.Transition> getTransition() {
            if (transition == null) {
                transition = new ArrayList<Service.Activity.Transition>();
            }
            return this.transition;
        }

        public List<Service.Activity.Property> getProperty() {
            if (property == null) {
                property = new ArrayList<Service.Activity.Property>();
            }
            return this.property;
        }

        public String getName() {
            return name;
        }

        public String getClazz() {
            return clazz;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", namespace = Service.NS)
        public static class Transition {
            @XmlAttribute(name = "name", required = true)
            protected String name;
            @XmlAttribute(name = "value", required = true)
            protected String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", namespace = Service.NS)
        public static class Property {
            @XmlAttribute(name = "name", required = true)
            protected String name;
            @XmlAttribute(name = "value", required = true)
            protected String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
