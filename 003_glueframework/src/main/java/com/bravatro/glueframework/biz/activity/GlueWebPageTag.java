/*
 * Copies the forward-name property into the context under "forwardname" and returns "success".
 */
package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.context.GlueContext;

public class GlueWebPageTag extends GlueActivity<GlueContext>{


	@Override
	public String runActivity(GlueContext context) {
		String fname = this.getProperty("forward-name");
		context.put("forwardname", fname);
		
		return "success";
	}

}
