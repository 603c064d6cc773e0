/*
 * HTTP endpoint that removes cached entries when another server sends a region, one or more keys
 * and a requestor as request parameters. init reads optional custom status codes from init-params
 * and then builds a GlueCacheEventProcessor, which each request uses to remove every key from all
 * cache manager beans. service validates the parameters, hands one key or several to the
 * processor, and always calls writeResponse: the success code as the body, or a failure message
 * with the failure code.
 */
package com.bravatro.glueframework.cache.remote;

import com.bravatro.glueframework.cache.GlueCacheException;

import jakarta.servlet.ServletConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlueCacheClearServlet extends HttpServlet implements GlueCacheEventReceiver {


	private static final long serialVersionUID = -8170732228744892803L;

	/**
	 * Defaults match GlueCacheEventSender.SUCCESS and FAILURE; both are sent as the HTTP status of
	 * the response.
	 */
	private int successCode = 700;

	private int failureCode = 800;

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Null until init completes; service relies on init having run first.
	 */
	private GlueCacheEventProcessor eventProcessor=null;

	protected GlueCacheEventProcessor getEventProcessor() {
		return eventProcessor;
	}


	public GlueCacheClearServlet() {
		super();
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);

		try {
			Enumeration<String> initParameterNames = config.getInitParameterNames();
			String k = null, v = null;

			while (initParameterNames.hasMoreElements()) {
				k = (String) initParameterNames.nextElement();
				v = config.getInitParameter(k);

				// A non-numeric value makes parseInt throw, which the catch below turns into a
				// ServletException that fails initialization.
				if ("UD_SC_SUCCESS".equals(k)) {
					successCode = Integer.parseInt(v);
				} else if ("UD_SC_FAILURE".equals(k)) {
					failureCode = Integer.parseInt(v);
				} else {
					logger.debug("not support init-param : {}={}", k, v);
				}

			}
		} catch (Exception ex) {
			logger.error("Invalid init-param", ex);
			throw new ServletException("Invalid init-param", ex);
		} catch (Throwable te) {
			te.printStackTrace();
		}

		// Built after the init-params are read; if the bean factory has no GlueCacheManager bean,
		// the processor constructor throws and init fails.
		this.eventProcessor = new GlueCacheEventProcessor();
		logger.info("Initialization is completed successfully");
	}

	/**
	 * @see HttpServlet#service(HttpServletRequest, HttpServletResponse)
	 */
	protected void service(final HttpServletRequest request, final HttpServletResponse response) throws ServletException,
	IOException {

		String  regionName    = request.getParameter(GlueCacheEvent.REGION_NAME);
		String  cacheKey      = request.getParameter(GlueCacheEvent.CACHE_KEY);
		String  requestor     = request.getParameter(GlueCacheEvent.REQUESTOR);
		String[] cacheKeys    = request.getParameterValues(GlueCacheEvent.CACHE_KEY);
		int       statusCode   = GlueCacheEventSender.NOT_EXIST;
		String  responseMsg  = null;

		// getParameter returns the first value, so __cache_key__=a&__cache_key__=b gives cacheKey
		// "a" but two cacheKeys and takes the multi-key branch; a single empty key also falls to
		// that branch and is removed as an empty string.
		try {
			// cache Key가 존재할 경우 하나만 전달된 경우이다.
			if ((cacheKey != null) && (cacheKey.length() > 0) && (cacheKeys.length == 1)) {
				if ((regionName != null) && (requestor != null) && (regionName.length() >= 1) && (requestor.length() >= 1)) {
					processEvent(new GlueCacheEvent(cacheKey, regionName, requestor));
				} else {
					throw new GlueCacheException("check request parameter..");
				}
			}
			else if ((cacheKeys != null) && (cacheKeys.length > 0)) {
				if ((regionName != null) && (requestor != null) && (regionName.length() >= 1) && (requestor.length() >= 1)) {
					// The requestor is checked but not passed on: events from this branch are
					// built without it.
					removeCachedObject(regionName, cacheKeys);
				} else {
					throw new GlueCacheException("check request parameter..");
				}
			}
			else {
				throw new GlueCacheException("check request parameter..");
			}
			statusCode = successCode;
			responseMsg = "success to process cache event..";

		} catch (Exception e) {
			// Any Exception, including one from the processor, is logged and answered with the
			// failure code and message.
			statusCode = failureCode;
			responseMsg = "failure to process cache event..";
			logger.error("Fail to process cache event!", e);
		} finally {
			writeResponse(response, statusCode, responseMsg);
		}
	}

	private void writeResponse(final HttpServletResponse response, final int statusCode, final String responseMsg) throws IOException {

		logger.info("Response Status Code : {}", statusCode);
		response.setContentType("text/html");
		response.setStatus(statusCode);

		PrintWriter writer = response.getWriter();

		// On success the body is just the numeric code, e.g. "700" with the defaults; otherwise it
		// is the message.
		if (statusCode == successCode) {
			writer.print(statusCode);
		} else {
			writer.print(responseMsg);
		}

		writer.flush();
	}

	/**
	 * @see jakarta.servlet.Servlet#destroy()
	 */
	@Override
	public void destroy() {
		super.destroy();
		logger.info("destroyed");
	}

	@Override
	public int removeCachedObject(final String regionName,final String cacheKey) {
		int actionCount = 0;
		GlueCacheEvent  cacheEvent = new GlueCacheEvent(cacheKey, regionName);
		eventProcessor.processCacheEvent(cacheEvent);
		// Always reports one processed key.
		actionCount++;
		return actionCount;
	}

	/** 단일 cahce Key을 받아서 처리한다.*/
	private int processEvent(final GlueCacheEvent cacheEvent) {
		int actionCount = 0;
		eventProcessor.processCacheEvent(cacheEvent);
		actionCount++;
		return actionCount;
	}

	@Override
	public int removeCachedObject(final String regionName,final String[] cacheKeys) {
		int length = cacheKeys.length;
		String  cacheKey;
		for (int i = 0; i < length; i++) {
			cacheKey = cacheKeys[i];
			GlueCacheEvent  cacheEvent = new GlueCacheEvent(cacheKey, regionName);
			eventProcessor.processCacheEvent(cacheEvent);
		}
		// One event per key, processed in array order; an exception from one key stops the rest.
		return cacheKeys.length;
	}

}
