package jp.evtatix.spectre_analysis.lib;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The program's window, started as Main.main starts it, found and driven through its components
 * the way a user drives them. Every read and click runs on the Swing event thread.
 */
class ProgramWindow {
    static final String TITLE = "Protein fragment search program";
    private static JFrame frame;

    /** Starts the program once for this JVM and waits for its window. */
    static synchronized JFrame start() throws Exception {
        if (frame == null) {
            Main.main(new String[0]);
            frame = waitFor(() -> {
                for (Frame each : Frame.getFrames()) {
                    if (each.isShowing() && TITLE.equals(each.getTitle())) {
                        return (JFrame) each;
                    }
                }
                return null;
            });
        }
        return frame;
    }

    /** Polls the probe on the event thread until it gives something other than null or false. */
    static <T> T waitFor(Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            T value = onEdt(probe);
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }

    static <T> T onEdt(Callable<T> work) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static AbstractButton button(Container in, String text) {
        return find(in, AbstractButton.class, b -> text.equals(b.getText()));
    }

    static JTextField field() {
        return find(frame, JTextField.class, f -> true);
    }

    /** The text area of tab 0 (Results) or tab 1 (Details). */
    static JTextArea area(int tab) {
        return find(tab(tab), JTextArea.class, a -> true);
    }

    static Container tab(int tab) {
        return (Container) tabs().getComponentAt(tab);
    }

    static JTabbedPane tabs() {
        return find(frame, JTabbedPane.class, t -> true);
    }

    /** The file chooser of a save dialog that is open, or null. */
    static JFileChooser openChooser() {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window != frame) {
                JFileChooser chooser = find(window, JFileChooser.class, c -> true);
                if (chooser != null) {
                    return chooser;
                }
            }
        }
        return null;
    }

    static <T> T find(Container in, Class<T> type, Predicate<T> test) {
        for (Component child : in.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
