/*
 * Holds a description and named SQL queries, keyed by id in a LinkedHashMap so that iteration
 * follows the order of first insertion. Queries can only be created through addQueryInfo, because
 * the inner class constructor is private.
 */
package com.bravatro.glueframework.schema.parser;

import java.util.LinkedHashMap;
import java.util.Map;

public class GlueQueryMapInfo {

    // member
    private final String desc;
    private final Map<String, GlueQueryInfo> queryMap;

    public class GlueQueryInfo {

        // member
        private final String id;
        private final String desc;
        private final String resultType;
        private final boolean named;
        private String sql;

        private GlueQueryInfo(String id, String desc, String resultType, boolean named, String sql) {
            this.id = id;
            this.desc = desc;
            this.resultType = resultType;
            this.named = named;
            // Surrounding whitespace is removed from the SQL, and a null sql leaves the field
            // null.
            if (sql != null) {
                this.sql = sql.trim();
            }
        }

        public String getId() {
            return this.id;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getResultType() {
            return this.resultType;
        }

        public boolean isNamed() {
            return this.named;
        }

        public String getSql() {
            return this.sql;
        }
    }

    // constructor
    public GlueQueryMapInfo(String desc) {
        this.queryMap = new LinkedHashMap<String, GlueQueryInfo>();
        this.desc = desc;
    }

    public void addQueryInfo(String id, String desc, String resultType, boolean named, String sql) {
        // A repeated id replaces the earlier query, and the entry keeps its original position in
        // the iteration order.
        this.queryMap.put(id, new GlueQueryInfo(id, desc, resultType, named, sql));
    }

    /**
     * @return desc
     */
    public String getDesc() {
        return this.desc;
    }

    /**
     * @return queryMap
     */
    public Map<String, GlueQueryInfo> getQueryMap() {
        // The live map is returned, so a caller's changes affect this object.
        return this.queryMap;
    }

}
