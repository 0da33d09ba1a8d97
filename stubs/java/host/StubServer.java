// Stands in for the point service (point.reading-rewards.example) and the popup-ads service
// (popupads.example). The app reaches it through http.proxyHost/http.proxyPort, so each request
// line holds the whole URL. Ads come from stubs/server/ads.txt, images from stubs/server/images/.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

	private static final String DATA_DIR = "stubs/server";
	private static final int FIRST_USE_FREE_POINTS = 5000;

	private static HttpServer server;
	private static final Map<String, Integer> points = new ConcurrentHashMap<String, Integer>();
	private static final Map<String, Integer> impressions = new ConcurrentHashMap<String, Integer>();
	private static final Map<String, Integer> clicks = new ConcurrentHashMap<String, Integer>();

	public static synchronized void start(int port) {
		if (server != null)
			return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				System.out.println("stub: " + ex.getRequestMethod() + " " + ex.getRequestURI());
				try {
					answer(ex);
				} finally {
					ex.close();
				}
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void reset() {
		points.clear();
		impressions.clear();
		clicks.clear();
	}

	public static Integer points(String uuid) {
		return points.get(uuid);
	}

	public static void setPoints(String uuid, int value) {
		points.put(uuid, value);
	}

	public static int impressions(String id) {
		Integer n = impressions.get(id);
		return n == null ? 0 : n;
	}

	public static int clicks(String id) {
		Integer n = clicks.get(id);
		return n == null ? 0 : n;
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		start(port);
		System.out.println("stub server on 127.0.0.1:" + port);
	}

	private static void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());

		// point service
		if (path.equals("/V2/PointService.asmx/GetPoint")) {
			Integer n = points.get(q.get("uuid"));
			if (n == null)
				xml(ex, "<Result ResultCount=\"0\" Message=\"No record\"/>");
			else
				xml(ex, "<Result ResultCount=\"1\" Message=\"Get successful!\"><point1>" + n + "</point1></Result>");
		} else if (path.equals("/V2/PointService.asmx/InsertUUID")) {
			if (!points.containsKey(q.get("uuid")))
				points.put(q.get("uuid"), FIRST_USE_FREE_POINTS);
			xml(ex, "<Result ResultCount=\"1\" Message=\"Insert successful!\"/>");
		} else if (path.equals("/V2/PointService.asmx/UpdatePoint")) {
			points.put(q.get("uuid"), Integer.parseInt(q.get("point1")));
			xml(ex, "<Result ResultCount=\"1\" Message=\"Update successful!\"/>");

		// popup-ads service
		} else if (path.equals("/adspopup.asmx/RequestAds")) {
			xml(ex, requestAds(Integer.parseInt(q.get("from")), Integer.parseInt(q.get("to"))));
		} else if (path.equals("/adspopup.asmx/InsertImpression")) {
			count(impressions, q.get("idads"));
			xml(ex, "<Result ResultCount=\"1\" Message=\"Insert successful!\"/>");
		} else if (path.equals("/adspopup.asmx/UpdateClick")) {
			count(clicks, q.get("idads"));
			xml(ex, "<Result ResultCount=\"1\" Message=\"Insert successful!\"/>");
		} else if (path.startsWith("/images/")) {
			File f = new File(DATA_DIR + "/images", path.substring("/images/".length()));
			if (f.isFile())
				send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
			else
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	// The app asks page by page: from=0&to=10, then 10..20, until a page holds no ad.
	// A page holds the ads at positions from+1 .. to; ResultCount is the number of all ads.
	private static String requestAds(int from, int to) throws IOException {
		List<String[]> ads = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(DATA_DIR, "ads.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0 && !line.startsWith("#"))
				ads.add(line.split("\\|", -1));
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<Result ResultCount=\"").append(ads.size()).append("\" Message=\"Get successful!\">");
		for (int i = from; i < to && i < ads.size(); i++) {
			String[] a = ads.get(i);
			sb.append("<vAd idads=\"").append(esc(a[0])).append("\">");
			sb.append("<adName>").append(esc(a[1])).append("</adName>");
			sb.append("<adDesc>").append(esc(a[2])).append("</adDesc>");
			sb.append("<adURL>").append(esc(a[3])).append("</adURL>");
			sb.append("<bMedia>").append(esc(a[4])).append("</bMedia>");
			sb.append("<mediaURL>").append(esc(a[5])).append("</mediaURL>");
			for (int j = 6; j + 2 < a.length; j += 3) {
				sb.append("<vProtext><text>").append(esc(a[j])).append("</text>");
				sb.append("<language>").append(esc(a[j + 1])).append("</language>");
				sb.append("<languagecode>").append(esc(a[j + 2])).append("</languagecode></vProtext>");
			}
			sb.append("</vAd>");
		}
		sb.append("</Result>");
		return sb.toString();
	}

	private static void count(Map<String, Integer> map, String id) {
		synchronized (map) {
			Integer n = map.get(id);
			map.put(id, n == null ? 1 : n + 1);
		}
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void xml(HttpExchange ex, String body) throws IOException {
		send(ex, 200, "text/xml; charset=utf-8",
				("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
