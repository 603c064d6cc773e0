/*
 * Base Spring portlet controller that turns each action, render and event request into a
 * GluePortletContext, runs the named business service on it through GlueBizProvider, and maps the
 * outcome back onto the portlet response. The three handler methods are final and follow one
 * order. A subclass hook creates the context, and a fresh one is used if the hook returns null.
 * Request data is then copied into the context's scoped maps and a service name is chosen.
 * doAction runs with that name in the logging MDC, then results are exported and a subclass hook
 * post-processes the request or resolves the view. Data reaches the render phase from the action
 * or event phase only through render parameters and events set on the response.
 */
package com.bravatro.glueframework.web.control.portlet;

import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GluePortletContext;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.Event;
import javax.portlet.EventRequest;
import javax.portlet.EventResponse;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;
import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.web.portlet.ModelAndView;
import org.springframework.web.portlet.mvc.Controller;
import org.springframework.web.portlet.mvc.EventAwareController;

public abstract class GlueAbstractController implements Controller, EventAwareController {
    /**
     * Named by getClass, so log lines carry the concrete subclass's name.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * result-keys: a List, or "key1|key2" as a String or the first of a String[] (request parameter)
     */
    @SuppressWarnings("unchecked")
    private static List<String> resultKeyList(Object resultKeys) {
        // A null or a List passes through unchanged, and only the first element of a String[] is
        // used. The pipe is escaped because split takes a regex, where a bare | would match the
        // empty string. For example, "name|age" gives [name, age], and {"a|b", "c"} gives [a, b].
        if (resultKeys == null || resultKeys instanceof List) return (List<String>) resultKeys;
        return Arrays.asList((resultKeys instanceof String[] ? ((String[]) resultKeys)[0] : (String) resultKeys).split("\\|"));
    }

    @Override
    public final void handleActionRequest(ActionRequest actionRequest,
            ActionResponse actionResponse) throws Exception {
        logger.info("start to handle ActionRequest.. [{}]", 
                actionRequest.getAttribute("javax.servlet.include.request_uri"));
        
        // The subclass may pre-seed keys such as ServiceName or portlet-action-skip-name before
        // any request data is copied below.
        GluePortletContext gpc = createActionContext(actionRequest, actionResponse);
        
        if (gpc == null) gpc = new GluePortletContext();
        
        // Only private parameters are copied in the action phase; public parameters are read in
        // the render phase alone.
        Map<String, String[]> priv = actionRequest.getPrivateParameterMap();
        if (priv != null && priv.size() > 0) {
            gpc.putAll(priv, GlueContext.PortletContentType.PORTLET_REQUEST_PARAM_PRIVATE);
        }
        
        Map<String, Object> tmp = null;
        // Request attributes and both session scopes are first gathered into temporary maps and
        // then copied into their own scope of the context.
        Enumeration<String> e = actionRequest.getAttributeNames();
        if (e != null && e.hasMoreElements()) {
            tmp = new HashMap<String, Object>();
            while(e.hasMoreElements()) {
                String name = e.nextElement();
                Object value = actionRequest.getAttribute(name);
                tmp.put(name, value);
            }
            gpc.putAll(tmp, GlueContext.PortletContentType.PORTLET_REQUEST_ATTR);
        }
        
        e = actionRequest.getPortletSession().getAttributeNames(PortletSession.APPLICATION_SCOPE);
        if (e != null && e.hasMoreElements()) {
            tmp = new HashMap<String, Object>();
            while (e.hasMoreElements()) {
                String name = e.nextElement();
                Object value = actionRequest.getPortletSession().getAttribute(name, PortletSession.APPLICATION_SCOPE);
                tmp.put(name, value);
            }
            if (tmp != null && tmp.size() > 0) {
                gpc.putAll(tmp, GlueContext.PortletContentType.SESSION_ATTR_APPLICATION_SCOPE);
            }
        }
        e = actionRequest.getPortletSession().getAttributeNames(PortletSession.PORTLET_SCOPE);
        if (e != null && e.hasMoreElements()) {
            tmp = new HashMap<String, Object>();
            while (e.hasMoreElements()) {
                String name = e.nextElement();
                Object value = actionRequest.getPortletSession().getAttribute(name, PortletSession.PORTLET_SCOPE);
                tmp.put(name, value);
            }
            if (tmp != null && tmp.size() > 0) {
                gpc.putAll(tmp, GlueContext.PortletContentType.SESSION_ATTR_PORTLET_SCOPE);
            }
        }
        
        gpc.put("PortletMode", actionRequest.getPortletMode());
        gpc.put("Locale", actionRequest.getLocale());
        
        String serviceName = null;
        // A ServiceName request parameter takes precedence over one the subclass put in the
        // context. For example, a parameter ServiceName=save-service wins over a configured action
        // service name.
        if (priv != null && priv.get("ServiceName") != null) {
            serviceName = priv.get("ServiceName")[0];
        } else {
            serviceName = getServiceName(gpc);
        }
        
        if (serviceName == null) {
            logger.info("Service is Null!");
            // With no service, the private parameters are passed straight on as render parameters,
            // so the render phase sees the same request.
            actionResponse.setRenderParameters(priv);
        } else {
            // The skip marker may come from the context, where the subclass sets it, or as a
            // private parameter of that exact name. In either case the business action is not run
            // and the parameters pass through unchanged.
            if (!gpc.containsKey("portlet-action-skip-name")
                    && !priv.containsKey("portlet-action-skip-name")) {
                gpc.put("ServiceName", serviceName);
                
                // The name stays in the logging MDC only while doAction runs, and the finally
                // block removes it even on failure. An exception from doAction leaves this method
                // with no export and no postProcessAction.
                MDC.put("ServiceName", serviceName);
                try {
                    GlueBizProvider.getController().doAction(gpc);
                } finally {
                    MDC.remove("ServiceName");
                }
                
                // result-keys names the context values to expose to the render phase. Only String
                // and String[] values become render parameters; nulls and other types are skipped.
                // For example, with orderId="42" and status an Integer, "orderId|status" sets only
                // orderId.
                List<String> resultKeyList = resultKeyList(gpc.get("result-keys")); 
                if (resultKeyList != null && resultKeyList.size() > 0) {
                    for (String key : resultKeyList) {
                        Object obj = gpc.get(key);
                        if (obj != null) {
                            if (obj instanceof String) 
                                actionResponse.setRenderParameter(key, (String) obj);
                            else if (obj instanceof String[])
                                actionResponse.setRenderParameter(key, (String[]) obj);
                        }
                    }
                }
                
                // The business action may leave events under two keys, one map keyed by plain name
                // and one keyed by QName. Each entry is published with setEvent so the portal can
                // deliver it in the event phase.
                Map<String, Serializable> stringEvents = (Map<String, Serializable>) gpc.get("portlet-events-string");
                if (stringEvents != null && stringEvents.size() > 0) {
                    Iterator<Entry<String, Serializable>> it = stringEvents.entrySet().iterator();
                    while (it.hasNext()) {
                        Entry<String, Serializable> next = it.next();
                        actionResponse.setEvent(next.getKey(), next.getValue());
                    }
                }
                Map<QName, Serializable> qnameEvents = (Map<QName, Serializable>) gpc.get("portlet-events-qname");
                if (qnameEvents != null && qnameEvents.size() > 0) {
                    Iterator<Entry<QName, Serializable>> it = qnameEvents.entrySet().iterator();
                    while (it.hasNext()) {
                        Entry<QName, Serializable> next = it.next();
                        actionResponse.setEvent(next.getKey(), next.getValue());
                    }
                }
            } else {
                logger.info("skipped action phase. ActionRequest contains {}", gpc.get("portlet-action-skip-name"));
                actionResponse.setRenderParameters(priv);
            }
        }
        
        // Runs on every path that does not throw, including a skipped or service-less action.
        postProcessAction(actionRequest, actionResponse, gpc);
    }
    /**
     * Accepts a String, or the first element of a String[] (the form request parameters arrive
     * in). Any other value, including null, means no service.
     */
    private String getServiceName(GluePortletContext gpc) {
        Object obj = gpc.get("ServiceName");
        if (obj instanceof String) return (String) obj;
        else if (obj instanceof String[]) return ((String[]) obj)[0];
        else return null;
    }
    
    public final ModelAndView handleRenderRequest(RenderRequest renderRequest, 
            RenderResponse renderResponse) throws Exception {
        logger.debug("start to handle RenderRequest.. [{}][{}]", 
                renderRequest.getAttribute("javax.servlet.include.request_uri"), 
                renderRequest.getPortletMode());
        
        // A minimized window renders nothing, so no context is built and no service runs.
        if (WindowState.MINIMIZED.equals(renderRequest.getWindowState())) {
            logger.info("skipped render phase.");
            return null;
        }
        
        GluePortletContext gpc = createRenderContext(renderRequest, renderResponse);
        
        if (gpc == null) gpc = new GluePortletContext();
        
        Map<String, String[]> pri = renderRequest.getPrivateParameterMap();
        if (pri != null && pri.size() > 0) {
            gpc.putAll(pri, GlueContext.PortletContentType.PORTLET_REQUEST_PARAM_PRIVATE);
        }
        // Public parameters are copied only in this phase.
        Map<String, String[]> pub = renderRequest.getPublicParameterMap();
        if (pub != null && pub.size() > 0) {
            gpc.putAll(pub, GlueContext.PortletContentType.PORTLET_REQUEST_PARAM_PUBLIC);
        }
        
        Map<String, Object> tmp = null;
        Enumeration<String> e = renderRequest.getAttributeNames();
        if (e.hasMoreElements()) {
            tmp = new HashMap<String, Object>();
            while (e.hasMoreElements()) {
                String name = e.nextElement();
                Object value = renderRequest.getAttribute(name);
                tmp.put(name, value);
            }
            gpc.putAll(tmp, GlueContext.PortletContentType.PORTLET_REQUEST_ATTR);
        }

        e = renderRequest.getPortletSession().getAttributeNames(PortletSession.APPLICATION_SCOPE);
        if (e.hasMoreElements()) {
            tmp = new HashMap<String, Object>();
            while (e.hasMoreElements()) {
                String name = e.nextElement();
                Object value = renderRequest.getPortletSession().getAttribute(name, PortletSession.APPLICATION_SCOPE);
                tmp.put(name, value);
            }
            if (tmp != null && tmp.size() > 0) {
                gpc.putAll(tmp, GlueContext.PortletContentType.SESSION_ATTR_APPLICATION_SCOPE);
            }
        }
        
        e = renderRequest.getPortletSession().getAttributeNames(PortletSession.PORTLET_SCOPE);
        if (e.hasMoreElements()) {
            tmp = new HashMap<String, Object>();
            while (e.hasMoreElements()) {
                String name = e.nextElement();
                Object value = renderRequest.getPortletSession().getAttribute(name, PortletSession.PORTLET_SCOPE);
                tmp.put(name, value);
            }
            if (tmp != null && tmp.size() > 0) {
                gpc.putAll(tmp, GlueContext.PortletContentType.SESSION_ATTR_PORTLET_SCOPE);
            }
        }
        
        gpc.put("PortletMode", renderRequest.getPortletMode());
        gpc.put("Locale", renderRequest.getLocale());
        
        String serviceName = null;
        if (pri != null && pri.get("ServiceName") != null) {
            serviceName = pri.get("ServiceName")[0];
        } else {
            // Without a ServiceName parameter, an included request URI sets the service by
            // convention: its last path segment plus "-service". For example, /portal/orders gives
            // orders-service. This overrides a ServiceName the subclass placed in the context,
            // which is used only when no URI is present.
            String reqUri = (String) renderRequest.getAttribute("javax.servlet.include.request_uri");
            if (reqUri == null) {
                serviceName = getServiceName(gpc);
            } else {
                String shortName = reqUri.substring(reqUri.lastIndexOf("/") + 1);
                serviceName = shortName + "-service";
            }
        }
        
        // Unlike the action and event phases, errors are caught here so a page can still be
        // rendered. An exception already recorded in the context is kept and not replaced by a
        // later one.
        if (serviceName != null) {
            gpc.put("ServiceName", serviceName);
            try {
                MDC.put("ServiceName", serviceName);
                GlueBizProvider.getController().doAction(gpc);
            } catch (Throwable t) {
                logger.error(t.getMessage(), t);
                if (gpc != null && gpc.getException() == null) {
                    gpc.setException(t);
                }
            } finally {
                MDC.remove("ServiceName");
            }
        }
        
        // Exposed as a request attribute so the rendered view can read the context and any stored
        // exception.
        renderRequest.setAttribute("GlueContext", gpc);

        // The subclass's view choice wins; the block below is the fallback for when it returns
        // null.
        ModelAndView mav = resolveView(renderRequest, renderResponse, gpc);

        if (mav == null) {
            String forwardName = null;
            if (gpc.get("forwardname") != null) {
                Object forward = gpc.get("forwardname");
                if (forward instanceof String) {
                    forwardName = (String) forward;
                    mav = new ModelAndView(forwardName);
                } else if (forward instanceof String[]) {
                    forwardName = ((String[]) forward)[0];
                    mav = new ModelAndView(forwardName);
                }
            }
            // Falls back to the service name with its last hyphenated suffix removed, so
            // orders-service gives orders and a name without a hyphen is used whole. With neither
            // a forward name nor a service, null is returned.
            if (forwardName == null && serviceName != null) {
                int hyphen = serviceName.lastIndexOf("-");
                mav = new ModelAndView(hyphen < 0 ? serviceName : serviceName.substring(0, hyphen));
            }
        }
        
        return mav;
    }
    
    @Override
    public final void handleEventRequest(EventRequest eventRequest,
            EventResponse eventResponse) throws Exception {
        logger.debug("start to handle EventRequest.. [{}][{}]", 
                eventRequest.getAttribute("javax.servlet.include.request_uri"), 
                eventRequest.getPortletMode());
        
        GluePortletContext gpc = createEventContext(eventRequest, eventResponse);
        
        if (gpc == null) gpc = new GluePortletContext();
        
        // The event phase copies only private parameters and the event itself; request attributes
        // and session data are not loaded.
        Map<String, String[]> priv = eventRequest.getPrivateParameterMap();
        if (priv != null && priv.size() > 0) {
            gpc.putAll(priv, GlueContext.PortletContentType.PORTLET_REQUEST_PARAM_PRIVATE);
        }
        
        Event event = eventRequest.getEvent();
        // The payload goes under the event's local name, and processing-<name> is set to "1" so
        // the business action can tell which event it is handling. For example, event orderSaved
        // fills the keys orderSaved and processing-orderSaved.
        gpc.put(event.getName(), event.getValue());   
        gpc.put("processing-" + event.getName(), (Object) "1");   
        
        String serviceName = null;
        if (priv != null && priv.get("ServiceName") != null) {
            serviceName = priv.get("ServiceName")[0];
        } else {
            serviceName = getServiceName(gpc);
        }
        
        if (serviceName == null) {
            logger.info("Service is Null!");
        } else {
            gpc.put("ServiceName", serviceName);
            
            MDC.put("ServiceName", serviceName);
            try {
                GlueBizProvider.getController().doAction(gpc);
            } finally {
                MDC.remove("ServiceName");
            }
            
            // Results go back as render parameters just as in the action phase; events are not
            // forwarded from this phase.
            List<String> resultKeyList = resultKeyList(gpc.get("result-keys")); 
            if (resultKeyList != null && resultKeyList.size() > 0) {
                for (String key : resultKeyList) {
                    Object obj = gpc.get(key);
                    if (obj != null) {
                        if (obj instanceof String) 
                            eventResponse.setRenderParameter(key, (String) obj);
                        else if (obj instanceof String[])
                            eventResponse.setRenderParameter(key, (String[]) obj);
                    }
                }
            }
        }
        
        // Skipped if doAction throws, because nothing in this method catches it.
        postProcessEvent(eventRequest, eventResponse, gpc);
    }
    
    /**
     * Each create hook may return null to get an empty context, and resolveView may return null to
     * let the name-based fallback pick the view.
     */
    protected abstract GluePortletContext createActionContext(ActionRequest actionRequest, ActionResponse actionResponse);
    protected abstract void postProcessAction(ActionRequest actionRequest, ActionResponse actionResponse, GluePortletContext gpc);
    protected abstract GluePortletContext createRenderContext(RenderRequest renderRequest, RenderResponse renderResponse);
    protected abstract ModelAndView resolveView(RenderRequest renderRequest, RenderResponse renderResponse, GluePortletContext gpc);
    protected abstract GluePortletContext createEventContext(EventRequest eventRequest, EventResponse eventResponse);
    protected abstract void postProcessEvent(EventRequest eventRequest, EventResponse eventResponse, GluePortletContext gpc);
}
