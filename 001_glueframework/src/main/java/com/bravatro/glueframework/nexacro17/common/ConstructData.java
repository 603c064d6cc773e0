/*
 * Builds the reply data for a Nexacro client from a GlueContext after a service has run. Both
 * public methods read "result-keys" from the context, turn it into a list of keys and look up each
 * key's value in the context. DataSet values go into a DataSetList, and all other non-null values
 * go into a VariableList. The VariableList then gets ErrorCode and ErrorMsg entries based on the
 * context's exception. Each method first checks the context and throws GlueException when it is
 * null, naming the request's ServiceName parameter.
 */
package com.bravatro.glueframework.nexacro17.common;

import com.nexacro17.xapi.data.DataSet;
import com.nexacro17.xapi.data.DataSetList;
import com.nexacro17.xapi.data.VariableList;
import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueContext;

import jakarta.servlet.ServletRequest;

import java.util.Arrays;
import java.util.List;

public class ConstructData {
	public DataSetList constructDataSetList(GlueContext context,
			ServletRequest request) {
		checkContext(context, request);

		// A null "result-keys" yields null here, so the loop is skipped and an empty DataSetList
		// is returned.
		List result_keys = resultKeys(context.get("result-keys"));
		DataSetList result = new DataSetList();
		if (result_keys != null) {
			for (int i = 0, size = result_keys.size(); i < size; i++) {
				Object ret = context.get(result_keys.get(i));
				// Values of any other type are left out here and are picked up by
				// constructVariableList instead.
				if (ret != null && ret instanceof DataSet) {
					result.add((DataSet) ret);
				}
			}
		}

		return result;
	}

	public VariableList constructVariableList(GlueContext context,
			ServletRequest request) {
		checkContext(context, request);

		List result_keys = resultKeys(context.get("result-keys"));
		VariableList result = new VariableList();
		if (result_keys != null) {
			for (int i = 0, size = result_keys.size(); i < size; i++) {
				Object ret = context.get(result_keys.get(i));
				// DataSets are skipped because constructDataSetList carries them, and null values
				// are dropped, so each key ends up in at most one of the two lists.
				if (ret == null || ret instanceof DataSet) {
					continue;
				}

				// Keys split from a String are always Strings, but when "result-keys" is already a
				// List its elements must be Strings or this cast throws ClassCastException.
				result.add((String) result_keys.get(i), ret);
			}
		}

		// The status depends only on the context's exception: with none, ErrorCode is "0" and
		// ErrorMsg is "SUCCESS"; otherwise ErrorCode is "-1" and ErrorMsg is the throwable's
		// message, which may be null.
		Throwable th = context.getException();
		if (th == null) {
			return withSuccessStatus(result);
		} else {
			return withErrorStatus(result, th.getMessage());
		}
	}

	/**
	 * result-keys: a List, or "key1|key2" as a String or the first of a String[] (request parameter)
	 */
	private List resultKeys(Object keys) {
		if (keys == null || keys instanceof List) return (List) keys;
		// The pipe is escaped because split takes a regex: "a|b" becomes ["a","b"], and a String[]
		// {"a|b","c"} uses only its first element, giving ["a","b"].
		return Arrays.asList((keys instanceof String[] ? ((String[]) keys)[0] : (String) keys).split("\\|"));
	}

	private void checkContext(GlueContext context, ServletRequest request)
			throws GlueException {
		if (context == null) {
			String err = "Context is null, because Service ["
					+ request.getParameter("ServiceName")
					+ "] did not execute or has a problem";
			throw new GlueException(err);
		}
	}

	private VariableList withSuccessStatus(VariableList vl) {
		VariableList result = null;
		if (vl == null) {
			result = new VariableList();
		} else {
			result = vl;
		}

		// The status entries are added after the result values, into the same list that callers
		// pass in.
		result.add(NexacroConstants.ERROR_CODE, NexacroConstants.SUCCESS_CODE);
		result.add(NexacroConstants.ERROR_MESSAGE,
				NexacroConstants.SUCCESS_MESSAGE);
		return result;
	}

	private VariableList withErrorStatus(VariableList vl, String errorMsg) {
		VariableList result = null;
		if (vl == null) {
			result = new VariableList();
		} else {
			result = vl;
		}
		result.add(NexacroConstants.ERROR_CODE, NexacroConstants.FAILURE_CODE);
		result.add(NexacroConstants.ERROR_MESSAGE, errorMsg);
		return result;
	}

}
