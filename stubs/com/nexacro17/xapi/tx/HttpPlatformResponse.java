/*
 * STAND-IN for the vendor's Nexacro X-API (com.nexacro17.xapi), which is not served. It writes
 * platform data to the response in the simple XML form that HttpPlatformRequest reads (the content
 * type argument is not used).
 */
package com.nexacro17.xapi.tx;

import com.nexacro17.xapi.data.DataSet;
import com.nexacro17.xapi.data.PlatformData;

import jakarta.servlet.http.HttpServletResponse;

/**
 * Builds the XML from the data passed to setData, which must precede sendData, then writes and
 * flushes it in the charset. Rows carry no type and removed rows are dropped, so
 * HttpPlatformRequest reads each row back as normal.
 */
public class HttpPlatformResponse {

	private final HttpServletResponse response;
	private final String charset;
	private PlatformData data;

	public HttpPlatformResponse(HttpServletResponse response, String contentType, String charset) {
		this.response = response;
		this.charset = charset;
	}

	public void setData(PlatformData data) {
		this.data = data;
	}

	public void sendData() throws PlatformException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"").append(charset).append("\"?>\n<Root>\n<Parameters>\n");
		for (String name : data.getVariableList().keyList()) {
			xml.append("<Parameter id=\"").append(escape(name)).append("\">")
					.append(escape(data.getVariableList().get(name).getString())).append("</Parameter>\n");
		}
		xml.append("</Parameters>\n");
		for (int d = 0; d < data.getDataSetList().size(); d++) {
			DataSet ds = data.getDataSetList().get(d);
			xml.append("<Dataset id=\"").append(escape(ds.getName())).append("\">\n<ColumnInfo>");
			for (int c = 0; c < ds.getColumnCount(); c++) {
				xml.append("<Column id=\"").append(escape(ds.getColumn(c).getName())).append("\" type=\"")
						.append(ds.getColumn(c).getDataType()).append("\"/>");
			}
			xml.append("</ColumnInfo>\n<Rows>\n");
			for (int r = 0; r < ds.getRowCount(); r++) {
				xml.append("<Row>");
				for (int c = 0; c < ds.getColumnCount(); c++) {
					String name = ds.getColumn(c).getName();
					Object value = ds.getObject(r, name);
					xml.append("<Col id=\"").append(escape(name)).append("\">")
							.append(value == null ? "" : escape(String.valueOf(value))).append("</Col>");
				}
				xml.append("</Row>\n");
			}
			xml.append("</Rows>\n</Dataset>\n");
		}
		xml.append("</Root>\n");
		try {
			response.setContentType("text/xml; charset=" + charset);
			response.getOutputStream().write(xml.toString().getBytes(charset));
			response.flushBuffer();
		} catch (Exception e) {
			throw new PlatformException("cannot write platform data: " + e.getMessage(), e);
		}
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
