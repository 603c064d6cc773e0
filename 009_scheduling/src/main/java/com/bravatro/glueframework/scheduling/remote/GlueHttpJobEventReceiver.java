/*
 * Turns every HTTP request, whatever its method, into a job request. It reads request id, job
 * name, client ip and prefixed job parameters from the request parameters. The definition goes to
 * a GlueDefaultJobEventProcessor built in init around the Quartz scheduler bean. The reply body is
 * "success" with status 700 or "failure" with status 800.
 */
package com.bravatro.glueframework.scheduling.remote;

import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.scheduling.GlueSchedulerConstants;

import jakarta.servlet.ServletConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import org.quartz.Scheduler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlueHttpJobEventReceiver extends HttpServlet {
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	private static final long serialVersionUID = 3470047393872100078L;
	
	private GlueJobEventReceiver jobEventProcessor;

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// The processor is created here, once per servlet, from the Scheduler bean, so service
		// depends on init having run.
		Scheduler scheduler = GlueStaticContext.getBeanFactory().getBeanObject(GlueSchedulerConstants.QUARTZ_SCHEDULER_BEAN_ID, Scheduler.class);
		jobEventProcessor = new GlueDefaultJobEventProcessor(scheduler);
	}

	/**
	 * 모든 HTTP method의 요청을 Job 실행 요청으로 처리한다.<br>
	 */
	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		GlueJobDefinition definition =  toJobDefinition(request);
		String result = null;

		try {
			result = jobEventProcessor.receiveJobEvent(definition);
		} catch (Exception e) {
			logger.error("Fail to execute job " + e.getMessage(), e);
			// Any exception, including an invalid definition, becomes the "failure" reply instead
			// of reaching the container.
			result = "failure";
		}

		// 700 - success
		// 800 - failure
		response.setContentType("text/html");
		final int statusCode;
		if (result.equals("success")) {
			statusCode = 700;
		} else {
			statusCode = 800;
		}

		logger.info("Response Message :{}", result);
		logger.info("Response Status Code :{}", statusCode);
		
		// Nonstandard codes 700 and 800 are used; the HTTP sender checks for 700.
		response.setStatus(statusCode);

		PrintWriter writer = response.getWriter();
		writer.print(result);
		writer.flush();
	}
	
	protected GlueJobDefinition toJobDefinition(HttpServletRequest request) {
		String requestId = request.getParameter(GlueSchedulerConstants.REQUEST_ID);
		String jobName = request.getParameter(GlueSchedulerConstants.JOB_NAME);

		GlueJobDefinition definition = new GlueJobDefinition(requestId, jobName);
		definition.setClientIp(request.getParameter(GlueSchedulerConstants.CLIENT_IP));
		Map<String, Object> parameters = new HashMap<String, Object>();
		for (String name : request.getParameterMap().keySet()) {
			// Only prefixed parameters are copied, with the prefix removed, and getParameter gives
			// the first value, e.g. jobParam-region=east becomes region=east.
			if (name.startsWith(GlueSchedulerConstants.PARAM_PREFIX)) {
				parameters.put(name.substring(GlueSchedulerConstants.PARAM_PREFIX.length()), request.getParameter(name));
			}
		}
		// The map is set even when empty, so the firer then passes a non-null, empty JobDataMap.
		definition.setParameters(parameters);
		
		return definition;
	}

}
