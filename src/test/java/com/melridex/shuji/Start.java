package com.melridex.shuji;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The README's start command: runs {@link StartRun} in Robolectric, the app's host here. */
public class Start {
    public static void main(String[] args) {
        // Runs the single method, so only the launch runs.
        Result r = new JUnitCore().run(Request.method(StartRun.class, "launch"));
        for (Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        // Exit code 1 on any failure, so a script can check the run.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
