/*
 * Sends a cache event to each configured URL as a form-encoded HTTP POST and returns every
 * target's response body paired with its URL. Spring must call afterPropertiesSet first: it fixes
 * the target count, reads the local host address and builds the pooled client, and sendEvent
 * relies on all three. sendEvent stamps the event with this host's address, createPostRequest
 * turns it into form fields, and sendRequest executes the POST and checks the status. destroy
 * closes the client.
 */
package com.bravatro.glueframework.cache.remote;

import com.bravatro.glueframework.GlueException;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.config.ConnectionConfig;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.DefaultHttpRequestRetryStrategy;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.hc.core5.util.TimeValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Glue 캐시의 이벤트 메시지를 외부 시스템에 전달하는 확장 모듈.
 */
public class GlueHttpCacheEventSender implements GlueCacheEventSender, InitializingBean, DisposableBean {
	private final Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Built in afterPropertiesSet and shared by all requests; it is null until then, so sendEvent
	 * must not run earlier.
	 */
	private CloseableHttpClient httpClient;
	/**
	 * Order matters: formatResults pairs results[i] with the i-th URL, so the list must not change
	 * after initialization.
	 */
	private List<String> targetUrl;
	/**
	 * A copy of targetUrl.size() taken in afterPropertiesSet; it stays 0 before that, so sendEvent
	 * would send nothing.
	 */
	private int targetCount = 0;
	private int timeout = 15000;
	private String localHostAddress;
	private int requestRetryCount = 0;
	/**
	 * Must name a charset the JVM supports, because createPostRequest resolves it with
	 * Charset.forName on every send.
	 */
	private String charset = "UTF-8";

	public List<String> getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(List<String> targetUrl) {
		this.targetUrl = targetUrl;
	}

	/**
	 * 원격 서버와 연결 시도시 연결 유지 시간을 설정한다.(기본값 15초)
	 */
	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}


	/**
	 * 원격 서버로 이벤트 전송시 요청 실패하였을 경우 재시도 횟수를 설정한다.
	 */
	public int getRequestRetryCount() {
		return requestRetryCount;
	}

	public void setRequestRetryCount(int requestRetryCount) {
		this.requestRetryCount = requestRetryCount;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	@Override
	public String sendEvent(GlueCacheEvent event) {
		String[] results = new String[targetCount];
		event.setRequestor(localHostAddress);
		// Every target is tried even after one fails. The first RuntimeException is kept and later
		// ones are attached as suppressed. With three targets where the first and third fail, the
		// caller gets the first exception with the third inside it, and the second target still
		// received the event.
		RuntimeException failure = null;
		for (int i = 0; i < targetCount; i++) {
			try {
				results[i] = sendRequest(event, targetUrl.get(i));
			} catch (RuntimeException e) {
				if (failure == null) {
					failure = e;
				} else {
					failure.addSuppressed(e);
				}
			}
		}
		// Any failure discards the results of the targets that succeeded, and it is raised only
		// after all targets were attempted.
		if (failure != null) {
			throw failure;
		}
		return formatResults(results);
	}

	private String sendRequest(final GlueCacheEvent event, final String target) {
		HttpPost post = createPostRequest(event, target);
		String result = "";
		try {
			// The handler reads the whole body into a string. Any status other than 800, including
			// 4xx or 5xx, comes back as an ordinary result.
			result = httpClient.execute(post, new HttpClientResponseHandler<String>() {
				@Override
				public String handleResponse(ClassicHttpResponse response) throws HttpException, IOException {
					int status = response.getCode();
					log.debug("response status code : {}", status);
					String body = EntityUtils.toString(response.getEntity());
					// 상대 서버에서 전달 중 문제가 발생한 경우 오류로 제공되는 response status code : 800
					if (status == 800) {
						throw new GlueRemoteCacheException(
								"Cannot remove remote cached object : target[" + target
								+ "], event info[" + event.toString() + "], remote error message[" + body + "]");
					}
					return body;
				}
			});
			log.info("response : {}", result);
		} catch (IOException e) {
			throw new GlueException("GlueHttpCacheEventSender Exception : " + e.getMessage(), e);
		}
		return result;
	}

	private HttpPost createPostRequest(GlueCacheEvent event, String target) {
		HttpPost post = new HttpPost(target);
		List<NameValuePair> params = new ArrayList<NameValuePair>(5);
		params.add(new BasicNameValuePair("__cache_key__", event.getCacheKey()));
		params.add(new BasicNameValuePair("__region_name__", event.getRegionName()));
		params.add(new BasicNameValuePair("__requestor__", event.getRequestor()));
		log.debug("Cache Event Parameters : {}", params);
		// An unsupported charset name makes Charset.forName throw here, on every send.
		post.setEntity(new UrlEncodedFormEntity(params, Charset.forName(charset)));
		return post;
	}

	private String formatResults(String[] results) {
		// With two targets urlA answering ok and urlB answering done, the result is "[urlA=ok,
		// urlB=done, ]".
		StringBuffer sb = new StringBuffer(100);
		sb.append("[");
		for (int i = 0; i < results.length; i++) {
			sb.append(targetUrl.get(i)).append("=").append(results[i]).append(", ");
		}
		sb.append("]");
		return sb.toString();
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		if (targetUrl == null || targetUrl.size() < 0) {
			throw new GlueException("Plz specify targetUrl in applicationContext.xml");
		}

		targetCount = targetUrl.size();

		for (int i = 0; i < targetCount; i++) {
			log.info("Remote target URLs [{}]", targetUrl.get(i));
		}

		// Can throw UnknownHostException, which aborts bean initialization before the client is
		// built.
		localHostAddress = InetAddress.getLocalHost().getHostAddress();
		log.info("Local host address : {}", localHostAddress);

		ConnectionConfig connCfg = ConnectionConfig.custom()
		  		.setSocketTimeout(Integer.valueOf(getTimeout()), TimeUnit.MILLISECONDS).build();

		PoolingHttpClientConnectionManager cm = PoolingHttpClientConnectionManagerBuilder.create()
		  		.setDefaultConnectionConfig(connCfg).build();

		// Retries up to requestRetryCount times, 3 seconds apart by default, for failures the
		// default strategy treats as retriable; the default count of 0 means no retry.
		httpClient = HttpClients.custom()
			.setConnectionManager(cm)
			.setRetryStrategy(new DefaultHttpRequestRetryStrategy(getRequestRetryCount(), TimeValue.ofSeconds(3l)))
			.build();
	}

	@Override
	public void destroy() throws Exception {
		// Null when afterPropertiesSet never ran or failed before the client was built.
		if (httpClient != null) {
			httpClient.close();
		}
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
	}
}
