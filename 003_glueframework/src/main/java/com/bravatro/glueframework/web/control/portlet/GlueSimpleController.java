/*
 * Configurable portlet controller that fills in the base class's hooks from bean-style properties.
 * These set a fixed service name per phase, a default view page, the parameters that skip the
 * action, and whether view names carry the portlet mode. The create methods seed each new context
 * with the configured ServiceName, which a request parameter or the render URI may still override.
 * The post-process hooks do nothing.
 */
package com.bravatro.glueframework.web.control.portlet;

import com.bravatro.glueframework.context.GluePortletContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.EventRequest;
import javax.portlet.EventResponse;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.springframework.web.portlet.ModelAndView;

public class GlueSimpleController extends GlueAbstractController {
    /**
     * When true, resolveView appends "_" and the current portlet mode, so orders in view mode
     * becomes orders_view.
     */
    private boolean includeMode = false;
    private String viewPage = null;
    private String renderServiceName = null;
    private String eventServiceName = null;
    private String actionServiceName = null;
    /**
     * Names of request parameters whose presence marks the action phase to be skipped; null turns
     * the check off.
     */
    private Set<String> skipActionEvents = null;
    
    public void setIncludeMode(boolean includeMode) {
        this.includeMode = includeMode;
    }
    public void setViewPage(String viewPage) {
        this.viewPage = viewPage;
    }
    public void setRenderServiceName(String renderServiceName) {
        this.renderServiceName = renderServiceName;
    }
    public void setEventServiceName(String eventServiceName) {
        this.eventServiceName = eventServiceName;
    }
    public void setActionServiceName(String actionServiceName) {
        this.actionServiceName = actionServiceName;
    }
    public void setSkipActionEvent(Set<String> skipActionEvent) {
        this.skipActionEvents = skipActionEvent;
    }
    
    @Override
    protected GluePortletContext createActionContext(ActionRequest actionRequest,
            ActionResponse actionResponse) {
        GluePortletContext c = new GluePortletContext();
        if (skipActionEvents != null) {
            Iterator<String> it = skipActionEvents.iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Any request parameter counts, not only private ones. If several names match, the
                // last one in the set's iteration order is the one recorded.
                if (actionRequest.getParameter(key) != null) {
                    c.put("portlet-action-skip-name", key);
                }
            }
        }
        if (actionServiceName != null) c.put("ServiceName", actionServiceName);
        
        // With auditing on, the values named by the insert and update key properties are read from
        // the private parameters. Both comma lists are joined and each name is taken once; blank
        // names are skipped, and a missing or empty parameter is stored as an empty string. For
        // example, insert "creator,ip" and update "modifier,ip" give creator, ip and modifier,
        // with ip read once.
        if (GlueStaticContext.isAudit()) {
            String insert = GlueStaticContext.getGlueProperty("audit.insert.key");
            String update = GlueStaticContext.getGlueProperty("audit.update.key");
            Map<String, String[]> rm = actionRequest.getPrivateParameterMap();
            Map<String, Object> m = new HashMap<String, Object>();
            Set<String> dupCheck = new HashSet<String>();
            for (String key : (insert + "," + update).split(",")) {
                if (key.trim().length() > 0 && dupCheck.add(key)) {
                    String[] s = rm.get(key);
                    m.put(key, (s != null && s.length > 0) ? s[0] : "");
                }
            }
            c.setAuditAttributes(new GlueAuditAttributes(m));
        }

        return c;
    }

    @Override
    protected void postProcessAction(ActionRequest actionRequest,
            ActionResponse actionResponse, GluePortletContext gpc) {
    }

    @Override
    protected GluePortletContext createRenderContext(RenderRequest renderRequest,
            RenderResponse renderResponse) {
        GluePortletContext c = new GluePortletContext();
        if (renderServiceName != null) c.put("ServiceName", renderServiceName);
        return c;
    }

    @Override
    protected ModelAndView resolveView(RenderRequest renderRequest,
            RenderResponse renderResponse, GluePortletContext gpc) {
        String forwardName = null;
        String view;
        // A forwardname set by the business action decides first. With no ServiceName the
        // configured viewPage is used; otherwise the service name without its last hyphenated
        // suffix.
        if (gpc.get("forwardname") != null) {
            Object forward = gpc.get("forwardname");
            
            if (forward instanceof String) {
                forwardName = (String) forward;
            } else if (forward instanceof String[]) {
                forwardName = ((String[]) forward)[0];
            }
        }

        if (forwardName != null) {
            view = forwardName;
        } else if (gpc.get("ServiceName") == null) {
            view = viewPage;
        } else {
            String serviceName = (String) gpc.get("ServiceName");
            int hyphen = serviceName.lastIndexOf("-");
            view = hyphen < 0 ? serviceName : serviceName.substring(0, hyphen);
        }
        
        // A null view yields null, which hands view selection to the base class's fallback.
        if (view == null) return null;
        else if (includeMode) return new ModelAndView(view + "_" + renderRequest.getPortletMode());
        else return new ModelAndView(view);
    }
    @Override
    protected GluePortletContext createEventContext(EventRequest eventRequest,
            EventResponse eventResponse) {
        GluePortletContext c = new GluePortletContext();
        if (eventServiceName != null) c.put("ServiceName", eventServiceName);
        return c;
    }

    @Override
    protected void postProcessEvent(EventRequest eventRequest,
            EventResponse eventResponse, GluePortletContext gpc) {
    }
}
