package com.bravatro.glueframework.nexacro17.web;

import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.nexacro17.common.ConstructData;
import com.nexacro17.xapi.data.PlatformData;
import com.nexacro17.xapi.tx.HttpPlatformResponse;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.Map;

import org.springframework.web.servlet.view.AbstractView;

/**
 * 서비스 결과(result-keys 의 DataSet 과 변수, 처리 상태)를 Nexacro 플랫폼 데이터로 응답한다.
 */
public class GlueNexacroView extends AbstractView {

	private String contentType = "PlatformXml";
	private String charSet = "utf-8";

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}

	@Override
	protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		GlueContext context = (GlueContext) request.getAttribute("GlueContext");
		ConstructData constructData = new ConstructData();
		PlatformData data = new PlatformData();
		data.setDataSetList(constructData.constructDataSetList(context, request));
		data.setVariableList(constructData.constructVariableList(context, request));
		HttpPlatformResponse platformResponse = new HttpPlatformResponse(response, contentType, charSet);
		platformResponse.setData(data);
		platformResponse.sendData();
	}
}
