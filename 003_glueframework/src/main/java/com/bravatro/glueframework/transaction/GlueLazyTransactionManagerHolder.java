/*
 * Keeps a per-thread list of lazy managers. register creates the list on first use, and get
 * returns null until something is registered or after clear. clear drops the whole list for the
 * current thread; without it, registrations keep piling up on that thread.
 */
package com.bravatro.glueframework.transaction;

import java.util.ArrayList;
import java.util.List;

public abstract class GlueLazyTransactionManagerHolder {
	private static final ThreadLocal<List<GlueLazyTransactionManager>> managers = new ThreadLocal<List<GlueLazyTransactionManager>>();

	public static void register(GlueLazyTransactionManager tm) {
		List<GlueLazyTransactionManager> holder = managers.get();
		if (holder == null) {
			holder = new ArrayList<GlueLazyTransactionManager>();
			managers.set(holder);
		}
		holder.add(tm);
	}

	public static List<GlueLazyTransactionManager> get() {
		return managers.get();
	}

	public static void clear() {
		managers.remove();
	}
}
