package com.bravatro.glueframework.dao.manager;

import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterUtils;

/**
 * named parameter SQL (:name) 에 쓰인 parameter 이름을 구한다.
 */
public final class GlueNamedParameterUtils {

	private GlueNamedParameterUtils() {
	}

	public static Set<String> parseSqlStatement(String sql) {
		Set<String> names = new LinkedHashSet<String>();
		for (SqlParameter param : NamedParameterUtils.buildSqlParameterList(
				NamedParameterUtils.parseSqlStatement(sql), new MapSqlParameterSource())) {
			names.add(param.getName());
		}
		return names;
	}
}
