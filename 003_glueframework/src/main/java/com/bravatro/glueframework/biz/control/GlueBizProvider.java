/*
 * Static entry point that hands out the shared GlueBizControllerImpl instance.
 */
package com.bravatro.glueframework.biz.control;

/**
 * TC 실행 서비스(Activity) 구현체를 전달하기 위해여 GlueBizControllerImpl 를 리턴하여 구현한다.
 *
 */
public final class GlueBizProvider {

	public static GlueBizController getController() {
		return GlueBizControllerImpl.getController();
	}
}
