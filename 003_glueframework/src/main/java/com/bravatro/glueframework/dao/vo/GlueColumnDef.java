package com.bravatro.glueframework.dao.vo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GlueColumnDef implements Serializable {

	private static final long serialVersionUID = -5081724422004589694L;

	/**
	 * 컬럼명
	 */
	private String name;
	
	/**
	 * 컬럼 타입
	 */
	private int type;
	
	/**
	 * 컬럼 길이
	 */
	private int length;
	
	/**
	 * 소숫점 길이 
	 */
	private int precision;
	
	/**
	 * 소숫점이하 길이
	 */
	private int scale;

	/////////////////////////////////////////////////////////////////////////////////////////
	// constructor method area
	// Method 설명 : 기본 생성자
	public GlueColumnDef(String name, int type, int length) {
		this.name = name;
		this.type = type;
		this.length = length;
	}
	
	// Method 설명 : 생성자
	public GlueColumnDef(String name, int type, int length, int precision, int scale) {
		this(name, type, length);
		this.precision = precision;
		this.scale = scale;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// get/set method area
	
	/**
	 * Method 보기 : name를 반환한다.
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Method 보기 : type를 반환한다.
	 * @return type
	 */
	public int getType() {
		return type;
	}

	/**
	 * Method 보기 : length를 반환한다.
	 * @return length
	 */
	public int getLength() {
		return length;
	}

	/**
	 * Method 보기 : precision를 반환한다.
	 * @return precision
	 */
	public int getPrecision() {
		return precision;
	}

	/**
	 * Method 보기 : scale를 반환한다.
	 * @return scale
	 */
	public int getScale() {
		return scale;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// common method area
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
	}

}
