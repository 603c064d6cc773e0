/*
 * Builds a Swing window for composing a Glue test case: a service name, a result key and a
 * two-column table of key/value parameters. The case can be saved to a text file and loaded back,
 * or run in one of two ways. "Run Program" runs it in this JVM through the GlueBizProvider
 * controller. "Reload & Run" hands it to a child JVM through environment variables. Every menu
 * item goes to one on* handler, and the handlers share the three input widgets and selectedFile.
 * Most handlers first call editCellAt(-1, -1), which stops any active cell editor so a half-typed
 * value reaches the model before it is read.
 */
package com.bravatro.glueframework.tester;

import com.bravatro.glueframework.biz.control.GlueBizProvider;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableModel;

public class GlueTesterFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	private final JTextField serviceNameField = new JTextField();
	private final JTextField resultKeyField = new JTextField();
	/**
	 * Starts with 10 empty rows; every handler casts the model back to GlueParamTableModel, so
	 * replacing it with another model type would break them.
	 */
	private final JTable paramTable = new JTable(
			new GlueParamTableModel (
					new String[10][2], new String[]{"Key", "Value"}));
	
	/**
	 * Holds the last file loaded or saved, which becomes the default selection in the next open or
	 * save dialog; it stays null until one of those succeeds.
	 */
	public File selectedFile = null;
	
	public static void main(String[] args) {
		new GlueTesterFrame().setVisible(true);
	}

	public GlueTesterFrame() {
		setSize(400, 500);
		setTitle("Glue Tester");
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		// The vertical BoxLayout stacks the panels in the order they are added: service name,
		// result key, then the input table.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		createMenuBar();
		createContentPanels();
		setResizable(true);
	}
	
	private void createMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		JMenu runMenu = new JMenu("Run");
		JMenuItem fileNew = new JMenuItem("New TestCase.. ");
		JMenuItem fileLoad = new JMenuItem("Load TestCase.. ");
		JMenuItem fileSave = new JMenuItem("Save TestCase..");
		JMenuItem runReload = new JMenuItem("Reload & Run..");
		JMenuItem runDirect = new JMenuItem("Run Program..");
		
		fileNew.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onNewTestCase(e);
			}
		});
		fileLoad.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onLoadTestCase(e);
			}
		});
		
		fileSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onSaveTestCase(e);
			}
		});
		
		runReload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onReloadAndRun(e);
			}
		});
		
		runDirect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRunProgram(e);
			}
		});
		
		fileMenu.add(fileNew);
		fileMenu.add(fileLoad);
		fileMenu.add(fileSave);
		runMenu.add(runReload);
		runMenu.add(runDirect);
		
		menuBar.add(fileMenu);
		menuBar.add(runMenu);
		
		setJMenuBar(menuBar);
	}
	
	private void createContentPanels() {
		JPanel searchPanel = new JPanel();
		searchPanel.setBorder(BorderFactory.createTitledBorder("[ ServiceName ]"));
		searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.Y_AXIS));
		searchPanel.setBackground(Color.ORANGE);
		
		searchPanel.add(serviceNameField);
		
		JPanel resultPanel = new JPanel();
		resultPanel.setBorder(BorderFactory.createTitledBorder("[ result-key ]"));
		resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.Y_AXIS));
		resultPanel.setBackground(Color.YELLOW);
		
		resultPanel.add(resultKeyField);
		
		JScrollPane inputPanel = new JScrollPane();
		inputPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		inputPanel.getViewport().add(paramTable);
		
		URL backImgPath = GlueFileView.class.getResource("/btn_minus.gif");
		URL addImgPath = GlueFileView.class.getResource("/btn_plus.gif");
		
		JButton deleteButton = new JButton(new ImageIcon(backImgPath));
		JButton addButton = new JButton(new ImageIcon(addImgPath));
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(deleteButton);
		buttonPanel.add(addButton);
		
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createTitledBorder("[ Input ]"));
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBackground(Color.GREEN);
		mainPanel.add(buttonPanel);
		mainPanel.add(inputPanel);
		
		getContentPane().add(searchPanel);
		getContentPane().add(resultPanel);
		getContentPane().add(mainPanel);
		
		// 더블클릭 시 서비스 조회
		serviceNameField.addMouseListener(new MouseInputAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if ( e.getClickCount() >= 2 ) {
					GlueSearchServiceDialog subDlg = new GlueSearchServiceDialog();
					subDlg.displayResult(serviceNameField);
				}
			}
		});
		
		deleteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The selection is cleared after deleting because the old row indices no longer
				// match the shrunken model; updateUI repaints with the new row count.
				int [] selectedRows = paramTable.getSelectedRows();
				((GlueParamTableModel)paramTable.getModel()).deleteRows(selectedRows);
				paramTable.clearSelection();
				paramTable.updateUI();
			}
		});
		
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				((GlueParamTableModel)paramTable.getModel()).addNullRow();
				paramTable.updateUI();
			}
		});
	}

	private void onNewTestCase(ActionEvent e) {
		paramTable.editCellAt(-1, -1);
		serviceNameField.setText("");
		resultKeyField.setText("");
		((GlueParamTableModel)paramTable.getModel()).setNumRows(10);
		paramTable.clearSelection();
		paramTable.updateUI();
	}
	
	private void onLoadTestCase(ActionEvent e) {
		// The dialog starts in the parent of the classpath root found by the context class loader;
		// the path is URL-decoded first, so an escaped "%20" in a folder name becomes a space.
		String userdir = Thread.currentThread().getContextClassLoader().getResource(".").getPath();
		
	    File glueTestfile = null;
	    try { glueTestfile = new File(URLDecoder.decode(userdir,"UTF-8")); } 
	    catch (Exception ex) { ex.printStackTrace(); }
	    
		JFileChooser dlgFileOpen = new JFileChooser(glueTestfile.getParentFile());
		// Several files may be selected, but only loadFiles[0] is read.
		dlgFileOpen.setMultiSelectionEnabled(true);
		dlgFileOpen.addChoosableFileFilter(new GlueFileFilter());
		dlgFileOpen.setAcceptAllFileFilterUsed(false);
		dlgFileOpen.setFileView(new GlueFileView());

		if (null != selectedFile) {
			dlgFileOpen.setSelectedFile(selectedFile);
		}
		
		if ( dlgFileOpen.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File[] loadFiles = dlgFileOpen.getSelectedFiles();
			// 파일을 선택하고 OPEN 버튼을 누른 경우
			if ( null != loadFiles  && null != loadFiles[0] ) {
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new FileReader(loadFiles[0]));
					String line = reader.readLine();
					// The first line must contain "ServiceName=" and have more than 12 characters;
					// substring(12) drops that 12-character prefix, so "ServiceName=svcA" fills
					// the field with "svcA". If the check fails, no field or table is changed.
					if (null != line && line.length() > 12 && line.indexOf("ServiceName=") > -1) { 
						// ServiceName 출력
						serviceNameField.setText(line.substring(12));
						
						// ResultKey 출력
						line = reader.readLine();
						if ( null != line && line.indexOf("ResultKey=") > -1 ) {
							// substring(10) drops the 10-character "ResultKey=" prefix, e.g.
							// "ResultKey=out" gives "out".
							resultKeyField.setText(line.substring(10));
						} else {
							resultKeyField.setText("");
						}
						
						// [Parameters] 라인 건너뛰기
						reader.readLine();
						
						// 나머지 라인에서 Parameter 추출
						List<String> keyList = new ArrayList<String>();
						List<String> valueList = new ArrayList<String>();
						GlueParamTableModel model = null;
						
						String [] KeyValue = null;
						
						// Reads the remaining lines as parameters; lines without "=" are skipped.
						// split with limit 2 keeps later "=" in the value, so "q=a=b" becomes key
						// "q" and value "a=b".
						while ( reader.ready() ) {
							line = reader.readLine();
							if ( null != line && line.indexOf("=") > -1) {
								KeyValue = line.split("=", 2);
								keyList.add(KeyValue[0]);
								if ( null != KeyValue && KeyValue.length > 1) {
									valueList.add(KeyValue[1]);
								}else {
									valueList.add("");
								}
							}
						}
						
						// 화면에 데이터 적용
						if (keyList.size() > 0) {
							model = (GlueParamTableModel) paramTable.getModel();
							String[][] tableData = new String[keyList.size()][2];

							Object [] keyArr = keyList.toArray();
							for ( int i=0; i<keyList.size(); i++ ) {
								tableData[i][0] = (String)keyArr[i];
								tableData[i][1] = valueList.get(i);
							}
							
							model.setData(tableData);
						} else {
							((GlueParamTableModel) paramTable.getModel()).setData(new String[10][2]);
						}
					}
					
					// The file is remembered whenever reading raised no exception, even if its
					// first line did not match the expected format.
					selectedFile = loadFiles[0];
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					try { if(null != reader) reader.close(); } 
					catch (Exception ie) { ie.printStackTrace(); }
				}
			}
		} // 파일을 선택하지 않거나 CANCEL 버튼을 누른 경우

		// Runs on cancel as well, so the table is always repainted.
		paramTable.updateUI();
		
	}
	
	private void onSaveTestCase(ActionEvent e) {
		paramTable.editCellAt(-1, -1);
		
		String userdir = Thread.currentThread().getContextClassLoader().getResource(".").getPath();
		
	    File glueTestfile = null;
	    try { glueTestfile = new File(URLDecoder.decode(userdir,"UTF-8")); } 
	    catch (Exception ex) { ex.printStackTrace(); }
	    
		JFileChooser dlgFileSave = new JFileChooser(glueTestfile.getParentFile());
		dlgFileSave.addChoosableFileFilter(new GlueFileFilter());
		dlgFileSave.setAcceptAllFileFilterUsed(false);
		dlgFileSave.setFileView(new GlueFileView());
		
		if ( null != selectedFile ) {
			dlgFileSave.setSelectedFile(selectedFile);
		}
		
		if ( dlgFileSave.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			BufferedWriter writer = null;
			try {
				
				File magicFile = dlgFileSave.getSelectedFile();
				// Adds the filter's extension when the chosen name lacks it, compared ignoring
				// case; "case1" is saved as "case1." plus GlueFileFilter.fileExt.
				String ext = GlueFileFilter.getExtension(magicFile);
				if (!GlueFileFilter.fileExt.equalsIgnoreCase(ext)) {
					magicFile = new File(magicFile.getAbsolutePath() + "." +GlueFileFilter.fileExt);
				}
				
				writer = new BufferedWriter(new FileWriter(magicFile));
				
				String serviceName = serviceNameField.getText();
				String resultKey = resultKeyField.getText();
				GlueParamTableModel model = (GlueParamTableModel) paramTable.getModel();
				
				// Writes the three header lines that the load handler expects: it reads the first
				// two by prefix and skips the third, "Parameters=", before the parameter loop.
				if ( null != serviceName) {
					writer.write("ServiceName="+serviceName);
					writer.newLine();
					writer.write("ResultKey="+resultKey);
					writer.newLine();
					writer.write("Parameters=");
					writer.newLine();
					
					String key = null, value = null;
					if ( model.getRowCount() > 0) {
						for ( int i=0; i< model.getRowCount(); i++ ) {
							key = (String) model.getValueAt(i, 0);
							value = (String) model.getValueAt(i, 1);
							// Rows whose key is null or blank are not written; a null or empty
							// value is written as "key=", which loads back as an empty string.
							if ( null != key && !"".equals(key.trim())) {
								if ( null != value && !"".equals(value)) {
									writer.write(key + "=" + value);
								} else {
									writer.write(key + "=");
								}
								writer.newLine();
							}
						}
					}
				}
				
				// Remembers the path that was actually written, including any added extension.
				selectedFile = magicFile;
			} catch(Exception ex) {
				ex.printStackTrace();
			} finally {
				try { if (null != writer) writer.close(); } 
				catch (Exception ie) { ie.printStackTrace(); }
			}
		}
		paramTable.updateUI();
		// Printed even when the save dialog was cancelled or writing failed.
		System.out.println("File save..");
	}

	private void onReloadAndRun(ActionEvent e) {
		paramTable.editCellAt(-1, -1);
		// The child JVM gets this process's class path through the CLASSPATH variable and its
		// CONFIG_PATH as a system property, and "java" is looked up on the system path.
		String script = System.getProperty("java.class.path");
		
		// With an empty or blank service name, no process is started; the result dialog is shown
		// with no context instead.
		if(null == serviceNameField.getText() || serviceNameField.getText().trim().length() < 1 )
		{
			GlueResultDialog resultDialog = new GlueResultDialog();
			resultDialog.setTitle("Result(Reloading)");
			resultDialog.displayResult();
		}
		else {
			Process process = null;
		    
			try {
				ProcessBuilder pb = new ProcessBuilder("java","-DCONFIG_PATH=" + System.getProperty("CONFIG_PATH", ""),"com.bravatro.glueframework.tester.GlueReloadRun");
				Map<String,String> env = pb.environment();
				
				env.put("CLASSPATH", script);
				env.put("glue.tester.servicename", serviceNameField.getText());
				env.put("glue.tester.resultkey", resultKeyField.getText());
				
				String key = null, value = null;
				GlueParamTableModel model = (GlueParamTableModel) paramTable.getModel();
				for ( int i=0; i< model.getRowCount(); i++ ) {
					key = (String) model.getValueAt(i, 0);
					value = (String) model.getValueAt(i, 1);
					if ( null != key && !key.trim().equals("")) {
						if ( null == value ) {
							value = "";
						}
						// Each parameter becomes a variable named "glue.tester.param.<row>.<key>".
						// The row index keeps repeated keys apart: key "id" on rows 0 and 2 gives
						// "glue.tester.param.0.id" and "glue.tester.param.2.id". Null values are
						// sent as "".
						env.put("glue.tester.param."+i+"."+key, value);
					}
				}
				
				// Merges the child's stderr into stdout, so one reader sees both streams in order.
				pb.redirectErrorStream(true);
				process = pb.start();
				
				InputStream is = process.getInputStream();
				InputStreamReader isr = new InputStreamReader(is); 
				BufferedReader br = new BufferedReader(isr);
				String lineRead;
				System.out.println("Class reloading ......:");
				
				// Echoes the child's output until a line equal to "end" or end of stream. This
				// runs on the event thread, so the window does not respond until then.
				while ((lineRead = br.readLine()) != null) { 
					System.out.println(lineRead);
					if (lineRead.equals("end")) {
						break;
					}
				}
			
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				if (null != process) {
					try {
						process.getInputStream().close();
						process.getOutputStream().close();
					} catch (IOException ie) {
						ie.printStackTrace();
					}
				}
			}
			
		}
	}
	
	private void onRunProgram(ActionEvent e) {
		paramTable.editCellAt(-1, -1);
		// Created before the service name check because both branches show it.
		GlueResultDialog resultDialog = new GlueResultDialog();
		
		System.out.println("Glue Test Program Start ....!");
		if(null == serviceNameField.getText() || serviceNameField.getText().trim().length() < 1 )
		{
			// A blank service name skips the controller and shows the dialog without a context.
			resultDialog.displayResult();
		} 
		else {
			// The trimmed service name is stored under "ServiceName" in the same context that
			// carries the parameters.
			GlueContext context = new GlueDefaultContext();
			context.put("ServiceName", serviceNameField.getText().trim());
			System.out.println("ServiceName : " + serviceNameField.getText().trim());
			System.out.println("result-key : " + resultKeyField.getText().trim());
			System.out.println("input .... ");
			TableModel model = paramTable.getModel();
			Map<String, List<String>> resultMap = new HashMap<String, List<String>>();
			
			// ArguInput 구성
			for ( int i=0; i<model.getRowCount(); i++) {
				// Groups values by key in row order; rows with a null key are skipped. Unlike save
				// and reload, an empty key is kept here, and null values are added too.
				String key = (String) model.getValueAt(i, 0);
				String value = (String) model.getValueAt(i, 1);
				
				if ( null != key ) {
					if ( resultMap.containsKey(key ) ) {
						resultMap.get(key).add(value);
					} else {
						List<String> valueList = new ArrayList<String>();
						valueList.add(value);
						resultMap.put(key, valueList);
					}
				}
			}
			
			Iterator <Entry<String,List<String>>> it = resultMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>)it.next();
				String key = entry.getKey();
				List<String> value = (List<String>)entry.getValue();
				
				System.out.println("["+key + "]:" + value);
				// A key with one row is stored as a String, a repeated key as a String[]. For
				// example, rows id=1 and id=2 put {"1", "2"} under "id". HashMap order only
				// changes the order of the printed lines.
				if ( 1 == value.size()) {
					context.put(key, value.get(0));
				} else {
					context.put(key, value.toArray(new String[value.size()]));
				}
			}
			
			// The controller runs the service on the current thread with the filled context; the
			// dialog then reads the result from that context using the trimmed result key.
			GlueBizProvider.getController().doAction(context);
			resultDialog.displayResult(context,resultKeyField.getText().trim());
		}
	}
}
