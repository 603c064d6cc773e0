/*
 * Describes one field of a fixed-length layout: its kind, order, id, display name, data type,
 * width and decimal precision.
 */
package com.bravatro.glueframework.message;

public class GlueMessageAttributeDefinition {

	/**
	 * Holds one of the GlueMessageDefinition kinds: G, GE or E.
	 */
	private String type;
	private int seq;
	private String id;
	private String name;
	private String datatype;
	/**
	 * This is the field width for an element. For a group, the layout classes use it as the repeat
	 * count.
	 */
	private int length;
	/**
	 * Gives the number of implied decimal places that the parser moves left on NUMBER fields.
	 */
	private int precision;

	public GlueMessageAttributeDefinition() {
	}

	public GlueMessageAttributeDefinition(String type, int seq, String id, String name, String datatype, int length, int precision) {
		this.type = type;
		this.seq = seq;
		this.id = id;
		this.name = name;
		this.datatype = datatype;
		this.length = length;
		this.precision = precision;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

}
