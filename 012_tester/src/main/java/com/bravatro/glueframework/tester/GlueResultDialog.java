/*
 * Shows selected entries of a GlueContext as titled panels stacked vertically in a dialog. Each
 * comma-separated key present in the context gets one panel. A list of maps or a single map
 * becomes a table, an array becomes one read-only field per element, and any other value becomes a
 * single read-only field with its toString text.
 */
package com.bravatro.glueframework.tester;

import com.bravatro.glueframework.context.GlueContext;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 제출 결과 뷰 다이얼로그 클래스
 */
public class GlueResultDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public GlueResultDialog() {
		setTitle("Result");
		setSize(400, 300);
		setLocation(200,200);
	}

	public void displayResult() {
		// Used when no service name was given; it shows only a fixed message.
		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

		this.getContentPane().add(new JLabel("ServiceName is null"));

		this.setVisible(true);
	}

	public void displayResult(GlueContext context, String resultKeys) {

		System.out.println("resultKey:::"+resultKeys);

		// The layout and panels are added on each call, so calling this twice on one dialog stacks
		// a second set of panels under the first.
		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));		//getContentPane는 다이얼로그 창 내부 주요 패널을 반환하는 것

		if (resultKeys != null && resultKeys.length() > 0) {	//결과 키가 넘어왔을때만

			// StringTokenizer skips empty tokens, so "a,,b" yields only a and b; surrounding
			// spaces are kept as part of the key.
			StringTokenizer keys = new StringTokenizer(resultKeys, ",");		//결과 항목 키 개별로 나눔

			while (keys.hasMoreTokens()) {
				String key = keys.nextToken(); System.out.println(key);
				// Keys that are absent from the context are skipped without any message.
				if (context.containsKey(key)) {
					//패널 설정
					JPanel labelPanl = new JPanel();
					labelPanl.setBorder(BorderFactory.createTitledBorder(key));		//컴포넌트에 레이블 붙이기
					labelPanl.setLayout(new BoxLayout(labelPanl, BoxLayout.Y_AXIS));	//패널 세로 배치

					Object mapObj = context.get(key);
					if (mapObj instanceof List) {
						int lsize = ((List<?>) mapObj).size();
						if (lsize > 0 && ((List<?>) mapObj).get(0) instanceof Map) {
							Map<?, ?> services = (Map<?, ?>) ((List<?>) mapObj).get(0);		//List의 index 0 의 Map을 가져와 컬럼명으로 사용

							//결과창에 출력되는 테이블 생성
							TableModel model = new DefaultTableModel(new String[lsize][services.size()], services.keySet().toArray());

							int z = ((List<?>) mapObj).size();
							for (int k = 0; k < z; k++) {
								Map<?, ?> m = (Map<?, ?>) ((List<?>) mapObj).get(k);
								int colSize = model.getColumnCount();
								for (int j = 0; j < colSize; j++) {
									model.setValueAt(m.get(model.getColumnName(j)), k, j);
								}
							}

							//테이블을 보여줄 스크롤 패널 설정
							JScrollPane pane = new JScrollPane();
							pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
							pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
							pane.getViewport().add(new JTable(model));		//테이블 뷰 공간 만들기

							labelPanl.add(pane);	//레이블로 표기되게 다시 붙이기

						} else {
							for (Object o : (List<?>) mapObj) {
								// Elements of a list that does not start with a Map are shown as
								// their field values, read by reflection.
								JTextField field = new JTextField(ToStringBuilder.reflectionToString(o, ToStringStyle.SIMPLE_STYLE));
								labelPanl.add(field);
							}
						}

					} else if (mapObj instanceof Map) {
						Map<?, ?> services = (Map<?, ?>) mapObj;	//Map자료에 저장

						//결과창에 출력되는 테이블 생성
						TableModel model = new DefaultTableModel(new String[1][services.size()], services.keySet().toArray());	//services 즉 map자료 크기 이용
						int colSize = model.getColumnCount();
						for (int i = 0; i < colSize; i++) {
							model.setValueAt(services.get(model.getColumnName(i)), 0, i);
						}

						//테이블을 보여줄 스크롤 패널 설정
						JScrollPane pane = new JScrollPane();
						pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);		//필요 시 수직 스크롤
						pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);	//필요 시 수평 스크롤
						pane.getViewport().add(new JTable(model));		//테이블 뷰 공간 만들기

						labelPanl.add(pane);	//레이블로 표기되게 다시 붙이기
					} else if (mapObj instanceof Object[]) {

						for (Object o : (Object[]) mapObj) {
							JTextField field = new JTextField(String.valueOf(o));
							field.setEditable(false);
							labelPanl.add(field);
						}

					} else {
						JTextField field = new JTextField(mapObj.toString());
						field.setEditable(false);
						labelPanl.add(field);
					}

					System.out.println(mapObj);

					this.getContentPane().add(labelPanl);
				}
			}

		} else {
			this.getContentPane().add(new JLabel("result-key is null"));
		}

		this.setVisible(true);
	}
}
