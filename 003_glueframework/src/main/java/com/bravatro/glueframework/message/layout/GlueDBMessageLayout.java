/*
 * A fixed-length layout whose field definitions come from a database query run through
 * GlueGenericJdbcDao with the transaction code as its sole parameter. Each result row becomes one
 * attribute definition, in the order the rows come back. The numeric data-type codes in each row
 * are mapped to the layout data types. Initialization needs the base checks to pass, a DAO, and a
 * query id that the DAO's query manager knows.
 */
package com.bravatro.glueframework.message.layout;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.bravatro.glueframework.dao.vo.GlueParameter;
import com.bravatro.glueframework.message.GlueMESMessageImpl;
import com.bravatro.glueframework.message.GlueMessage;
import com.bravatro.glueframework.message.GlueMessageAttributeDefinition;
import com.bravatro.glueframework.message.GlueMessageDefinition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

public class GlueDBMessageLayout extends GlueAbstractFixedLengthMessageLayout {

	private GlueGenericJdbcDao dao = null;
	private String queryId = null;

	public GlueGenericJdbcDao getDao() {
		return dao;
	}

	public void setDao(GlueGenericJdbcDao dao) {
		this.dao = dao;
	}

	public String getQueryId() {
		return queryId;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	/**
	 * Required columns are seq, data type and length, plus precision for NUMBER fields, and each
	 * missing one throws. Type, id and name are copied as they are and may be null.
	 */
	@SuppressWarnings("unchecked")
	public List<GlueMessageAttributeDefinition> getAttributesDefinition(String tc)
			throws GlueMessageDefinitionException {

		List<GlueMessageAttributeDefinition> attributes = new ArrayList<GlueMessageAttributeDefinition>();
		try {
			// Query params
			List params = new ArrayList();
			params.add(tc);

			// The query gets the transaction code as its single positional parameter.
			List list = dao.find(queryId, new GlueParameter(params));
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				Map map = (Map)iter.next();
				GlueMessageAttributeDefinition defAttr = new GlueMessageAttributeDefinition();

				if (map.get("MDL_DEFINE_DT_NM_SEQ") == null) {
					throw new GlueMessageDefinitionException("seq couldn't be null!!");
				}
				defAttr.setSeq(Integer.parseInt(map.get("MDL_DEFINE_DT_NM_SEQ").toString()));

				// MDL_DEFINE_DT_NM(String) ==> ELEMENT(String: E, G, GE)
				defAttr.setType((String)map.get("MDL_DEFINE_DT_NM_GROUP_TP"));

				defAttr.setId((String)map.get("STANDARD_ENGLISH_ID"));

				defAttr.setName((String)map.get("STANDARD_KOREAN_NAME"));

				if (map.get("MDL_DEFINE_DT_NM_DATA_TP") == null) {
					throw new GlueMessageDefinitionException("datatype couldn't be null!!");
				}
				Number dbDataType = (Number)map.get("MDL_DEFINE_DT_NM_DATA_TP");

				// Code 2 maps to NUMBER and takes precision from the row. Codes 3 and 4 map to
				// DATE. Code 6 maps to "ARRAY", which the base class neither formats nor converts.
				// Every other code maps to STRING.
				if (dbDataType.intValue() == 2) {
					defAttr.setDatatype(GlueMessageDefinition.NUMBER_TYPE);
					if (map.get("MDL_DEFINE_DT_NM_V_DECI_PREC") == null) {
						throw new GlueMessageDefinitionException("precision couldn't be null!!");
					}
					defAttr.setPrecision(Integer.parseInt(map.get("MDL_DEFINE_DT_NM_V_DECI_PREC").toString()));
				} else if (dbDataType.intValue() == 3 || dbDataType.intValue() == 4) {
					defAttr.setDatatype(GlueMessageDefinition.DATE_TYPE);
					defAttr.setPrecision(0);
				} else if (dbDataType.intValue() == 6) {
					defAttr.setDatatype("ARRAY");
					defAttr.setPrecision(0);
				} else {
					defAttr.setDatatype(GlueMessageDefinition.STRING_TYPE);
					defAttr.setPrecision(0);
				}

				if (map.get("MDL_DEFINE_DT_NM_LEN") == null) {
					throw new GlueMessageDefinitionException("length couldn't be null!!");
				}
				defAttr.setLength(Integer.parseInt(map.get("MDL_DEFINE_DT_NM_LEN").toString()));
				attributes.add(defAttr);
			}
		} catch (Exception e) {
			// Every failure in the loop, including the specific "couldn't be null" checks above,
			// arrives here wrapped and becomes this exception's cause.
			throw new GlueMessageDefinitionException("Message Definition loading error!!", e);
		}
		// An empty result is an error, so getAttributes never caches an empty definition.
		if (attributes.size() == 0) {
			throw new GlueMessageDefinitionException("Message Definition doesn't exist!! [" + tc + "]");
		}
		return attributes;
	}

	public GlueMessage createMessageObject(String msg) {
		GlueMessage message = new GlueMESMessageImpl();
		// The whole raw message is set as the TC, so TCID becomes the first 8 characters of the
		// message.
		message.setTC(msg);
		return message;
	}

	public void afterPropertiesSet() throws Exception {
		// The base checks run first, then the DAO check. A missing query id defaults to
		// "get_msg_layout_query", and a query id unknown to the DAO's query manager fails startup.
		super.afterPropertiesSet();
		Assert.notNull(dao, "GlueGenericJdbcDao must be provided");

		if (queryId == null) {
			super.logger.info("try to set 'queryId' using 'get_msg_layout_query' in applicationContext.xml");
			queryId = "get_msg_layout_query";
		}
		if (dao.getQueryManager().getQueryDefinition(queryId) == null) {
			throw new GlueException("Incorrect query id [" + queryId + "]");
		}
	}
}
