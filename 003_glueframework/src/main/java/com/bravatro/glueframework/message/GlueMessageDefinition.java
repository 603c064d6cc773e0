/*
 * An ordered list of attribute definitions that makes up one message layout, plus the kind and
 * data-type codes the layout classes compare against. A group entry is followed directly by its
 * group-element entries.
 */
package com.bravatro.glueframework.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GlueMessageDefinition implements Serializable {

	/**
	 * Group Type
	 */
	private static final long serialVersionUID = 1L;
	public static final String GROUP = "G";
	public static final String GROUP_ELEMENT = "GE";
	public static final String ELEMENT = "E";

	/**
	 * DataType
	 */
	public static final String STRING_TYPE = "STRING";
	public static final String NUMBER_TYPE = "NUMBER";
	public static final String DATE_TYPE = "DATE";

	private String msgId;

	private List<GlueMessageAttributeDefinition> attributes;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public List<GlueMessageAttributeDefinition> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<GlueMessageAttributeDefinition> attributes) {
		this.attributes = attributes;
	}

	public int getLength() {
		return (attributes != null) ? attributes.size() : 0;
	}

	public GlueMessageAttributeDefinition getAttribute(int i) {
		// An index at or past the end yields null rather than throwing.
		if (attributes != null && attributes.size() <= i)
			return null;
		return attributes.get(i);
	}

	/**
	 * Collects the run of GE entries that follows a G entry and stops at the first entry of any
	 * other kind. Types [E, G, GE, GE, E] with index 1 give the two GE entries. A non-group index
	 * gives an empty list.
	 */
	public List<GlueMessageAttributeDefinition> getGroupAttrs(int index) {
		if (GROUP.equals(attributes.get(index).getType())) {
			// Find all of GroupElement
			List<GlueMessageAttributeDefinition> groupAttrs = new ArrayList<GlueMessageAttributeDefinition>();
			int sz = attributes.size();
			for (int j = index + 1, n = 0; j < sz; j++, n++) {
				GlueMessageAttributeDefinition defAttr = attributes.get(j);
				if (GROUP_ELEMENT.equals(defAttr.getType())) {
					// n always equals the list size here, so this add appends.
					groupAttrs.add(n, defAttr);
				} else {
					break;
				}
			}
			return groupAttrs;
		}
		return new ArrayList<GlueMessageAttributeDefinition>();
	}
}
