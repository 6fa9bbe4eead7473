package it.AlraVia.UltimateBanknotes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plugin, from its built classes and plugin.yml, in the stand-in server, and reads what the server prints. */
abstract class ServerTest {
    @TempDir
    File plugins;
    Server server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;

    String start(boolean vault) throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(plugins, vault);
        server.load(new File("target/classes"));
        return run();
    }

    /** Feeds console lines to the server; returns what it printed since the last call. */
    String run(String... lines) throws UnsupportedEncodingException {
        for (String line : lines) {
            server.console(line);
        }
        String printed = out.toString("UTF-8");
        out.reset();
        return printed;
    }

    @AfterEach
    void restoreSystemOut() {
        System.setOut(systemOut);
    }
}
