package co.raldevex.qiblacompassarabic;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import standin.HttpsStandIn;

/**
 * Starts the local HTTPS stand-in before the tests run (named in surefire's configuration), as a process of its
 * own: in the test JVM, Robolectric's security provider would serve the server's side of the handshake too.
 */
public class StandInServerListener extends RunListener {
    private Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        for (String property : new String[] {"stubs.data", "jdk.net.hosts.file", "javax.net.ssl.keyStore",
                "javax.net.ssl.keyStorePassword", "javax.net.ssl.keyStoreType"}) {
            command.add("-D" + property + "=" + System.getProperty(property));
        }
        command.add("-cp");
        // the stand-in's own classes and the libraries it uses (adhan and timeshape for the prayer-time sources)
        command.add(System.getProperty("surefire.test.class.path"));
        command.add(HttpsStandIn.class.getName());
        server = new ProcessBuilder(command).inheritIO().start();
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket(InetAddress.getByName("localhost"), 443)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the HTTPS stand-in did not start");
    }

    @Override
    public void testRunFinished(Result result) {
        server.destroy();
    }
}
