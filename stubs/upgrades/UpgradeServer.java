/*
 * Stand-in for the upgrade server, which can't be had here. It listens on
 * the port it is given and answers with the file under the folder it is
 * given that the request's path names, or 404 where there is no such file.
 */
package upgrades;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpgradeServer {
  public static HttpServer start(int port, final File folder)
      throws IOException {
    HttpServer server = HttpServer.create(
        new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", new HttpHandler() {
      public void handle(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath());
        if (file.isFile()) {
          exchange.sendResponseHeaders(200, file.length());
          Files.copy(file.toPath(), exchange.getResponseBody());
        } else {
          exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
      }
    });
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
    System.out.println("Serving " + args[1] + " on port "
        + server.getAddress().getPort());
  }
}
