package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's feedback and push servers (conf.properties urlfeedback and baseUrl). It
 * listens on localhost, takes every form POST that WebService sends, prints it and appends it to a
 * file as one line, "path form-body", then answers 200.
 *
 * Start: java -cp target/classes stubserver.FeedbackServer [port] [file]
 * (defaults 8089 and target/received-forms.txt).
 */
public class FeedbackServer {

	public static HttpServer start(int port, final File received) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", (HttpExchange exchange) -> {
			InputStream in = exchange.getRequestBody();
			String line = exchange.getRequestURI().getPath() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(exchange.getRequestMethod() + " " + line);
			synchronized (FeedbackServer.class) {
				try (Writer out = new FileWriter(received, StandardCharsets.UTF_8, true)) {
					out.write(line + "\n");
				}
			}
			byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(answer);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File received = new File(args.length > 1 ? args[1] : "target/received-forms.txt");
		start(port, received);
		System.out.println("Listening on http://localhost:" + port + "/, forms go to " + received);
	}
}
