/*
 * Removes each context key listed in the ctx-keys property, separated by '|'. Any List or Map
 * value is emptied before its key is removed, and the method always returns "success".
 */
package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.context.GlueContext;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class GlueContextClear extends GlueActivity<GlueContext> {

    @SuppressWarnings("unchecked")
    @Override
    public String runActivity(GlueContext context) {
        String ctxKeys = getProperty(GlueActivityConstants.CTX_KEY_LIST);
        Object obj = null;
        // The separator is used as a set of delimiter characters, so empty tokens are skipped:
        // "a||b" yields "a" and then "b". If ctx-keys is not set, the StringTokenizer constructor
        // throws NullPointerException.
        StringTokenizer stk = new StringTokenizer(ctxKeys, GlueActivityConstants.PARAM_SEPERATORS); // 제거하려는 키 리스트 선언
        while (stk.hasMoreElements()) {
            String key = stk.nextToken();
            obj = context.get(key);
            // clear() empties the shared collection itself, so any other holder of the same List
            // or Map also sees it empty.
            if (obj instanceof List)
                ((List<Object>) obj).clear(); // 리스트의 경우 clear
            else if (obj instanceof Map)
                ((Map<Object, Object>) obj).clear(); // 맵의 경우 clear
            obj = null;
            context.remove(key);
        }
        return "success";
    }
}
