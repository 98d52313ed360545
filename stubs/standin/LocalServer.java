// Stand-in for the outside HTTP servers the code posts to: the maker's purchase verification server
// (PurchaseVerifyTask) and the Jalrotra ad server (JalrotraRequestController). A test starts it on
// 127.0.0.1 at a free port and points the code's setting at url(); every request is answered 200
// with the body the test set, and the request bodies are kept.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalServer {
	public volatile String answer;
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final HttpServer _server;

	public LocalServer(String answer) throws IOException {
		this.answer = answer;
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		_server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				byte[] body = LocalServer.this.answer.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		_server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + _server.getAddress().getPort() + "/";
	}

	public void stop() {
		_server.stop(0);
	}
}
