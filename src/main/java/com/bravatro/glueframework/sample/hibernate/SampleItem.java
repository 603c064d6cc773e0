package com.bravatro.glueframework.sample.hibernate;

/**
 * The start's sample entity for the Hibernate activities (006), mapped by hibernate/SampleItem.hbm.xml.
 */
public class SampleItem {

	private Integer id;
	private String name;
	private Integer qty;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getQty() {
		return qty;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}
}
