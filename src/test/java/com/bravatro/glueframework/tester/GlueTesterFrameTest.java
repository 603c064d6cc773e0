/*
 * Drives the tester window's menus, file dialogs and result dialog on a real display, and reaches
 * its private fields by reflection. One frame is made for the whole class, so both tests reuse it
 * and write their own values first. Swing work runs on the event thread. The test thread waits
 * either by polling or by posting an empty task and waiting for that task to run.
 */
package com.bravatro.glueframework.tester;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfEnvironmentVariable;
import org.junit.jupiter.api.io.TempDir;

/** Drives the window under a display (.ci/run starts Xvfb and sets DISPLAY). */
@EnabledIfEnvironmentVariable(named = "DISPLAY", matches = ".+")
class GlueTesterFrameTest {

    private static GlueTesterFrame frame;

    @BeforeAll
    static void open() throws Exception {
        // The frame is built and shown on the event thread, and the test waits for that, so the
        // frame is ready before the first test.
        SwingUtilities.invokeAndWait(() -> {
            frame = new GlueTesterFrame();
            frame.setVisible(true);
        });
    }

    @AfterAll
    static void close() throws Exception {
        // Ends the child processes left by Reload & Run before closing every window.
        ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Reads a private field of the shared frame by its declared name.
     */
    private static Object field(String name) throws Exception {
        Field f = GlueTesterFrame.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(frame);
    }

    /**
     * Takes the first item, in any menu, whose text starts with menuText. getItem gives null at
     * positions that hold no menu item, hence the null check.
     */
    private static void click(String menuText) throws Exception {
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            JMenu menu = frame.getJMenuBar().getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem item = menu.getItem(i);
                if (item != null && item.getText().startsWith(menuText)) {
                    // This uses invokeLater, not invokeAndWait, because the item may open a modal
                    // file dialog. Waiting for the click would block the test thread that must
                    // approve that dialog.
                    SwingUtilities.invokeLater(item::doClick);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + menuText);
    }

    /** Approves the file dialog that the window opens, on the file it preselected. */
    private static void approveFileDialog() throws Exception {
        // Looks for up to 10 seconds for a showing window that holds a JFileChooser.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = find(w, JFileChooser.class);
                if (w.isShowing() && chooser != null) {
                    SwingUtilities.invokeAndWait(() -> {
                        if (chooser.isMultiSelectionEnabled()) {
                            // as a user's click on the preselected file does
                            chooser.setSelectedFiles(new File[] { chooser.getSelectedFile() });
                        }
                        chooser.approveSelection();
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no file dialog");
    }

    /**
     * Depth-first search that returns the first component of the type, the given component
     * included, or null if there is none.
     */
    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void savedTestCaseLoadsBackAndRunProgramShowsTheResult(@TempDir Path dir) throws Exception {
        JTextField service = (JTextField) field("serviceNameField");
        JTextField resultKey = (JTextField) field("resultKeyField");
        JTable params = (JTable) field("paramTable");
        SwingUtilities.invokeAndWait(() -> {
            service.setText("SAMPLE01-service");
            resultKey.setText("countResult");
            ((GlueParamTableModel) params.getModel()).setData(
                    new String[][] { { "ReceiveTCSequence", "w1" }, { "ReceiveTC", "from the window" } });
        });
        // Preselects the file the save dialog opens on. The saved file gets .glue appended, as the
        // next lines expect.
        frame.selectedFile = dir.resolve("case1").toFile();
        click("Save TestCase");
        approveFileDialog();
        File saved = dir.resolve("case1.glue").toFile();
        // Saving may finish after the dialog closes, so the file is polled for up to 5 seconds.
        for (int i = 0; i < 50 && !saved.isFile(); i++) {
            Thread.sleep(100);
        }
        assertTrue(Files.readString(saved.toPath()).startsWith("ServiceName=SAMPLE01-service"));

        click("New TestCase");
        // The empty task runs after the queued menu click, so the fields are already cleared when
        // they are checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("", service.getText());
        click("Load TestCase");
        approveFileDialog();
        // The load fills the service field, and the loop waits until that has happened.
        for (int i = 0; i < 50 && service.getText().isEmpty(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> { }); // the load handler has filled the table too
        assertEquals("SAMPLE01-service", service.getText());
        assertEquals("countResult", resultKey.getText());
        assertEquals("from the window", params.getModel().getValueAt(1, 1));

        // Windows that already existed before the run are ignored, so only a new result dialog
        // counts.
        List<Window> before = List.of(Window.getWindows());
        click("Run Program");
        JTable result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof GlueResultDialog && w.isShowing() && !before.contains(w)) {
                    result = find(w, JTable.class);
                }
            }
        }
        // SAMPLE01-service returns one row, with column CNT and value 1.
        assertEquals("CNT", result.getColumnName(0));
        assertEquals(1L, ((Number) result.getValueAt(0, 0)).longValue());
    }

    @Test
    void reloadAndRunStartsGlueReloadRunInAChildJvm() throws Exception {
        JTextField service = (JTextField) field("serviceNameField");
        JTextField resultKey = (JTextField) field("resultKeyField");
        JTable params = (JTable) field("paramTable");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream original = System.out;
        // The run's output reaches System.out here, so it is captured and then restored in
        // finally.
        System.setOut(new PrintStream(out, true));
        try {
            SwingUtilities.invokeAndWait(() -> {
                service.setText("SAMPLE01-service");
                resultKey.setText("countResult");
                ((GlueParamTableModel) params.getModel()).setData(
                        new String[][] { { "ReceiveTCSequence", "r1" }, { "ReceiveTC", "reloaded" } });
            });
            click("Reload & Run");
            // The child JVM can be slow, so the wait for a line starting with "end" lasts up to 60
            // seconds.
            for (int i = 0; i < 600 && !out.toString().contains("\nend"); i++) {
                Thread.sleep(100);
            }
            List<String> lines = List.of(out.toString().split("\n"));
            assertTrue(lines.contains("end"), out.toString());
            // The count result is printed as a list of row maps.
            assertTrue(lines.contains("[{CNT=1}]"), out.toString());
        } finally {
            System.setOut(original);
        }
    }
}
