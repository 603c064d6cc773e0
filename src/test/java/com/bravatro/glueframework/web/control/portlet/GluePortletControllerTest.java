/*
 * Calls GlueSimpleController's render and action handlers directly, with portlet requests and
 * responses built as dynamic proxies by standIn. The proxies read request parameters from the map
 * given to each one and write into the test's two shared maps. As a result, attributes shows what
 * the controller put on the request, such as its GlueContext, and renderParameters shows what the
 * action handler passed on to the render phase.
 */
package com.bravatro.glueframework.web.control.portlet;

import static com.bravatro.glueframework.GlueTestSupport.flowTable;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bravatro.glueframework.context.GlueContext;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletMode;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.portlet.ModelAndView;

/** No portlet container runs here: requests and responses are stand-ins over maps. */
class GluePortletControllerTest {

    /**
     * These are instance fields, and by default JUnit makes a new test instance for each test
     * method, so every test starts with empty maps.
     */
    private final Map<String, Object> attributes = new HashMap<>();
    private final Map<String, Object> renderParameters = new HashMap<>();

    /**
     * One handler serves whichever portlet type is asked for, answering by method name. Calls that
     * are not listed give null, so a newly used method with a primitive result needs its own case,
     * because null cannot be unboxed.
     */
    @SuppressWarnings("unchecked")
    private <T> T standIn(Class<T> type, Map<String, String[]> params) {
        // A session with no attributes: getAttributeNames is empty and every other call gives
        // null.
        PortletSession session = (PortletSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { PortletSession.class }, (p, m, a) -> m.getName().equals("getAttributeNames")
                        ? Collections.emptyEnumeration() : null);
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            switch (m.getName()) {
                case "getPrivateParameterMap": return params;
                case "getPublicParameterMap": return Map.of();
                // Gives the first value of the parameter, or null when the parameter is absent.
                case "getParameter": return params.containsKey(a[0]) ? params.get(a[0])[0] : null;
                case "getAttribute": return attributes.get(a[0]);
                case "setAttribute": attributes.put((String) a[0], a[1]); return null;
                case "getAttributeNames": return Collections.enumeration(attributes.keySet());
                case "getPortletSession": return session;
                case "getPortletMode": return PortletMode.VIEW;
                case "getWindowState": return WindowState.NORMAL;
                case "getLocale": return Locale.KOREA;
                // Stores the second argument as passed; the test reads it back as a String array.
                case "setRenderParameter": renderParameters.put((String) a[0], a[1]); return null;
                default: return null;
            }
        });
    }

    @Test
    void renderRunsTheServiceAndHandsTheContextToTheView() throws Exception {
        JdbcTemplate jdbc = flowTable();
        GlueSimpleController controller = new GlueSimpleController();
        ModelAndView mav = controller.handleRenderRequest(
                standIn(RenderRequest.class, Map.of("ServiceName", new String[] { "flow-commit-service" },
                        "ID", new String[] { "4" }, "NAME", new String[] { "portlet" })),
                standIn(RenderResponse.class, Map.of()));
        // The view name is expected to come from the service name: flow-commit-service gives
        // flow-commit.
        assertEquals("flow-commit", mav.getViewName());
        assertEquals("flow-commit-service", ((GlueContext) attributes.get("GlueContext")).get("ServiceName"));
        assertEquals("portlet", jdbc.queryForObject("SELECT NAME FROM FLOW_ITEM WHERE ID = 4", String.class));
    }

    @Test
    void renderWithoutAServiceOrWithAServiceNameWithoutAHyphenStillEnds() throws Exception {
        GlueSimpleController controller = new GlueSimpleController();
        // With no ServiceName at all, the render is expected to end with a null ModelAndView.
        assertNull(controller.handleRenderRequest(standIn(RenderRequest.class, Map.of()), standIn(RenderResponse.class, Map.of())));
        ModelAndView mav = controller.handleRenderRequest(standIn(RenderRequest.class, Map.of("ServiceName", new String[] { "flowcommit" })),
                standIn(RenderResponse.class, Map.of()));
        // A service name without a hyphen is used whole as the view name.
        assertEquals("flowcommit", mav.getViewName());
    }

    @Test
    void actionHandsTheResultKeysOnAsRenderParameters() throws Exception {
        flowTable();
        GlueSimpleController controller = new GlueSimpleController();
        // Here the service comes from the controller's own setting, not from a ServiceName
        // parameter.
        controller.setActionServiceName("flow-commit-service");
        // result-keys NAME|ID names two keys, and each is expected back as a render parameter
        // holding a one-element String array.
        controller.handleActionRequest(
                standIn(ActionRequest.class, Map.of("ID", new String[] { "5" }, "NAME", new String[] { "acted" },
                        "result-keys", new String[] { "NAME|ID" })),
                standIn(ActionResponse.class, Map.of()));
        assertArrayEquals(new String[] { "acted" }, (String[]) renderParameters.get("NAME"));
        assertArrayEquals(new String[] { "5" }, (String[]) renderParameters.get("ID"));
    }
}
