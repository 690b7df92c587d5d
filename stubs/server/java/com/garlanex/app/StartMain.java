package com.garlanex.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: `mvn -q test-compile exec:java`. Robolectric sets up its sandbox only
 * inside its JUnit runner, so main() hands over to JUnitCore running StartRun, then exits
 * (Robolectric leaves a non-daemon main thread behind).
 * Options: -Dstart.path=template (tap the first home template and follow on), -Dstart.quiet=true.
 */
public class StartMain {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(StartRun.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.exit(r.wasSuccessful() && r.getRunCount() > 0 ? 0 : 1);
    }
}
