/*
 * Renders the JSON response from selected values only: the result-keys request value names,
 * separated by "|", the GlueContext entries to send, and the is_success and exception_* entries
 * are copied from the Spring model. The combined map goes to Jackson's MappingJackson2JsonView, so
 * every other model entry is left out.
 */
package com.bravatro.glueframework.web.control.spring.view;

import com.bravatro.glueframework.context.GlueContext;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

public class GlueJsonView extends MappingJackson2JsonView
{
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	@Override
	protected void renderMergedOutputModel(Map<String, Object> model,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			// The GlueContext is read from the request attribute of the same name, so it must be
			// set there before rendering.
			GlueContext context = (GlueContext)request.getAttribute("GlueContext");
			Object obj = context.get("result-keys");
			String resultKey = null;
			if (obj instanceof String){
				resultKey = (String) obj;
			} else {
				if (obj instanceof String[]) {
					// Request parameters arrive as a String[], and only the first value is used.
					// Any other type leaves resultKey null, and then only the status entries are
					// sent.
					resultKey = ((String[])obj)[0];
				} else {
					logger.error("result-keys Type is not supported!!");
				}
			}
			logger.debug("resultKey is "+resultKey);
			// is_success and exception_* of GlueJsonController go out with the result-keys values
			Map<String, Object> result = new HashMap<String, Object>();
			for (Map.Entry<String, Object> entry : model.entrySet()) {
				if (entry.getKey().equals("is_success") || entry.getKey().startsWith("exception_")) {
					result.put(entry.getKey(), entry.getValue());
				}
			}
			if (resultKey != null){
				// For example, "list|count" sends the context's "list" and "count" values under
				// those names; keys whose value is null are left out.
				String[] resultKeys = resultKey.split("\\|");
				for (int i = 0; i < resultKeys.length ; i++){
					
					Object data = context.get(resultKeys[i]);
					if (data == null){
						logger.debug("resultKeys ["+resultKeys[i]+"]'s data is null");
					} else {
						if (data instanceof List){
								result.put(resultKeys[i], (List<?>)context.get(resultKeys[i]));
								logger.debug("resultKeys ["+resultKeys[i]+"]'s Type is List");
						} else
							if (data instanceof Integer){
									result.put(resultKeys[i], (Integer)data);
									logger.debug("resultKeys ["+resultKeys[i]+"]'s Type is Integer");
								} else {
									result.put(resultKeys[i], data);
									logger.debug("ResultKey "+resultKeys[i]+" - Type ["+data.getClass()+"] is not supported!!");
								}
												
					}
				}
			}
			super.renderMergedOutputModel(result, request, response);

		} catch (Exception e) {
			e.printStackTrace();
			// The exception is printed and rethrown unchanged to the caller.
			throw e;
		}
		
	}
}
