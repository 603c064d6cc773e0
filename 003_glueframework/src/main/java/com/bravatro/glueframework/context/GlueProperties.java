/*
 * Overrides the Properties string form used in logs. Values whose key contains "pwd" or "pass", in
 * any case, print as asterisks of the same length, and all other entries print as usual.
 */
package com.bravatro.glueframework.context;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

/**
 * Properties를 상속받아서, 로그 기록시 필요한 toString()을 새로 Override해서 만들었다.
 * 키에 pwd, pass가 포함된 값은 '*'로 가려서 출력한다.
 */
@Deprecated
public class GlueProperties extends Properties {
	private static final long serialVersionUID = 1L;

	@Override
	public synchronized String toString() {
		// max is the index of the last entry. The loop below has no exit test and returns on
		// reaching max, so the empty case must return first.
		int max = this.size() - 1;
		if (max == -1) {
			return "{}";
		}

		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<Object, Object>> it = this.entrySet().iterator();

		sb.append("{");
		for (int i = 0; ; i++) {
			Map.Entry<Object, Object> e = it.next();
			Object key = e.getKey();
			Object value = e.getValue();

			String keyStr = key.toString();
			String valueStr = value.toString();

			boolean containsPwd = StringUtils.containsIgnoreCase(keyStr, "pwd");
			boolean containsPass = StringUtils.containsIgnoreCase(keyStr, "pass");

			sb.append(key == this ? "(this Map)" : keyStr).append('=');
			// Example: key db.Password with value abc prints as db.Password=***.
			if (containsPwd || containsPass) {
				sb.append(value == this ? "(this Map)" : StringUtils.repeat("*", valueStr.length()));
			} else {
				sb.append(value == this ? "(this Map)" : valueStr);
			}

			if (i == max) {
				return sb.append('}').toString();
			}
			sb.append(", ");
		}
	}
}
