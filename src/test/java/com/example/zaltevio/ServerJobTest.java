package com.example.zaltevio;

import com.example.standin.SigningServer;

import org.junit.After;
import org.junit.Before;

/** A job test against the signing-server stand-in: started before each test (ScreenDriver.startServer), stopped after it. */
public abstract class ServerJobTest {
    /**
     * Set before each test, so every test sees its own server and port.
     */
    protected SigningServer server;

    @Before
    public void startServer() throws Exception {
        server = ScreenDriver.startServer();
    }

    @After
    public void stopServer() throws Exception {
        ScreenDriver.stopServer(server);
    }
}
