/*
 * Runs one service, whose name and input values come from environment variables, then shows chosen
 * result values in a GlueResultDialog. Parameters are copied into a GlueDefaultContext, the
 * controller from GlueBizProvider runs against that same context, and the dialog reads its results
 * from it afterwards.
 */
package com.bravatro.glueframework.tester;

import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Map;
import java.util.Set;

/**
 * 환경변수로 전달된 서비스명과 파라미터로 서비스를 실행하고 결과를 다이얼로그에 표시
 */
public class GlueReloadRun {

	public static void main(String[] args) {

		final GlueResultDialog d = new GlueResultDialog();
		d.setTitle("Result(Reloading)");

		d.addWindowListener(new WindowListener() {
			@Override
			public void windowActivated(WindowEvent e) {
			}

			@Override
			public void windowClosed(WindowEvent e) {
			}

			//창 닫기 시 프로그램 종료
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing the result window ends the whole JVM, since the dialog is the only thing
				// left running after main returns.
				System.exit(0);
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
			}

			@Override
			public void windowIconified(WindowEvent e) {
			}

			@Override
			public void windowOpened(WindowEvent e) {
			}

		});

		//환경변수에서 테스트 설정 값 가져오기
		Map<String, String> env = System.getenv();

		String serviceName = env.get("glue.tester.servicename");
		System.out.println("Service Name::::" + serviceName);
		// A comma-separated list of context keys that the dialog will display.
		String resultKeys = env.get("glue.tester.resultkey");
		System.out.println("resultKey::::" + resultKeys);
		Set<String> keylist = env.keySet();
		GlueContext context = new GlueDefaultContext();
		// Parameters are added after this entry, so a parameter whose stripped name is ServiceName
		// would replace it.
		context.put("ServiceName", serviceName);

		for (String key : keylist) {
			if (key.startsWith("glue.tester.param")) {
				String val = env.get(key);
				// Removes the prefix and a one- or two-digit index, so
				// "glue.tester.param.12.userId" becomes "userId"; the dots in the pattern match
				// any character.
				key = key.replaceAll("glue.tester.param.[0-9]?[0-9].", "");
				System.out.println(key + "::::::::" + val);
				context.put(key, val);
			}
		}

		//입력된 파라미터로 서비스 실행
		GlueBizProvider.getController().doAction(context);

		//결과 다이얼로그에 실행결과 출력
		d.displayResult(context, resultKeys);

		System.out.println("end");

	}

}
