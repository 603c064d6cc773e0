/*
 * Declares the entry points that run a configured service against a GlueContext and return that
 * same context.
 */
package com.bravatro.glueframework.biz.control;

import com.bravatro.glueframework.context.GlueContext;

/**
 * 서비스 실행 구현 클래스를 GlueBizController 인터페이스를 상속하여 구현한다.
 * <pre>
 * doAction : context의 ServiceName에 해당하는 서비스(Activity)를 트랜잭션 안에서 차례로 실행한다. <br>
 * doSubController : 실행 중인 서비스 안에서 context의 ServiceName에 해당하는 서비스를 부분적으로 실행한다. 필요하면 새 트랜잭션으로 실행한다.<br>
 * </pre>
 * @see GlueContext
 *
 */
public interface GlueBizController {
	
	public GlueContext doAction(GlueContext context);
	
	/**
	 * useNewTrasaction decides whether the sub-service runs under its own transactions or under
	 * the caller's.
	 */
	public GlueContext doSubController(GlueContext context, boolean useNewTrasaction);
	
}
