package com.bravatro.glueframework.web.control.spring.view;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Map;

import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * JSONP: the JSON of the model, wrapped as <code>callback(...)</code> in the name of the request parameter "callback".
 */
public class GlueJsonpView extends MappingJackson2JsonView
{
	public GlueJsonpView() {
		setContentType("application/javascript");
	}

	@Override
	protected void renderMergedOutputModel(Map<String, Object> model,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ByteArrayOutputStream json = createTemporaryOutputStream();
		writeContent(json, filterAndWrapModel(model, request));
		String charset = getEncoding().getJavaName();
		OutputStream out = response.getOutputStream();
		String callback = request.getParameter("callback");
		boolean wrap = callback != null
				&& callback.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
		if (wrap) {
			out.write((callback + "(").getBytes(charset));
		}
		json.writeTo(out);
		if (wrap) {
			out.write(")".getBytes(charset));
		}
	}
}
