package com.bravatro.glueframework.scheduling.task;

import com.bravatro.glueframework.biz.control.GlueBizController;
import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.vo.GlueAuditAttributes;
import com.bravatro.glueframework.scheduling.store.GlueScheduledTaskLogger;
import com.bravatro.glueframework.scheduling.store.GlueScheduledTaskLoggerImpl;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.InitializingBean;

/**
 * @description default scheduled job task handler 
 */
public class GlueTaskScheduler implements InitializingBean {
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	private String serviceName;
	private Map<String, Object> dataMap;
	private GlueScheduledTaskLogger taskLogger = null;
	
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}
	public void setLogger(GlueScheduledTaskLogger taskLogger) {
		this.taskLogger = taskLogger;
	}
	
	public void doGlueService() throws Exception {
		// glue 프레임웍의 biz controller 를 얻어온다.
		GlueBizController controller = GlueBizProvider.getController();
		Object context = taskLogger.startTask(serviceName);
		
		// GlueContext 를 예약작업이 동작하는 곳에서 직접 생성한다.
		GlueContext glueContext = new GlueDefaultContext();
		if (serviceName != null) {
			glueContext.put("ServiceName", serviceName);
		}
		
		// 데이터맵을 넣어준다.
		if (dataMap != null) {
			glueContext.putAll(dataMap);
		}
		// audit 기록을 위해서 audit context 생성
		if (GlueStaticContext.isAudit()) {
			glueContext.setAuditAttributes(new GlueAuditAttributes(glueContext));
		}
		
		try {
			// 업무작업 시작
			// slf4j 는 개별 쓰레드 별로 로깅 정보를 쌓이주는 구조도 가지고 있음. 로그 데이터에 serviceName 을 추가해달라고 설정하면, biz controller 를 추적할 수 있다.
			MDC.put("ServiceName", serviceName);
			try {
				controller.doAction(glueContext);
			} finally {
				MDC.remove("ServiceName");
			}
			
			// 정상적인 업무작업 종료
			taskLogger.endTask(context);
		} catch (Exception e) {
			taskLogger.endTask(context, e);
			throw e;
		}
	}
	
	@Override
	public void afterPropertiesSet() throws Exception {
		// default task name
		if ( serviceName == null && dataMap != null ) {
			serviceName = (String) dataMap.get("ServiceName");
		}
		logger.debug("ServiceName : {}, data : {}, logging : {}", serviceName, dataMap, (taskLogger==null? "N" : "Y"));
		
		// 기본 로거 등록
		if ( taskLogger == null ) {
			taskLogger = new GlueScheduledTaskLoggerImpl();
			logger.debug("default task logger created..");
		}
	}
}
