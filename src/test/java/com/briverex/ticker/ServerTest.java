/*
 * Starts one TickerServer on TickerServer.PORT before the first test of each subclass and stops it
 * after that class's last test, so every test in the class talks to the same running server.
 */
package com.briverex.ticker;

import com.briverex.ticker.server.TickerServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;

/** Runs the server stand-in around each test class that extends it. */
public abstract class ServerTest {
    static TickerServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = TickerServer.start(TickerServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
