/*
 * Stand-in for the app's API server, on the JDK's HttpServer, for the README's start and the
 * tests: GET /videos answers a HotBean JSON built from a records JSON file, GET /files/<name>
 * serves that file from a folder, GET /report prints the report and answers {"result":true}.
 * Run: java stubs/server/apiserver/ApiServer.java RECORDS_JSON FILES_FOLDER [PORT]
 * The port defaults to the one that the app's api_base_url setting names.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ApiServer {

    public static final int PORT = 18089;

    public static void main(String[] args) throws IOException {
        int port = args.length > 2 ? Integer.parseInt(args[2]) : PORT;
        start(port, Paths.get(args[0]), Paths.get(args[1]));
        System.out.println("API server on http://127.0.0.1:" + port + "/");
    }

    public static HttpServer start(int port, final Path records, final Path files) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/videos", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // relative fileUrl and thumbUrl values become this server's /files/ URLs
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
                String list = new String(Files.readAllBytes(records), StandardCharsets.UTF_8)
                        .replaceAll("\"(fileUrl|thumbUrl)\"\\s*:\\s*\"(?!https?://)([^\"]+)\"", "\"$1\":\"" + base + "$2\"");
                send(exchange, 200, ("{\"result\":true,\"data\":{\"hasMore\":false,\"records\":" + list + "}}")
                        .getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = files.resolve(exchange.getRequestURI().getPath().substring("/files/".length()));
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            }
        });
        server.createContext("/report", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                System.out.println("report " + exchange.getRequestURI());
                send(exchange, 200, "{\"result\":true}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
