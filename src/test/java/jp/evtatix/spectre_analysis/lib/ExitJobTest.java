package jp.evtatix.spectre_analysis.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.Test;

/** Exit, and closing the window, end the process with status 0: the program runs in a child JVM. */
public class ExitJobTest {
    /** The child: starts the program as Main does, then presses Exit or closes the window. */
    public static void main(String[] args) throws Exception {
        JFrame frame = ProgramWindow.start();
        ProgramWindow.onEdt(() -> {
            if (args[0].equals("exit")) {
                ProgramWindow.button(frame, "Exit").doClick();
            } else {
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
            return null;
        });
        Thread.sleep(30000);
        System.exit(3);
    }

    @Test
    public void exitAndClosingTheWindowEndTheProcessWithStatusZero() throws Exception {
        for (String how : new String[] { "exit", "close" }) {
            Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "--add-opens", "java.desktop/java.awt=ALL-UNNAMED", "--add-opens", "java.base/java.lang=ALL-UNNAMED",
                    "-cp", System.getProperty("java.class.path"), ExitJobTest.class.getName(), how).inheritIO().start();
            assertTrue(how, child.waitFor(60, TimeUnit.SECONDS));
            assertEquals(how, 0, child.exitValue());
        }
    }
}
