/*
 * A servlet filter that decodes a Nexacro client request before the rest of the chain runs. init
 * picks the character set and wire format from filter parameters. doFilter reads the body with
 * HttpPlatformRequest, stores each variable as a String and each DataSet as an object in request
 * attributes under its own name, and then passes the request on. A PlatformException while
 * receiving, or any failure while storing, is rethrown as GlueException. Any other exception while
 * receiving is answered directly with an error VariableList, and the chain is not called.
 */
package com.bravatro.glueframework.nexacro17.web;

import com.nexacro17.xapi.data.DataSet;
import com.nexacro17.xapi.data.DataSetList;
import com.nexacro17.xapi.data.PlatformData;
import com.nexacro17.xapi.data.VariableList;
import com.nexacro17.xapi.tx.HttpPlatformRequest;
import com.nexacro17.xapi.tx.HttpPlatformResponse;
import com.nexacro17.xapi.tx.PlatformException;
import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.nexacro17.common.NexacroConstants;
import com.bravatro.glueframework.util.log.GlueLog;
import com.bravatro.glueframework.util.log.GlueLogFactory;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;

public class GlueNexacroAdaptor implements Filter {
	protected GlueLog log = GlueLogFactory.getLogger(this.getClass());
	protected String charSet;
	/**
	 * Stays "PlatformXml" when the ContentType parameter is absent or not one of the recognised
	 * values.
	 */
	protected String contentType = "PlatformXml";
	private FilterConfig filterConfig;


	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		setFilterConfig(filterConfig);
		String charSet = filterConfig.getInitParameter("CharSet");
		// Falls back to "euc-kr" when no CharSet parameter is given.
		this.charSet = charSet != null ? charSet : "euc-kr";

		// Matching uses equals, so it is case-sensitive: "BINARY" selects "PlatformBinary", while
		// "binary" or "JSON" leaves "PlatformXml".
		if (filterConfig.getInitParameter("ContentType") != null) {
			if (filterConfig.getInitParameter("ContentType").equals("BINARY"))
				this.contentType = "PlatformBinary";
			
		
			else if (filterConfig.getInitParameter("ContentType").equals("HTML")) {
				this.contentType = "PlatformHtml";
			
			}
			else if (filterConfig.getInitParameter("ContentType").equals("MI_BINARY")) {
				this.contentType = "MiBinary";
			
			}
			else if (filterConfig.getInitParameter("ContentType").equals("MI_XML")) {
				this.contentType = "MiXml";
			
			}
		}
		
		log.info("Filter is initialized");
		log.debug("ContentType: {}", this.contentType);
	}


	@Override
	public void destroy() {
		this.setFilterConfig(null);
		this.charSet = null;
		log.info("Filter is destroyed");
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		HttpServletRequest req = (HttpServletRequest)request;

		// The same format and charset from init are used both to read the request and to write any
		// error reply.
		HttpPlatformRequest pRequest = new HttpPlatformRequest(req, this.contentType, this.charSet);
		try {
			// The body must be received and parsed here before getData can return the variables
			// and datasets.
			pRequest.receiveData();
		} catch (PlatformException e) {
			String errorMsg = "Fail to receive data from client. Detail Error Message: " + e.getMessage();
			log.error(errorMsg, e);
			throw new GlueException(errorMsg);
		}catch(Exception e){
			// The error reply uses the client's own format, so the client can read ErrorCode "-1"
			// and the exception's message.
			HttpPlatformResponse pResponse = new HttpPlatformResponse((HttpServletResponse) response, this.contentType, this.charSet);
			PlatformData pData = new PlatformData();
			pData.setVariableList(this.withErrorStatus(null, e.getMessage()));
			pResponse.setData(pData);
			try {
				pResponse.sendData();
			} catch (PlatformException e1) {
				// A failure while sending the error reply is only logged.
				log.error(e1.toString(), e1);
			}
			// Returning here skips chain.doFilter, so nothing downstream sees this request.
			return;
		}

		PlatformData platformData = pRequest.getData();
		VariableList varList = platformData.getVariableList();
		DataSetList dsList = platformData.getDataSetList();


		try {
			// Variables are stored before datasets in the same attribute namespace, so a dataset
			// named like a variable replaces that variable's attribute.
			saveVariables(varList, req);

			saveDataSets(dsList, req);

		} catch (Exception e) {
			String errorMsg = "Fail to extract Dataset information to Glue stuff. Detail Error Message: " + e.getMessage();
			log.error(errorMsg, e);
			throw new GlueException(errorMsg);
		}

		// Passes on the same request object, now carrying the stored attributes.
		chain.doFilter(req, response);
	}


	protected void saveDataSets(DataSetList dsList, HttpServletRequest req){
		String name = null;
		int index = -1;
		DataSet ds = null;
		for(int i = 0; i < dsList.size(); i++){
			ds = dsList.get(i);
			name = ds.getName();
			// Overwrites any existing attribute with the same name.
			req.setAttribute(name, ds);
			log.info("Dataset ID: [{}] is saved to request attributes", name);

		}
	}

	protected void saveVariables(VariableList varList, HttpServletRequest req){
		List varKeys = varList.keyList();
		String name = null;
		String value = null;
		for(int i = 0; i < varKeys.size(); i++){
			name = (String)varKeys.get(i);
			// Each value is stored as its String form, regardless of the variable's type.
			value = varList.get(name).getString();
			req.setAttribute(name, value);
			log.debug("Variable name: {}, value: {}", name, value);

		}
	}

	/**
	 * A null list is replaced by a new one, and ErrorCode "-1" and the message are then added to
	 * whichever list is used.
	 */
	protected VariableList withErrorStatus(VariableList vl, String errorMsg){
		VariableList result = null;
		if(vl == null){
			result = new VariableList();

		}else{
			result = vl;
		}

		result.add(NexacroConstants.ERROR_CODE, NexacroConstants.FAILURE_CODE);
		result.add(NexacroConstants.ERROR_MESSAGE, errorMsg);

		return result;
	}

	public void setFilterConfig(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}

}
