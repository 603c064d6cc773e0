/*
 * STAND-IN for the vendor's Nexacro X-API (com.nexacro17.xapi), which is not served. It reads the
 * platform data of a request body in a simple XML form of this stand-in's own (not the vendor's
 * formats; the content type argument is not used):
 *   <Root>
 *     <Parameters><Parameter id="name">value</Parameter></Parameters>
 *     <Dataset id="ds">
 *       <ColumnInfo><Column id="ID" type="3"/></ColumnInfo>
 *       <Rows><Row type="insert|update|delete|normal"><Col id="ID">1</Col></Row></Rows>
 *     </Dataset>
 *   </Root>
 */
package com.nexacro17.xapi.tx;

import com.nexacro17.xapi.data.DataSet;
import com.nexacro17.xapi.data.PlatformData;

import jakarta.servlet.http.HttpServletRequest;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class HttpPlatformRequest {

	private final HttpServletRequest request;
	private final String charset;
	private PlatformData data;

	public HttpPlatformRequest(HttpServletRequest request, String contentType, String charset) {
		this.request = request;
		this.charset = charset;
	}

	public void receiveData() throws PlatformException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			root = factory.newDocumentBuilder()
					.parse(new InputSource(new InputStreamReader(request.getInputStream(), charset))).getDocumentElement();
		} catch (Exception e) {
			throw new PlatformException("cannot read platform data: " + e.getMessage(), e);
		}
		// past the XML itself, a wrong value (e.g. a column type that is no number) fails as it is
		data = new PlatformData();
		for (Element p : children(root, "Parameter")) {
			data.getVariableList().add(p.getAttribute("id"), p.getTextContent());
		}
		for (Element d : children(root, "Dataset")) {
			DataSet ds = new DataSet(d.getAttribute("id"));
			for (Element c : children(d, "Column")) {
				ds.addColumn(c.getAttribute("id"), c.hasAttribute("type") ? Integer.parseInt(c.getAttribute("type")) : 2);
			}
			for (Element r : children(d, "Row")) {
				Map<String, Object> values = new HashMap<String, Object>();
				for (Element col : children(r, "Col")) {
					values.put(col.getAttribute("id"), col.getTextContent());
				}
				String type = r.getAttribute("type");
				if ("delete".equals(type)) {
					ds.addRemovedRow(values);
				} else {
					int row = ds.newRow("insert".equals(type) ? DataSet.ROW_TYPE_INSERTED
							: "update".equals(type) ? DataSet.ROW_TYPE_UPDATED : DataSet.ROW_TYPE_NORMAL);
					for (Map.Entry<String, Object> v : values.entrySet()) {
						ds.set(row, v.getKey(), v.getValue());
					}
				}
			}
			data.getDataSetList().add(ds);
		}
	}

	private static Iterable<Element> children(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		List<Element> list = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	public PlatformData getData() {
		return data;
	}
}
