package com.bravatro.glueframework.jaxws;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JAXB 은 Map 을 파라미터나 반환값으로 직접 쓰지 못하므로 entry(key, value) 목록으로 바꾸어 주고 받는다.
 */
public class GlueMapAdapter extends XmlAdapter<GlueMapAdapter.Entries, HashMap<String, Object>> {

	public static class Entries {
		@XmlElement(name = "entry")
		public List<Entry> entries = new ArrayList<Entry>();
	}

	public static class Entry {
		public String key;
		public Object value;
	}

	@Override
	public HashMap<String, Object> unmarshal(Entries v) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (v != null) {
			for (Entry e : v.entries) {
				map.put(e.key, e.value);
			}
		}
		return map;
	}

	@Override
	public Entries marshal(HashMap<String, Object> v) {
		if (v == null) {
			return null;
		}
		Entries entries = new Entries();
		for (Map.Entry<String, Object> e : v.entrySet()) {
			Entry entry = new Entry();
			entry.key = e.getKey();
			entry.value = e.getValue();
			entries.entries.add(entry);
		}
		return entries;
	}
}
