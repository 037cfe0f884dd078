// Stand-in for the app's API server: a small HTTP server on this machine that answers the plugin's
// four requests from a data file of plans by id ({"detail", "matches", "history"}) and match
// details by product id ({"plans": {...}, "matchDetails": {...}}).
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ApiServer {
    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode data;
    private final HttpServer server;

    /**
     * Starts on 127.0.0.1 on a free port.
     */
    public ApiServer(File dataFile) throws IOException {
        data = mapper.readTree(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sale/plan/detail", exchange -> answer(exchange, plan(exchange).path("detail")));
        server.createContext("/sale/plan/matches", exchange -> answer(exchange, plan(exchange).path("matches")));
        server.createContext("/sale/plan/history", exchange -> answer(exchange, plan(exchange).path("history")));
        server.createContext("/sale/plan/match/detail", exchange ->
                answer(exchange, data.path("matchDetails").path(query(exchange, "productId"))));
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private JsonNode plan(HttpExchange exchange) {
        return data.path("plans").path(query(exchange, "planId"));
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2)
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
        }
        return "";
    }

    private void answer(HttpExchange exchange, JsonNode result) throws IOException {
        ObjectNode reply = mapper.createObjectNode();
        if (result.isMissingNode()) {
            reply.put("code", 404);
            reply.put("message", "没有找到 " + exchange.getRequestURI());
        } else {
            reply.put("code", 100);
            reply.put("message", "成功");
            reply.put("data", result);
        }
        byte[] body = mapper.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
