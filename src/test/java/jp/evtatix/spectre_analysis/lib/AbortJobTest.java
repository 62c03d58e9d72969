package jp.evtatix.spectre_analysis.lib;

import static jp.evtatix.spectre_analysis.lib.ProgramWindow.area;
import static jp.evtatix.spectre_analysis.lib.ProgramWindow.button;
import static jp.evtatix.spectre_analysis.lib.ProgramWindow.field;
import static jp.evtatix.spectre_analysis.lib.ProgramWindow.onEdt;
import static jp.evtatix.spectre_analysis.lib.ProgramWindow.tab;
import static jp.evtatix.spectre_analysis.lib.ProgramWindow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Abort during a long search. The aborted search goes on computing in the background, so this
 * job has a JVM of its own (see the pom's surefire settings).
 */
public class AbortJobTest {
    @Test
    public void abortShowsTheAbortMessageAndGoesBackToIdle() throws Exception {
        JFrame frame = ProgramWindow.start();
        assertTrue(onEdt(() -> {
            field().setText("2000");
            button(frame, "Search").doClick();
            return button(frame, "Abort").isEnabled();
        }));
        Thread.sleep(500);
        onEdt(() -> {
            button(frame, "Abort").doClick();
            return null;
        });
        waitFor(() -> area(1).getText().equals("The search was aborted."));
        assertEquals(Arrays.asList("The search was aborted.", true, false, true, true, true), onEdt(() -> Arrays.asList(
                area(0).getText(), button(frame, "Search").isEnabled(), button(frame, "Abort").isEnabled(),
                button(frame, "Clear").isEnabled(), button(tab(0), "Save as").isEnabled(), button(tab(1), "Save as").isEnabled())));
    }
}
