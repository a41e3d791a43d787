package com.galleto.evolve.start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens the app as the Android launcher would, under Robolectric (the host here), and
 * prints what the screen shows once it has loaded. Steps given in -Dstart.steps (see README) are
 * then played as a user's taps, each followed by the screen it leads to.
 */
public class Start {

    public static void main(String[] args) {
        // Robolectric runs the app in its own sandbox, which JUnit's runner sets up.
        Result result = new JUnitCore().run(Request.method(Run.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            Device device = new Device();
            device.launch();
            Device.settle(1500);
            System.out.print(device.describe());
            String steps = System.getProperty("start.steps", "").trim();
            for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
                System.out.println("> " + step.trim());
                try {
                    Steps.play(device, step.trim());
                } catch (IllegalStateException | IllegalArgumentException e) {
                    System.out.println("! " + e.getMessage());
                    return;
                }
                Device.settle(1500);
                if (!device.hasActivity()) {
                    System.out.println("== the app has closed");
                    device.outside.forEach(intent -> System.out.println("  [opens outside the app] " + intent));
                    return;
                }
                System.out.print(device.describe());
            }
        }
    }
}
