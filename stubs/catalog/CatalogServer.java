// Stand-in for the catalog server that MainActivity asks for more apps (not reachable here): over
// HTTPS, it answers apps_v2.php with apps.json and serves the icons it names, all from the files
// beside this one, with the self-signed key that the build makes (target/catalog.p12).
// Run from the project root: java stubs/catalog/CatalogServer.java [port, 443 by default].
// Clients reach it as catalog.example through settings: -Djdk.net.hosts.file=stubs/catalog/hosts
// and a trust store holding its certificate (target/trust.p12).

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CatalogServer {
    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of("target/catalog.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Path folder = Path.of("stubs/catalog");
        server.createContext("/", exchange -> {
            Path name = Path.of(exchange.getRequestURI().getPath()).getFileName();
            Path file = folder.resolve(name == null || name.toString().equals("apps_v2.php") ? "apps.json" : name.toString());
            if (name == null || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".png") ? "image/png" : "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Catalog stand-in serving https://catalog.example:" + port + "/apps_v2.php");
    }
}
