/*
 * Posts hand-built SOAP envelopes to the /ws/glue and /ws/json endpoints of the test server and
 * checks the raw XML responses. soap() wraps one operation element with the given body in an
 * envelope and returns the HTTP response. entry() builds one typed key/value element for the
 * operations that take a map argument. The tests cover the WSDL, map and by-name calls, the JSON
 * operation, and a fault for an unknown service.
 */
package com.bravatro.glueframework.jaxws;

import static com.bravatro.glueframework.GlueTestSupport.flowTable;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.glueframework.GlueTestServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** SOAP over HTTP to the endpoints of WEB-INF/sun-jaxws.xml. */
class GlueJaxWebServiceTest {

    @RegisterExtension
    static final GlueTestServer server = new GlueTestServer();

    private static HttpResponse<String> soap(String path, String operation, String body) throws Exception {
        // The xsi and xs namespaces are declared because entry values carry xsi:type="xs:string";
        // the g prefix holds the operation element.
        String envelope = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:g=\"http://jaxws.glueframework.bravatro.com/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><S:Body><g:" + operation + ">" + body + "</g:" + operation
                + "></S:Body></S:Envelope>";
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url(path)))
                .header("Content-Type", "text/xml; charset=utf-8")
                .POST(HttpRequest.BodyPublishers.ofString(envelope, StandardCharsets.UTF_8)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Key and value are inserted as text without escaping, so they must not contain XML markup
     * characters.
     */
    private static String entry(String key, String value) {
        return "<entry><key>" + key + "</key><value xsi:type=\"xs:string\">" + value + "</value></entry>";
    }

    @Test
    void wsdlListsTheOperations() throws Exception {
        String wsdl = new String(server.get("/ws/glue?wsdl").body(), StandardCharsets.UTF_8);
        // The WSDL is fetched with a plain GET and ?wsdl; the failure message shows the whole
        // document.
        assertTrue(wsdl.contains("doGlueServiceGetMapByName") && wsdl.contains("doGlueServiceGetString"), wsdl);
    }

    @Test
    void operationsByParametersAndByNameReturnTheJaxwsResult() throws Exception {
        // ServiceName selects the service, and jaxws-result names the context key whose value is
        // returned, here ReceiveTC echoing "via soap".
        String byParams = soap("/ws/glue", "doGlueServiceGetString", "<arg0>" + entry("ServiceName", "SAMPLE01-service")
                + entry("ReceiveTC", "via soap") + entry("jaxws-result", "ReceiveTC") + "</arg0>").body();
        assertTrue(byParams.contains("<return>via soap</return>"), byParams);

        // One FLOW_ITEM row makes the list answer contain a NAME entry with "one".
        flowTable().update("INSERT INTO FLOW_ITEM (ID, NAME) VALUES (1, 'one')");
        // the service's search stores its rows under jaxws-result itself
        String list = soap("/ws/glue", "doGlueServiceGetListByName", "<arg0>jaxws-list-service</arg0>").body();
        assertTrue(list.contains("<key>NAME</key>") && list.contains(">one</value>"), list);

        // the service names no jaxws-result: an empty answer
        String byName = soap("/ws/glue", "doGlueServiceGetMapByName", "<arg0>web-index-service</arg0>").body();
        // The answer is an empty response element.
        assertTrue(byName.contains("<ns2:doGlueServiceGetMapByNameResponse xmlns:ns2=\"http://jaxws.glueframework.bravatro.com/\"/>"), byName);
    }

    @Test
    void jsonOperationReturnsTheResultKeys() throws Exception {
        // ServiceParams is JSON, and its result-keys list picks which context keys come back.
        // countResult is a one-row list whose CNT the regex accepts as any digits.
        String json = soap("/ws/json", "doGlueServiceByJson", "<ServiceName>SAMPLE01-service</ServiceName>"
                + "<ServiceParams>{\"ReceiveTC\":\"json\",\"result-keys\":[\"ReceiveTC\",\"countResult\"]}</ServiceParams>"
                + "<OperationName>run</OperationName>").body();
        assertTrue(json.matches("(?s).*<return>\\{\"ReceiveTC\":\"json\",\"countResult\":\\[\\{\"CNT\":\\d+}]}</return>.*"), json);
    }

    @Test
    void unknownServiceComesBackAsASoapFault() throws Exception {
        // An unknown service comes back as HTTP 500 with a SOAP Fault in the body.
        HttpResponse<String> fault = soap("/ws/glue", "doGlueServiceGetStringByName", "<arg0>no-such-service</arg0>");
        assertEquals(500, fault.statusCode());
        assertTrue(fault.body().contains("Fault"), fault.body());
    }
}
