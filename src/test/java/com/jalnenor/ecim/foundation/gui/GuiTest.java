package com.jalnenor.ecim.foundation.gui;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Assume;

/**
 * Helpers for the GUI tests: they need a display (e.g. Xvfb: xvfb-run -a mvn -B verify) and are
 * skipped without one. The windows are driven through their own components and handlers.
 */
public class GuiTest {

  /**
   * Call this first in a GUI test. Without a display, the test is reported as skipped instead of
   * failed.
   */
  public static void assumeDisplay() {
    Assume.assumeFalse("no display (run under Xvfb)", GraphicsEnvironment.isHeadless());
  }

  /** Runs the call on the AWT event thread and returns its result. */
  public static <T> T onEdt(final Callable<T> call) throws Exception {
    // These holders carry the result and any checked or runtime exception out of the event-thread
    // runnable, and the exception is rethrown here. Never call this from the event thread itself,
    // because invokeAndWait throws an Error there.
    final AtomicReference<T> result = new AtomicReference<T>();
    final AtomicReference<Exception> error = new AtomicReference<Exception>();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          result.set(call.call());
        } catch (Exception e) {
          error.set(e);
        }
      }
    });
    if (error.get() != null) {
      throw error.get();
    }
    return result.get();
  }

  /** Waits (up to 30 s) until the condition, checked on the event thread, holds. */
  public static void waitUntil(String what, Callable<Boolean> cond) throws Exception {
    // 300 checks with 100 ms pauses give the 30 s limit. Time spent evaluating the condition adds
    // to it.
    for (int i = 0; i < 300; i++) {
      if (Boolean.TRUE.equals(onEdt(cond))) {
        return;
      }
      Thread.sleep(100);
    }
    fail("timed out waiting for " + what);
  }

  /** All components of the type below the container, in tree order. */
  @SuppressWarnings("unchecked")
  public static <T> List<T> all(Container c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    // Depth-first: a match is added before its own descendants. The container passed in is never
    // included.
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        found.add((T) child);
      }
      if (child instanceof Container) {
        found.addAll(all((Container) child, type));
      }
    }
    return found;
  }

  public static <T> T first(Container c, Class<T> type) {
    List<T> l = all(c, type);
    if (l.isEmpty()) {
      fail("no " + type.getSimpleName() + " in " + c);
    }
    return l.get(0);
  }

  /**
   * The label must match exactly, and the first match in tree order wins. The return after fail is
   * never reached.
   */
  public static <T extends AbstractButton> T button(Container c, Class<T> type, String text) {
    for (T b : all(c, type)) {
      if (text.equals(b.getText())) {
        return b;
      }
    }
    fail("no button '" + text + "'");
    return null;
  }
}
