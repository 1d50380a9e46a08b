package example.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game server behind HttpStore.HTTP_ADDRESS + "game.php", on 127.0.0.1 at a port
 * of its own. A post of userid, alias, score, pkname and mode gives a player without an id (-1)
 * the next id and keeps each player's best score per pkname and mode; a score below 0 only asks
 * for the ranking. The answer is the player's id on the first line, then the ranking, best first,
 * as id:alias:rank:score entries separated by "!".
 */
public class GameServer {
	private final HttpServer server;
	private final Map<String, Map<Integer, Entry>> boards = new HashMap<String, Map<Integer, Entry>>();
	private int lastId;

	private static class Entry {
		final int id;
		String alias;
		int score;

		Entry(int id, String alias, int score) {
			this.id = id;
			this.alias = alias;
			this.score = score;
		}
	}

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/game.php", this::handle);
		server.start();
	}

	/**
	 * The address to put in HttpStore.HTTP_ADDRESS.
	 */
	public String getAddress() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		try (InputStream in = exchange.getRequestBody()) {
			answer = answer(parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
		} catch (RuntimeException e) {
			answer = new byte[0];
			exchange.sendResponseHeaders(400, -1);
		}
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	synchronized String answer(Map<String, String> form) {
		int userid = Integer.parseInt(form.get("userid"));
		int score = Integer.parseInt(form.get("score"));
		String alias = form.getOrDefault("alias", "");
		Map<Integer, Entry> board = boards.computeIfAbsent(form.get("pkname") + ":" + form.get("mode"),
				key -> new LinkedHashMap<Integer, Entry>());
		if (userid < 0) {
			userid = ++lastId;
		}
		if (score >= 0) {
			Entry entry = board.get(userid);
			if (entry == null) {
				board.put(userid, new Entry(userid, alias, score));
			} else {
				entry.alias = alias;
				entry.score = Math.max(entry.score, score);
			}
		}
		List<Entry> ranking = new ArrayList<Entry>(board.values());
		ranking.sort((a, b) -> b.score - a.score);
		StringBuilder answer = new StringBuilder().append(userid).append('\n');
		for (int i = 0; i < ranking.size(); i++) {
			Entry entry = ranking.get(i);
			answer.append(i == 0 ? "" : "!").append(entry.id).append(':').append(entry.alias).append(':').append(i + 1)
					.append(':').append(entry.score);
		}
		return ranking.isEmpty() ? answer.toString() : answer.append('\n').toString();
	}
}
