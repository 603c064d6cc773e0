/*
 * Default Struts action of the framework. beforeExecute prepares the context and adds audit
 * attributes from request parameters when auditing is on. afterExecute maps the outcome of the
 * business call to a configured forward.
 */
package com.bravatro.glueframework.web.control.struts;

import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.context.GlueWebContext;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class GlueSimpleAction extends GlueAbstractAction {

	@Override
	public GlueWebContext beforeExecute(ActionMapping mapping, ActionForm form, HttpServletRequest req,
			HttpServletResponse res) {

		GlueWebContext gCtx;
		if (GlueStaticContext.isAudit()) {
			// Audit keys come from two comma-separated properties, so "a,b" and "b,c" yield a, b
			// and c once each. Blank entries are dropped, but keys are not trimmed, so " b" and
			// "b" are different keys. Each key maps to its first request parameter value, or ""
			// when the parameter is missing.
			String insertAuditKeyStr = GlueStaticContext.getGlueProperty("audit.insert.key");
			String updateAuditKeyStr = GlueStaticContext.getGlueProperty("audit.update.key");
			
			Map<String,String[]> paramMap = req.getParameterMap();
			Map<String,String> auditAttrMap = new HashMap<String,String>();
			Set<String> auditKeySet = new HashSet<String>();
			String[] auditKeyArr = (insertAuditKeyStr+","+updateAuditKeyStr).split(",");
			String key;
			for (int a=0; a<auditKeyArr.length; a++) {
				key = auditKeyArr[a];
				if (key.trim().length() > 0) {
					if (auditKeySet.add(key)) {
						String[] arr = (String[])paramMap.get(key);
						auditAttrMap.put(key, (arr != null && arr.length > 0)?arr[0]:"");
					}
				}
			}
			
			gCtx = new GlueWebContext();
			gCtx.setAuditAttributes(new GlueAuditAttributes(auditAttrMap));
			
		} else {
			gCtx = new GlueWebContext();
		}
		
		
		return gCtx;
	}

	@Override
	public ActionForward afterExecute(ActionMapping mapping, ActionForm form, HttpServletRequest req,
			HttpServletResponse res) {
		// The forward name is chosen in order. Without a context, it is the "forwardname" request
		// parameter or "success". With a recorded exception, it is "failure". Otherwise it is the
		// context's "forwardname" value, which may be a String array from the request parameters;
		// any other type keeps "success".
		GlueWebContext gCtx = (GlueWebContext)req.getAttribute("GlueContext");
		Object forwardName = null;
		String finalForward = "success";
		
		if (gCtx == null) {
			forwardName = req.getParameter("forwardname");
			forwardName = (forwardName == null)?"success":req.getParameter("forwardname");
		} else {
			if (gCtx.getException() != null) {
				forwardName = "failure";
			} else {
				forwardName = gCtx.get("forwardname");
			}
		}

		if (forwardName instanceof String[]) {
			finalForward = ((String[])forwardName)[0];
		} else if (forwardName instanceof String) {
			finalForward = (String)forwardName;
		}

		// A name with no matching forward falls back to "success".
		ActionForward forward = mapping.findForward(finalForward);
		if (forward == null)
			forward = mapping.findForward("success");
		
		// A path starting with "$" names a request parameter whose value becomes the non-redirect
		// path; for example "$next" forwards to the value of the "next" parameter.
		if (forward != null && forward.getPath().startsWith("$")) {
			String path = forward.getPath().substring(1);
			forward = new ActionForward(forward.getName(), req.getParameter(path), false);
			super.log.debug("{}'s path is {}", forward.getName(), forward.getPath());
		}

		return forward;
	}
}
