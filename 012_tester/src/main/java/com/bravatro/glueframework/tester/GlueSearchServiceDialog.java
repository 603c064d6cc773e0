/*
 * Lists every service definition file found under the "service" resource directory, with its
 * ".xml" extension removed, in a read-only table. Double-clicking a row copies that name into the
 * text field passed in by the caller and closes the dialog. Any failure while collecting the names
 * shows only a message label.
 */
package com.bravatro.glueframework.tester;

import com.bravatro.glueframework.util.GlueFileResourceUtil;

import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * 서비스 목록을 보여주고, 더블클릭한 서비스명을 입력창에 넣는 다이얼로그
 */
public class GlueSearchServiceDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public GlueSearchServiceDialog() {
		setTitle("Service List");
		setSize(400, 300);
		setLocation(200,200);
	}


	public void displayResult(final JTextField textField) {

		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

		List<String> serviceNames = new ArrayList<>();

		try {

			//서비스 파일 목록에서 서비스명 수집
			String servicePath = GlueFileResourceUtil.getResource("service").getPath();
			// Decodes escapes in the resource URL path, for example "%20" back to a space, so that
			// File can find the directory.
			servicePath = URLDecoder.decode(servicePath, "UTF-8"); //URL 인코딩된 경로 디코딩

			List<File> files = GlueFileResourceUtil.getListOfFiles(new File(servicePath));
			int z = files.size();
			for(int i=0; i < z; i++) {
				String fileName = files.get(i).getName();
				// "orderSave.xml" becomes "orderSave"; a name without ".xml" makes substring
				// throw, which reaches the catch below and replaces the whole list with the
				// failure label.
				serviceNames.add(fileName.substring(0, fileName.lastIndexOf(".xml")));

			}

		}catch(Exception e) {
			this.getContentPane().add(new JLabel("Fail to collect service file path"));
			this.setVisible(true);
			return;
		}

		JScrollPane pane = new JScrollPane();
		pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		String[] columnNames = {"Service Name"};
		TableModel model = new DefaultTableModel(columnNames, serviceNames.size()) {

			private static final long serialVersionUID = -3543764833046141670L;

			@Override
			public boolean isCellEditable(int row, int column) {
				// Read-only cells keep a double-click from opening a cell editor, so the click
				// reaches the listener below.
				return false;
			}
		};

		for(int i=0; i < serviceNames.size(); i++) {
			model.setValueAt(serviceNames.get(i), i, 0);
		}

		final JTable table = new JTable(model);
		pane.getViewport().add(table);
		this.getContentPane().add(pane);

		//더블클릭시 서비스명을 텍스트필드에 전달
		table.addMouseListener(new MouseInputAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				// The first press of a double-click has already selected the row, so
				// getSelectedRow refers to the clicked row when the count reaches 2.
				if(e.getClickCount()>=2){
					String targetServiceName = (String) model.getValueAt(table.getSelectedRow(), 0);
					textField.setText(targetServiceName);
					GlueSearchServiceDialog.this.dispose();
				}
			}
		});

		this.setVisible(true);
	}

}
