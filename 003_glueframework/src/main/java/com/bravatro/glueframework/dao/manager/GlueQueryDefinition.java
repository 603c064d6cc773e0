/*
 * Serializable mutable bean naming one query: its id, SQL text, whether it uses ':name'
 * parameters, a mapped class name and a description. GlueColumnManager reads the id, the SQL and
 * the named flag, and uses the SQL as cache key when the id equals 'undefined'.
 */
package com.bravatro.glueframework.dao.manager;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GlueQueryDefinition implements Serializable {


  private static final long serialVersionUID = 1L;

  private String id;
  private String queryStatement;
  /**
   * False by default, so the two-argument constructor describes a positional-parameter query.
   */
  private boolean namedQuery = false;
  private String mappedClassName;
  private String description;


  public GlueQueryDefinition() {
    super();
  }

  public GlueQueryDefinition(String id, String queryStatement) {
    this();

    this.id = id;
    this.queryStatement = queryStatement;
  }

  public GlueQueryDefinition(String id, String queryStatement, boolean namedQuery) {
    this(id, queryStatement);

    this.namedQuery = namedQuery;
  }


  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getQueryStatement() {
    return queryStatement;
  }

  public void setQueryStatement(String queryStatement) {
    this.queryStatement = queryStatement;
  }

  public boolean isNamedQuery() {
    return namedQuery;
  }

  public void setIsNamedQuery(boolean isNamedQuery) {
    this.namedQuery = isNamedQuery;
  }

  public String getMappedClassName() {
    return this.mappedClassName;
  }

  public void setMappedClassName(String mappedClassName) {
    this.mappedClassName = mappedClassName;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public String toString() {
    // Reflection covers every field, so the output includes the full SQL text.
    return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
  }


}
