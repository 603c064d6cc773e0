/*
 * Client side of the remote job call: it posts a job definition as a URL-encoded form to a
 * scheduler server and returns the response body. The target URL is either passed in or read from
 * the system property glue.scheduler.server.targeturl, then cached. The local host address goes
 * along as the client ip. Each call builds its own HTTP client with a retry strategy.
 */
package com.bravatro.glueframework.scheduling.remote;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.scheduling.GlueSchedulerConstants;
import com.bravatro.glueframework.scheduling.GlueSchedulerException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.DefaultHttpRequestRetryStrategy;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.hc.core5.util.TimeValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

public class GlueHttpJobEventSender implements GlueJobEventSender, InitializingBean {
	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	protected static final String HTTP_PREFIX = "http://";

	/**
	 * Set on the first call of sendJobEvent(definition) and reused afterwards, so a later change
	 * to the system property has no effect.
	 */
	private String targetUrl;	// Scheduler Server Target URL
	private String address;	
	private int retryCount;
	private String charset = "UTF-8";

	public GlueHttpJobEventSender() {
		try {
			// Resolved once at construction; if the host name cannot be resolved, construction
			// fails. setAddress can override it.
			address = InetAddress.getLocalHost().getHostAddress();
			logger.info("Local host address :{}", address);
		} catch(UnknownHostException e) {
			throw new GlueException("Cannot get localhost address -" + e.getMessage());
		}
		
		// default retryCount initialization
		this.retryCount = 2;
		logger.info("Http request retry count :{}", this.retryCount);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public String sendJobEvent(GlueJobDefinition definition, String targetUrl) {

		if (targetUrl == null)
			throw new GlueSchedulerException("Cannot sent JobEvent, 'scheduler server target url' is null");

		if (targetUrl.contains(HTTP_PREFIX) == false && targetUrl.contains("https://") == false) {
			targetUrl = HTTP_PREFIX + targetUrl;
		}
		
		String html = "";
		try {
			// A client is created and closed for each call; failed requests are retried up to
			// retryCount times, default 2, with a 3 second interval.
			try (
				CloseableHttpClient httpClient = HttpClients.custom()
					.setRetryStrategy(new DefaultHttpRequestRetryStrategy(
						getRetryCount(), TimeValue.ofSeconds(3)
					))
				.build();
			) {
				HttpPost request = new HttpPost(targetUrl);
				// Form values are encoded with the configured charset, UTF-8 by default; an
				// unknown charset name makes Charset.forName throw.
				request.setEntity(new UrlEncodedFormEntity(buildFormParams(definition), Charset.forName(charset)));
				html = httpClient.execute(request, response -> {
					int resCode = response.getCode();
					
					logger.debug("response status code : {}", resCode);
					// A status other than 700 is only logged; the body is still returned, so the
					// caller sees the receiver's "failure" text.
					if(resCode != 700) {
						logger.error("Request Failed => status code : {}", resCode);
					}
			
					return EntityUtils.toString(response.getEntity());
				});
			}
		} catch (IOException e) {
			// I/O failures that remain after retries are rethrown as GlueException with the cause
			// kept.
			throw new GlueException("GlueHttpJobEventSender Exception : " + e.getMessage(), e);
			
		}
		 
		return html;
	}

	@Override
	public String sendJobEvent(GlueJobDefinition definition) {

		// The property is read only while no URL is cached; if it is missing, the call fails with
		// a message showing the expected option.
		if (targetUrl == null) {
			String target = GlueStaticContext.getSystemProperty("glue.scheduler.server.targeturl");

			if (target == null) {
				throw new GlueSchedulerException("Plz specify 'scheduler server target url' via java option: like that '-Dglue.scheduler.server.targeturl=127.0.0.1:8805/glue-scheduler'");
			}

			if (target.contains(HTTP_PREFIX) == false && target.contains("https://") == false) {
				targetUrl = HTTP_PREFIX + target;
			} else {
				targetUrl = target;
			}
		}
		logger.info("Scheduler Server Target URL : {}", targetUrl);

		return sendJobEvent(definition, targetUrl);
	}

	/**
	 * Produces request_id, job_name and client_ip, then one jobParam- field per parameter, with
	 * null values sent empty, e.g. {region: east, note: null} gives jobParam-region=east and
	 * jobParam-note=.
	 */
	protected List<BasicNameValuePair> buildFormParams(GlueJobDefinition definition) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair(GlueSchedulerConstants.REQUEST_ID, definition.getRequestId()));
		params.add(new BasicNameValuePair(GlueSchedulerConstants.JOB_NAME, definition.getJobName()));		
		params.add(new BasicNameValuePair(GlueSchedulerConstants.CLIENT_IP, address));
		
		Map<String, Object> jobParams = definition.getParameters();
		if (jobParams != null && jobParams.size() > 0) {
			for (Object key : jobParams.keySet()) {
				Object value = jobParams.get(key);
				String param = (value != null) ? value.toString() : "";
				params.add(new BasicNameValuePair(GlueSchedulerConstants.PARAM_PREFIX + key, param ));
			}
		}
		logger.debug(params.toString());
		return params;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
	}

}
