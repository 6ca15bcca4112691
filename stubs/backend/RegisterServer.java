// Stand-in for the settings and promo backend that PromoHelper.registerUser posts to (that server
// can't be reached here). It listens on 127.0.0.1 and answers every POST with the JSON file it was
// given. Run: java stubs/backend/RegisterServer.java PORT FILE
// and start the app with -Dregister.url=http://127.0.0.1:PORT/
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class RegisterServer {
    public static void main(String[] args) throws Exception {
        final byte[] answer = Files.readAllBytes(Paths.get(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            int status = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
            String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, status == 200 ? answer.length : -1);
            try (OutputStream body = exchange.getResponseBody()) {
                if (status == 200) {
                    body.write(answer);
                }
            }
        });
        server.start();
        System.out.println("register stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
