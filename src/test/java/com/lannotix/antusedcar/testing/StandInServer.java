/*
 * Registered as a JUnit run listener, it brings up the test API server before the first test and
 * stops it after the last. It publishes the real address through the antusedcar.server system
 * property, which Session.call reads.
 */
package com.lannotix.antusedcar.testing;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import standin.Server;

/**
 * Starts the stand-in API server once per test run, outside the Robolectric sandbox (surefire's
 * listener). It listens at the port of antusedcar.server (0: a free one) and sets the setting to
 * where it listens, before any test class reads it.
 */
public class StandInServer extends RunListener {
    private Server server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        // Without the property, port 0 lets the system pick a free port.
        server = Server.start(System.getProperty("antusedcar.server", "http://127.0.0.1:0"));
        // Replaces the setting with the address actually bound, so a port of 0 becomes the real
        // port.
        System.setProperty("antusedcar.server", server.address);
    }

    @Override
    public void testRunFinished(Result result) {
        server.stop();
    }
}
