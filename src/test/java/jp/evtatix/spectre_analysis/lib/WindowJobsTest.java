package jp.evtatix.spectre_analysis.lib;

import static jp.evtatix.spectre_analysis.lib.ProgramWindow.area;
import static jp.evtatix.spectre_analysis.lib.ProgramWindow.button;
import static jp.evtatix.spectre_analysis.lib.ProgramWindow.field;
import static jp.evtatix.spectre_analysis.lib.ProgramWindow.onEdt;
import static jp.evtatix.spectre_analysis.lib.ProgramWindow.openChooser;
import static jp.evtatix.spectre_analysis.lib.ProgramWindow.tab;
import static jp.evtatix.spectre_analysis.lib.ProgramWindow.tabs;
import static jp.evtatix.spectre_analysis.lib.ProgramWindow.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of the window, done as a user does them, on the program as Main starts it. */
public class WindowJobsTest {
    private static final String RESULTS_204_1 = "Results for 204.1\r\nAGG\t204.0979\r\nAN\t204.0979\r\nGQ\t204.0979\r\n";
    private static JFrame frame;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        frame = ProgramWindow.start();
    }

    /** Search, Abort, Clear, Save as (Results), Save as (Details): which of them are enabled. */
    private static boolean[] enabled() throws Exception {
        return onEdt(() -> new boolean[] {
            button(frame, "Search").isEnabled(), button(frame, "Abort").isEnabled(), button(frame, "Clear").isEnabled(),
            button(tab(0), "Save as").isEnabled(), button(tab(1), "Save as").isEnabled() });
    }

    private static final boolean[] IDLE = { true, false, true, true, true };

    private static void search(String mz) throws Exception {
        onEdt(() -> {
            field().setText(mz);
            button(frame, "Search").doClick();
            return null;
        });
    }

    @Test
    public void startShowsTheWindowWithAbortDisabled() throws Exception {
        assertEquals(Arrays.<Object>asList(true, true, true, true, "Results", "Details", false, false), onEdt(() -> Arrays.<Object>asList(
                label("m/z"), label("Results"), field() != null, button(frame, "Exit") != null,
                tabs().getTitleAt(0), tabs().getTitleAt(1), area(0).isEditable(), area(1).isEditable())));
        assertArrayEquals(IDLE, enabled());
    }

    private static boolean label(String text) {
        return ProgramWindow.find(frame, JLabel.class, l -> text.equals(l.getText())) != null;
    }

    @Test
    public void searchShowsBothPrintoutsThenGoesBackToIdle() throws Exception {
        List<Object> running = onEdt(() -> {
            field().setText("204.1");
            button(frame, "Search").doClick();
            return Arrays.<Object>asList(area(0).getText(), area(1).getText(), button(frame, "Search").isEnabled(),
                    button(frame, "Abort").isEnabled(), button(frame, "Clear").isEnabled());
        });
        assertEquals(Arrays.<Object>asList("Searching\u2026 Please wait.", "Searching\u2026 Please wait.", false, true, false), running);
        waitFor(() -> area(0).getText().startsWith("Results for"));
        assertEquals(RESULTS_204_1, onEdt(() -> area(0).getText()));
        assertTrue(onEdt(() -> area(1).getText()).startsWith("Results for 204.1\r\nAGG\t204.0979\r\n  AGG\r\n  GAG\r\n  GGA\r\nAN\t"));
        assertArrayEquals(IDLE, enabled());
    }

    @Test
    public void inputCheckRefusesAllButPositiveValues() throws Exception {
        onEdt(() -> {
            area(1).setText("earlier details");
            return null;
        });
        for (String input : new String[] { "", "abc", "-1", "1.", "01" }) {
            search(input);
            assertEquals(input, "Please put a positive value.", onEdt(() -> area(0).getText()));
            assertEquals(input, "earlier details", onEdt(() -> area(1).getText()));
            assertArrayEquals(input, IDLE, enabled());
        }
    }

    @Test
    public void saveResultsWritesTheResultsTextAndCancelWritesNothing() throws Exception {
        checkSave(0);
    }

    @Test
    public void saveDetailsWritesTheDetailsText() throws Exception {
        checkSave(1);
    }

    private void checkSave(int tab) throws Exception {
        search("204.1");
        waitFor(() -> area(0).getText().startsWith("Results for"));
        File saved = new File(folder.getRoot(), "saved.txt");
        answerSaveDialog(tab, saved, true);
        String expected = onEdt(() -> area(tab).getText());
        assertEquals(expected, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        File cancelled = new File(folder.getRoot(), "cancelled.txt");
        answerSaveDialog(tab, cancelled, false);
        assertFalse(cancelled.exists());
    }

    /** Presses Save as under the tab, chooses the file, and presses Save (approve) or Cancel. */
    private static void answerSaveDialog(int tab, File file, boolean approve) throws Exception {
        // the dialog is modal: the click returns only once it is closed
        SwingUtilities.invokeLater(() -> button(tab(tab), "Save as").doClick());
        JFileChooser chooser = waitFor(ProgramWindow::openChooser);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            if (approve) {
                chooser.approveSelection();
            } else {
                chooser.cancelSelection();
            }
            return null;
        });
        waitFor(() -> openChooser() == null);
        // the handler that opened the dialog has finished once this runs
        onEdt(() -> null);
    }

    @Test
    public void clearEmptiesTheFieldAndBothTabs() throws Exception {
        onEdt(() -> {
            field().setText("204.1");
            area(0).setText("results");
            area(1).setText("details");
            button(frame, "Clear").doClick();
            return null;
        });
        assertEquals(Arrays.asList("", "", ""), onEdt(() -> Arrays.asList(field().getText(), area(0).getText(), area(1).getText())));
    }
}
