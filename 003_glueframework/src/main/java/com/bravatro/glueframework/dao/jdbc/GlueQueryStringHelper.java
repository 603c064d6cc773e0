/*
 * Rewrites SQL text for the DAO layer. It wraps a query into a row count, or into an outer SELECT
 * that carries extra WHERE and ORDER BY. It splices audit columns and placeholders into UPDATE and
 * INSERT statements, classifies DML by its first word and extracts a ':name' bind name. Vendor
 * flags are static and only setDatabaseProductName sets them, so it must run before getCountQuery
 * for the MySQL and SQL Server forms. Malformed statements end in GlueBadSqlGrammarException,
 * GlueDaoException or GlueException.
 */
package com.bravatro.glueframework.dao.jdbc;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.dao.GlueBadSqlGrammarException;
import com.bravatro.glueframework.dao.GlueDaoException;

import java.util.Arrays;
import java.util.StringTokenizer;

@Deprecated
public abstract class GlueQueryStringHelper {

  private static final int FIND_SELECT = 1;
  private static final int FIND_FROM   = 2;
  private static final int FIND_WHERE  = 4;

  private static String databaseProductName = "";
  private static boolean isOracle = false;
  private static boolean isMSSQL  = false;
  private static boolean isMySQL  = false;

  /**
   * Characters that end a bind name in getBindingName; '.' and '_' are absent, so a name such as
   * NMS1.USER_ID stays whole.
   */
  private static final String SPECIAL_CHARACTERS = " \n\r\f\t,()=<>&|+-=/*'^![]#~\\";

  public static final String WHERE = "WHERE ";

  public static final String SELECT_HEADER = "SELECT * FROM ( ";
  public static final String SELECT_TAIL   = " ) INNER_QRY_ ";

  public static final String ORDER_BY_CLAUSE = " ORDER BY ";

  @Deprecated
  public static final String OPEN_PARENTHESIS  = "(";
  @Deprecated
  public static final String CLOSE_PARENTHESIS = ")";
  @Deprecated
  public static final String CLOSE_PARENTHESIS_NAVI_PAGE = ") FIND_FOR_NAVIGATION_PAGE";


  @Deprecated
  public static final String SELECT  = "SELECT ";
  @Deprecated
  public static final String SELECT_II = "SELECT";

  @Deprecated
  public static final String COUNT_STMT_MYSQL = "SELECT COUNT(0) FROM (";

  @Deprecated
  public static final String COUNT_STMT = "SELECT COUNT(1) FROM (";

  @Deprecated
  public static final String SQLSERVER_TOP_KEYWORD = "SELECT TOP 100 PERCENT ";

  /** 기본 감사 속성 Auditing Attributes */
  @Deprecated
  public static final String UPDATE_AUDIT_STMT = ",LAST_UPDATED_OBJECT_TYPE=?,LAST_UPDATED_OBJECT_ID=?,LAST_UPDATE_PROGRAM_ID=?,LAST_UPDATE_TIMESTAMP=? ";

  @Deprecated
  public static final String INSERT_AUDIT_ATTR_STMT = ",CREATED_OBJECT_TYPE,CREATED_OBJECT_ID,CREATED_PROGRAM_ID,CREATION_TIMESTAMP,LAST_UPDATED_OBJECT_TYPE,LAST_UPDATED_OBJECT_ID,LAST_UPDATE_PROGRAM_ID,LAST_UPDATE_TIMESTAMP";

  @Deprecated
  public static final String INSERT_AUDIT_VALUE_STMT = ",?,?,?,?,?,?,?,?)";


  /**
   * Wraps the query as a derived table named FIND_FOR_NAVIGATION_PAGE and counts its rows, e.g. on
   * neither MySQL nor SQL Server 'select a from t' gives 'SELECT COUNT(1) as CNT FROM (select a
   * from t) FIND_FOR_NAVIGATION_PAGE'.
   */
  public static String getCountQuery(String innerQueryStatement) throws GlueBadSqlGrammarException {
    StringBuffer sb = new StringBuffer();

    //------ Check Database Driver
    sb.append("SELECT COUNT(");

    if (isMySQL) {
      sb.append("0");
    } else {
      sb.append("1");
    }
    sb.append(") as CNT FROM (");

    // SQL Server accepts ORDER BY in a derived table only with TOP, so the first SELECT, matched
    // case-insensitively, is swapped for 'SELECT TOP 100 PERCENT '.
    if (isMSSQL) {
      int len = innerQueryStatement.toUpperCase().indexOf( SELECT_II );

      sb.append(SQLSERVER_TOP_KEYWORD);
      sb.append(innerQueryStatement.substring(len + SELECT_II.length()));
    } else {
      sb.append(innerQueryStatement);
    }

    // close parenthesis
    sb.append(CLOSE_PARENTHESIS_NAVI_PAGE);

    return sb.toString();
  }


  /**
   * An UPDATE with no whole-word SELECT, or whose first WHERE comes before its first SELECT, gets
   * audit columns. One whose SELECT comes before any WHERE, as in a SET from a subquery, is
   * rejected. A statement that starts with SELECT or WHERE throws from indexOfKeyword.
   */
  public static String getAuditStatementForUpdate(String statement) {
    String capitalStatement = statement.toUpperCase();

    //Find SELECT keyword in statement
    int endOfSetClause = indexOfKeyword(capitalStatement, FIND_SELECT);

    //SELECT 문장없이 SET만 있는 갱신문장
    if (endOfSetClause < 0) {
      return appendUpdateAudit(capitalStatement, statement);
    }

    //SELECT문 이전에 WHERE 절이 있으면,기본 갱신문
    String statePart = capitalStatement.substring(0, endOfSetClause);

    int firstIndexOfWhere = indexOfKeyword(statePart, FIND_WHERE);

    //기본 갱신문
    if (firstIndexOfWhere > 0) {
      return appendUpdateAudit(capitalStatement, statement);
    }

    //그외 Update ~ SELECT ~ FROM ~ WHERE 갱신문 처리 불가
    return rejectUpdate(capitalStatement, statement);
  }


  static String rejectUpdate(String capitalStatement, String statement) {
    throw new GlueDaoException("NOT SUPPORT. ex) 'UPDATE ~ SET [SELECT] WHERE ~'");
  }


  /**
   * SELECT is matched as a whole word, FROM and WHERE as plain substrings; a hit at index 0 is
   * treated as malformed and throws, and an unknown option returns -1.
   */
  static int indexOfKeyword(String statement, int indexOpt) {
    int foundIndex = -1;
    if (indexOpt == FIND_SELECT) {
      foundIndex = indexOfWord(statement, SELECT_II);
    } else if (indexOpt == FIND_FROM) {
        foundIndex = statement.indexOf("FROM");
    } else if (indexOpt == FIND_WHERE) {
        foundIndex = statement.indexOf("WHERE");
    }

    //Query 문장문제
    if (foundIndex == 0) {
      throw new GlueBadSqlGrammarException("Invalid Query Statement");
    }

    return foundIndex;
  }


  /**
   * Skips hits that touch a letter, digit or '_': in 'MY_SELECT, SELECT X' the hit at 3 follows
   * '_', so the search resumes and returns 11.
   */
  private static int indexOfWord(String s, String word) {
    int i = s.indexOf(word);
    while (i >= 0) {
      int e = i + word.length();
      boolean before = i == 0 || (!Character.isLetterOrDigit(s.charAt(i - 1)) && s.charAt(i - 1) != '_');
      boolean after = e >= s.length() || (!Character.isLetterOrDigit(s.charAt(e)) && s.charAt(e) != '_');
      if (before && after) {
        return i;
      }
      i = s.indexOf(word, i + 1);
    }
    return -1;
  }


  /**
   * Puts the audit assignments before the first 'WHERE ' (space included), or at the end if there
   * is none, so values bind as SET values, then four audit values, then WHERE values. For example,
   * 'UPDATE T SET A=? WHERE ID=?' becomes 'UPDATE T SET A=?
   * ,LAST_UPDATED_OBJECT_TYPE=?,...,LAST_UPDATE_TIMESTAMP=? ', then a newline, then 'WHERE ID=?'.
   */
  private static String appendUpdateAudit(String capitalStatement, String statement) {
    try {
        int firstIndexOfWhere = capitalStatement.indexOf("WHERE ");
        if (firstIndexOfWhere < 0) {
            return statement + UPDATE_AUDIT_STMT;
        }

        return statement.substring(0, firstIndexOfWhere)
                   + UPDATE_AUDIT_STMT
                   + "\n" + statement.substring(firstIndexOfWhere, statement.length());
        } catch (Exception e) {
        GlueBadSqlGrammarException ex = new GlueBadSqlGrammarException("Invalid Audit Query Statement");
        ex.setSql(statement);
        throw ex;
    }
  }


  /**
   * Adds the audit columns before the first ')' and eight placeholders at the last ')'. For
   * example, 'INSERT INTO T (A) VALUES (?)' becomes 'INSERT INTO T
   * (A,CREATED_OBJECT_TYPE,...,LAST_UPDATE_TIMESTAMP) VALUES (?,?,?,?,?,?,?,?,?)'. Text after the
   * last ')' is dropped; with no ')' a GlueBadSqlGrammarException carrying the SQL is thrown.
   */
  public static String getAuditStatementForInsert(String statement) {
    String resultQuery = "";

    try {
        int endOfInsertColumnClause = statement.indexOf(")");
        resultQuery = statement.substring(0, endOfInsertColumnClause) + INSERT_AUDIT_ATTR_STMT + statement.substring(endOfInsertColumnClause, statement.length());

        int priorLastCloseParen = resultQuery.lastIndexOf(CLOSE_PARENTHESIS);
        resultQuery = resultQuery.substring(0, priorLastCloseParen) + INSERT_AUDIT_VALUE_STMT;
    } catch (Exception e) {
        GlueBadSqlGrammarException ex = new GlueBadSqlGrammarException("Invalid Audit Query Statement");
        ex.setSql(statement);
        throw ex;
    }

    return resultQuery;
  }


  /**
   * DML/SQL문장에 감사Audit 칼럼 및 컬럼값 추가
   * <ul>
   * <li>OBJECT_TYPE, OBJECT_ID, PROGRAM_ID, TIMESTAMP</li>
   * </ul>
   * @param statement 추가 할 SQL
   * @param dmlType DML명령을 판별 할 수 있는 타입 (2: UPDATE, 3: INSERT)
   * @return 감사 컬럼이 추가된 SQL
   */
  public static String getAuditStatement(String statement, int dmlType) {
    String resultQuery = "";

    // Codes follow getDmlType; its DELETE code 4 reaches the default branch and throws.
    switch (dmlType) {
        case 2:
            resultQuery = getAuditStatementForUpdate(statement);
            break;

        case 3:
            resultQuery = getAuditStatementForInsert(statement);
            break;

        default:
            throw new GlueDaoException("Invalid DML Type:" + dmlType);
    }

    return resultQuery;
  }


  /**
   * Substring tests on the upper-cased name run in the order Oracle, MySQL, then SQL with SERVER.
   * A call sets at most one flag and clears none, and a null name throws NullPointerException.
   */
  public static void setDatabaseProductName(String dbProductName) {
    databaseProductName = dbProductName.toUpperCase();

    if (databaseProductName.indexOf("ORACLE") >= 0) {
        isOracle = true;
    } else if (databaseProductName.indexOf("MYSQL") >= 0) {
        isMySQL = true;
    } else if (databaseProductName.indexOf("SQL") >= 0 && databaseProductName.indexOf("SERVER") >= 0) {
        isMSSQL = true;
    }
  }

  public static boolean isMSSQLDriver() {
    return isMSSQL;
  }

  public static boolean isOracleDriver() {
    return isOracle;
  }


  /**
   * A non-blank where or orderBy wraps the query as 'SELECT * FROM ( q ) INNER_QRY_' before '
   * WHERE ' and/or ' ORDER BY ', so conditions name the inner query's columns; otherwise the query
   * is returned unchanged.
   */
  public static String createQueryStmtWhereOrderByClause(String origQueryStatement, String where, String orderBy) {

    StringBuffer sb = new StringBuffer();

    if((where != null) && (where.trim().length() > 0) ) {
        sb.append(SELECT_HEADER)
          .append(origQueryStatement)
          .append(SELECT_TAIL)
          .append(WHERE)
          .append(where);

        if ((orderBy != null) && (orderBy.trim().length() > 0)) {
            sb.append(ORDER_BY_CLAUSE).append(orderBy);
        }
    } else if ((orderBy != null) && (orderBy.trim().length() > 0)) {
        sb.append(SELECT_HEADER)
          .append(origQueryStatement)
          .append(SELECT_TAIL)
          .append(ORDER_BY_CLAUSE)
          .append(orderBy);
    } else {
        return origQueryStatement;
    }
    return sb.toString();
  }



  /**
   * Null or empty input throws IllegalArgumentException; a blank or unknown first word throws
   * GlueDaoException.
   */
  public static int getDmlType(String sql) {
    if (sql == null || sql.length() == 0) {
        throw new IllegalArgumentException("Query is invalid : [" + sql + "]");
    }

    int dmlType = -1;

    String keyword = sql.trim().toLowerCase();

    // 2: UPDATE, 3: INSERT, 4: DELETE
    if (keyword.startsWith("update")) {
        dmlType = 2;
    } else if (keyword.startsWith("insert")) {
        dmlType = 3;
    } else if (keyword.startsWith("delete")) {
        dmlType = 4;
    } else {
        throw new GlueDaoException("Invalid Query Statement [" + sql + "]");
    }

    return dmlType;
  }


  /**
   * For 'where a.id = :NMS1.USER_ID and b = 1' the segment after ':' is 'NMS1.USER_ID and b = 1';
   * its smallest positive special-character index is the space at 12, giving 'NMS1.USER_ID'.
   */
  public static String getBindingName(String queryString) {
    //find starting point
    StringTokenizer token = new StringTokenizer(queryString, ":");
    if (token.hasMoreElements()) {
        token.nextToken();
    }

    if (token.hasMoreElements()) {
        String partQuery = token.nextToken();

        //another ':' follows and the part is not quoted -> rejected
        //i.e. 'nms:addr:ihouse'
        if (token.hasMoreElements() && partQuery.indexOf("'") == -1) {
            throw new GlueException("[" + queryString + "]");
        }

        //the name ends at the first special character, if any.
        //e.g. where a.id = :NMS1.USER_ID -> NMS1.USER_ID
        char[] spec_chars = SPECIAL_CHARACTERS.toCharArray();
        int[] array = new int[spec_chars.length];
        for (int i = 0, l = spec_chars.length; i < l; i++) {
            array[i] = partQuery.indexOf(spec_chars[i]);
        }

        Arrays.sort(array);

        for (int j = 0, l = array.length; j < l; j++) {
            // The -1 entries for absent characters sort first. If even the largest entry is -1,
            // the whole segment is the name. A segment whose special characters sit only at index
            // 0 falls through to the exception.
            if (array[j] > 0 || array[array.length - 1] == -1) {
                if (array[array.length - 1] == -1) {
                    return partQuery;
                } else {
                    return partQuery.substring(0, array[j]);
                }
            }
        }
    }

    throw new GlueException("[" + queryString + "]");
  }


  /**
   * 'A' and 'B DESC' give 'A, B DESC'. A blank origOrderBy yields orderBy, and a blank orderBy
   * returns origOrderBy as given, even if it is null.
   */
  public static String makeOrderByClause(String origOrderBy, String orderBy) {
    if ((orderBy == null) || (orderBy.trim().length() == 0)) {
        return origOrderBy;
    }

    return ((origOrderBy == null) || (origOrderBy.trim().length() == 0)) ? orderBy : origOrderBy + ", " + orderBy;
  }
}
