/*
 * Holds one service definition: its name, an initial value, its activities keyed by name and
 * transaction flags keyed by type. Activities must be registered with addActivityInfo before
 * putActivityTransition or putActivityProperty is called for them, because both methods silently
 * ignore names that are not yet registered. Activity, transaction and property maps keep insertion
 * order, while transition maps do not. Every getter returns the live map rather than a copy.
 */
package com.bravatro.glueframework.schema.parser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Glue Web Application을 구성하는 glue-services.xml에 정의된 service 정보를 담고 있는 class
 */
public class GlueServiceInfo {

    private final String name;
    private final String initial;
    private final Map<String, GlueActivityInfo> activityInfoMap = new LinkedHashMap<String, GlueActivityInfo>();
    private final Map<String, Boolean> transactionMap = new LinkedHashMap<String, Boolean>();

    public class GlueActivityInfo {

        private final String name;
        private final String clazz;
        /**
         * HashMap, so transitions have no defined iteration order. A repeated type overwrites the
         * earlier target.
         */
        private final Map<String, String> transitionMap = new HashMap<String, String>();
        /**
         * Keeps properties in the order they were first put. A repeated name replaces its value.
         */
        private final Map<String, String> propertyMap = new LinkedHashMap<String, String>();

        public GlueActivityInfo(String name, String clazz) {
            this.name = name;
            this.clazz = clazz;
        }

        public void putTransition(String type, String to) {
            this.transitionMap.put(type, to);
        }

        public void putProperty(String propName, String propValue) {
            this.propertyMap.put(propName, propValue);
        }

        public String getName() {
            return this.name;
        }

        public String getClazz() {
            return this.clazz;
        }

        public Map<String, String> getTransitionMap() {
            return this.transitionMap;
        }

        public Map<String, String> getPropertyMap() {
            return this.propertyMap;
        }
    }

    public GlueServiceInfo(String name, String initial) {
        this.name = name;
        this.initial = initial;
    }

    /**
     * service transaction 정보를 putTransaction 한다.<br/>
     * 
     * @param type
     * @param isTransaction
     */
    public void putTransaction(String type, boolean isTransaction) {
        // A repeated type overwrites the earlier flag and keeps its original position in the map.
        this.transactionMap.put(type, Boolean.valueOf(isTransaction));
    }

    /**
     * activity 정보를 addActivityInfo 한다.<br/>
     * 
     * @param name
     * @param clazz
     */
    public void addActivityInfo(String name, String clazz) {
        // Adding an existing name replaces the activity with a fresh one, which drops its
        // transitions and properties.
        this.activityInfoMap.put(name, new GlueActivityInfo(name, clazz));
    }

    /**
     * activity의 transition 정보를 putActivityTransition 한다.<br/>
     * 
     * @param activityName
     * @param type
     * @param to
     */
    public void putActivityTransition(String activityName, String type, String to) {
        // An unknown activity name is ignored without an error, so the transition is lost.
        if (this.activityInfoMap.containsKey(activityName)) {
            this.activityInfoMap.get(activityName).putTransition(type, to);
        }
    }

    /**
     * activity의 property 정보를 putActivityProperty한다.<br/>
     * 
     * @param activityName
     * @param propName
     * @param propValue
     */
    public void putActivityProperty(String activityName, String propName, String propValue) {
        // An unknown activity name is ignored without an error, so the property is lost.
        if (this.activityInfoMap.containsKey(activityName)) {
            this.activityInfoMap.get(activityName).putProperty(propName, propValue);
        }
    }

    /**
     * @return service name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return service initial
     */
    public String getInitial() {
        return this.initial;
    }

    /**
     * @return activity info map
     */
    public Map<String, GlueActivityInfo> getActivityInfoMap() {
        return this.activityInfoMap;
    }

    /**
     * @return service transaction map
     */
    public Map<String, Boolean> getTransactionMap() {
        return this.transactionMap;
    }
}
