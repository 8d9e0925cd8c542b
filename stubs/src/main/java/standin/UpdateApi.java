// Stand-in for the plugin update API: a small HTTP server on loopback that answers
// GET /legacy/update.php?resource=N with the version published for N, and 404 for an unknown N.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class UpdateApi {
    private final HttpServer http;

    /** Serves the versions in the map, as they are at each request. */
    public UpdateApi(final Map<Integer, String> versions) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/legacy/update.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String version = null;
            if (query != null && query.matches("resource=\\d{1,9}")) {
                version = versions.get(Integer.valueOf(query.substring("resource=".length())));
            }
            byte[] body = (version == null ? "Invalid resource" : version).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    /** The base that the plugin's update check takes from the updatecheck.url property. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/legacy/update.php?resource=";
    }

    public void stop() {
        http.stop(0);
    }
}
