// Stand-in for the web servers the app fetches its own pages and files from (hosts in stubs/hosts): a local HTTPS
// server on port 443 of the address stubs/hosts gives localhost (127.0.0.1) that serves stubs/data/https/<host>/<path> with Content-Length. The JVM resolves the
// hosts to 127.0.0.1 (-Djdk.net.hosts.file) and trusts the build's keystore (-Djavax.net.ssl.*). Prayer-time
// sources are answered by PrayerTimeSources.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class HttpsStandIn {
    private static HttpsServer server;

    private HttpsStandIn() {}

    /** Runs the server in this process until it is ended (the tests start it as a process of its own). */
    public static void main(String[] args) throws Exception {
        start();
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance(System.getProperty("javax.net.ssl.keyStoreType", "PKCS12"));
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", HttpsStandIn::serve);
        s.start();
        server = s;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) host = "";
        int colon = host.indexOf(':');
        if (colon >= 0) host = host.substring(0, colon);
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8.name());
        File root = new File(System.getProperty("stubs.data"), "https/" + host).getCanonicalFile();
        File file = new File(root, path).getCanonicalFile();
        byte[] body;
        int status;
        String prayerTimes = PrayerTimeSources.answer(host, path, exchange.getRequestURI().getRawQuery());
        String venues = VenueSearch.answer(host, path, exchange.getRequestURI().getRawQuery());
        if (prayerTimes != null) {
            body = prayerTimes.getBytes(StandardCharsets.UTF_8);
            status = 200;
        } else if (venues != null) {
            body = venues.getBytes(StandardCharsets.UTF_8);
            status = 200;
        } else if (file.getPath().startsWith(root.getPath()) && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            status = 200;
        } else {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
