/*
 * Stand-in for the app's server, which can't be had: an HTTP server on 127.0.0.1 answering every
 * RequestUrl address (JSON POSTs under /jz/business/), the web pages under /hkwx/app/, the photo,
 * appliance and payment QR images, and the update file /teacher.apk. Point the app at it with
 * -Dcalrivio.server=http://127.0.0.1:PORT. Its data comes from /stub-data.json on the class path.
 */
package com.calrivio.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StubServer {
	private static final Pattern IMAGE = Pattern.compile("/img/(nannies|items)/(\\d+)\\.png");

	private final StubData data = new StubData();
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	private StubServer(int port) throws IOException {
		data.load();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a freshly seeded server on 127.0.0.1; port 0 takes a free port. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Drops every change and reloads the seed data. */
	public void reset() {
		data.load();
	}

	/** The version that versionNo answers (the seed has the app's own, "1.4"). */
	public void setVersion(String version) {
		try {
			data.setVersion(version);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The SMS code last made by sendYzm for this helper card, or null. */
	public String smsCode(String cardNo) {
		return data.smsCode(cardNo);
	}

	/** The push client id that bindMobileClientID bound to this manager, "" when none is. */
	public String clientId(String adminId) {
		return data.clientId(adminId);
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in server at http://127.0.0.1:" + s.port() + " (run the app with -Dcalrivio.server=http://127.0.0.1:" + s.port() + ")");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/jz/business/") && path.endsWith(".do")) {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String reply = data.call(path.substring("/jz/business/".length(), path.length() - 3), body);
				send(ex, reply == null ? 404 : 200, "application/json;charset=UTF-8", reply == null ? "{}" : reply);
				return;
			}
			Matcher image = IMAGE.matcher(path);
			if (image.matches() && data.has(image.group(1), image.group(2))) {
				send(ex, 200, "image/png", shape(image.group(1).equals("nannies"), Integer.parseInt(image.group(2))));
			} else if (path.startsWith("/qr/") && data.qrContent(path) != null) {
				send(ex, 200, "image/png", qr(data.qrContent(path)));
			} else if (path.equals("/teacher.apk")) {
				send(ex, 200, "application/vnd.android.package-archive", apk());
			} else {
				boolean post = ex.getRequestMethod().equals("POST");
				String page = data.page(path, query(ex.getRequestURI().getRawQuery()),
						post ? form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : null);
				send(ex, page == null ? 404 : 200, "text/html;charset=UTF-8", page == null ? "<p>not found</p>" : page);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e));
		}
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		form(raw == null ? "" : raw).forEach((k, v) -> q.put(k, v.get(0)));
		return q;
	}

	private static Map<String, List<String>> form(String raw) {
		Map<String, List<String>> f = new HashMap<>();
		for (String pair : raw.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				f.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return f;
	}

	/** A plain picture: a coloured disc for a housekeeper's photo, a coloured square for an appliance. */
	private static byte[] shape(boolean disc, int id) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 96, 96);
		g.setColor(Color.getHSBColor((id * 0.17f) % 1f, 0.6f, 0.85f));
		if (disc) {
			g.fillOval(8, 8, 80, 80);
		} else {
			g.fillRect(16, 16, 64, 64);
		}
		g.dispose();
		return png(img);
	}

	private static byte[] qr(String content) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) {
				img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		return png(img);
	}

	private static byte[] png(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Some bytes in the update file's place: not a package, so the app's signature check refuses it. */
	private static byte[] apk() {
		byte[] line = "stand-in update file, not an installable package\n".getBytes(StandardCharsets.US_ASCII);
		byte[] b = new byte[line.length * 1000];
		for (int i = 0; i < b.length; i++) {
			b[i] = line[i % line.length];
		}
		return b;
	}
}
