// Stand-in for the game's scores server (login.php, ranking.php, IAP.php), which can't be reached
// here: a plain JDK HTTP server on 127.0.0.1 that keeps every form posted to it, keeps each
// player's latest scores by UDID, and answers ranking.php the way GameState.run parses it:
// line 1 the poster's own rank, then five "name/score" lines (SCORE<RANKTYPE>, highest first).
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoresServer {
	static ScoresServer server;

	HttpServer http;
	public final List<Map<String, String>> posts = new ArrayList<>();		// 받은 폼 (PAGE = 페이지 이름)
	final Map<String, Map<String, String>> players = new LinkedHashMap<>();	// UDID -> 마지막 점수

	// 이 JVM 의 서버 하나
	public static synchronized ScoresServer get() {
		if (server == null)
			server = new ScoresServer();
		return server;
	}

	ScoresServer() {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		http.createContext("/", this::handle);
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
			if (kv.contains("="))
				form.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), StandardCharsets.UTF_8),
						URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), StandardCharsets.UTF_8));
		String page = ex.getRequestURI().getPath().substring(1);
		form.put("PAGE", page);
		posts.add(form);
		String answer = "";
		if (form.containsKey("SCORE0"))
			players.put(form.get("UDID"), form);
		if (page.equals("ranking.php"))
			answer = ranking(form);
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	String ranking(Map<String, String> form) {
		String key = "SCORE" + form.get("RANKTYPE");
		List<Map<String, String>> list = new ArrayList<>(players.values());
		list.sort((a, b) -> Long.compare(score(b, key), score(a, key)));
		StringBuilder b = new StringBuilder().append(list.indexOf(players.get(form.get("UDID"))) + 1).append('\n');
		for (int i = 0; i < 5; i++)
			b.append(i < list.size() ? list.get(i).get("USER_ID") + "/" + score(list.get(i), key) : "/").append('\n');
		return b.toString();
	}

	static long score(Map<String, String> player, String key) {
		try {
			return Long.parseLong(player.get(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
