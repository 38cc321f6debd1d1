// Stand-in for the app's content server, which can't be had: serves a folder of placeholder images
// under /API/Android/, with the JSON lists the app asks for built from the folder's contents at each request.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class ContentServer {
	private static final String PREFIX = "/API/Android/";

	private final File mFolder;
	private final HttpServer mServer;

	private ContentServer(File folder, int port) throws IOException {
		mFolder = folder;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext(PREFIX, this::handle);
		mServer.start();
	}

	public static ContentServer start(File folder, int port) throws IOException {
		return new ContentServer(folder, port);
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 18480;
		start(new File(args.length > 0 ? args[0] : "stubs/content"), port);
		System.out.println("Content server on http://127.0.0.1:" + port + PREFIX);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String rel = exchange.getRequestURI().getPath().substring(PREFIX.length());
		byte[] body = body(rel, exchange.getRequestHeaders().getFirst("Host"));
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String contentType = rel.endsWith(".php") ? "application/json" : URLConnection.guessContentTypeFromName(rel);
		exchange.getResponseHeaders().set("Content-Type", contentType == null ? "application/octet-stream" : contentType);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	// the response body for a path below PREFIX, or null when there is nothing there
	private byte[] body(String rel, String host) throws IOException {
		File file = new File(mFolder, rel);
		File parent = file.getParentFile();
		String name = file.getName();
		StringBuilder data = new StringBuilder();
		if (name.startsWith("list_") && name.endsWith(".php") && parent.isDirectory()) {
			String base = "http://" + host + PREFIX + rel.substring(0, rel.lastIndexOf('/') + 1);
			for (File dir : sorted(parent, true)) {
				File[] images = sorted(dir, false);
				String icon = images.length == 0 ? "" : base + dir.getName() + "/" + images[0].getName();
				data.append(data.length() == 0 ? "" : ", ").append("{\"name\": ").append(quote(dir.getName()))
						.append(", \"folder\": ").append(quote(dir.getName())).append(", \"link_icon\": ").append(quote(icon)).append("}");
			}
		} else if (name.equals("list.php") && parent.isDirectory()) {
			for (File image : sorted(parent, false)) {
				data.append(data.length() == 0 ? "" : ", ").append(quote(image.getName()));
			}
		} else {
			return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		}
		return ("{\"data\": [" + data + "]}").getBytes(StandardCharsets.UTF_8);
	}

	// sub-folders (dirs = true) or image files of a folder, sorted by name
	private static File[] sorted(File folder, boolean dirs) {
		File[] files = folder.listFiles(f -> dirs ? f.isDirectory() : f.isFile());
		Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
		return files;
	}

	private static String quote(String s) {
		return "\"" + s + "\"";
	}
}
