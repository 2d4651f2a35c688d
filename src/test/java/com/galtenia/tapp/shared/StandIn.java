package com.galtenia.tapp.shared;

import java.util.concurrent.Callable;

import stub.StubServer;

/** The backend stand-in for the shared part's tests, started once on a free port. */
public final class StandIn {
    private static StubServer server;

    private StandIn() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = com.galtenia.tapp.testsupport.AppTestBase.standIn();
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        com.galtenia.tapp.testsupport.AppTestBase.waitFor(what, condition);
    }
}
