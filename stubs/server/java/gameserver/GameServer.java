package gameserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A stand-in for the game server, which can't be had. It answers the app's requests on path and
 * query alone, whatever the host: the app's URLs name many made-up hosts, and the JVM that runs
 * the app reaches this server as its HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=port;
 * see {@link #useAsProxy()}). It binds to 127.0.0.1 only.
 *
 * <p>Its data is gameserver/data.json on the class path (stubs/server/resources), its files are
 * under gameserver/static/ there. Answers, all JSON in UTF-8 except the files:
 * <ul>
 * <li>/gameapi/quiz/categories/?parentid=1: {"data":[{"id","status","name","sorting","image",
 * "parentid","recordCount"}]}, recordCount being the category's number of levels.</li>
 * <li>/gameapi/column/check/?id=1&amp;version=V&amp;type=2: {"status":1} when V differs from the
 * categories' version ({@link #setVersion}), else {"status":0}.</li>
 * <li>/gameapi/quiz/list/?parentid=1&amp;categoryid=N&amp;page=P: {"data":[levels]}, page P
 * (from 1) of category N's levels in level order, {@link #setPageSize} to a page.</li>
 * <li>/gameapi/quiz/words/?category=100&amp;word=W: {"data":[24 strings]}, each character of W
 * once and other characters, shuffled (the same order for the same W).</li>
 * <li>/gameapi/saveMobileuser/?uuid=U&amp;nickname=N&amp;goldcoin=G&amp;gamepoint=P...:
 * keeps the player (a known uuid is updated), {"status":1}; {"status":0} without a uuid.</li>
 * <li>/gameapi/mobileuser/top/?app=0: {"data":[{"niceName","goldCoin","gamePoint"}]}, most
 * levels first, then most coins; with uuid=U: {"rank":N}, U's place from 1, 0 when unknown.</li>
 * <li>any other path: the file at that path under gameserver/static/, or 404.</li>
 * </ul>
 */
public final class GameServer {

	private static final String DATA = "/gameserver/data.json";
	private static final String STATIC = "/gameserver/static";
	private static final int WORD_COUNT = 24;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer server;
	private final ExecutorService executor;

	private final List<JsonObject> categories = new ArrayList<>();
	/** Each category's levels in level order. */
	private final Map<Integer, List<JsonObject>> levels = new HashMap<>();
	private final String pool;
	/** The players by uuid, in the order they came. */
	private final Map<String, Player> players = new LinkedHashMap<>();

	private volatile String version;
	private boolean stopped;
	private volatile int pageSize = Integer.getInteger("gameserver.pageSize", 100);

	private static final class Player {
		final String uuid;
		String nickname;
		int goldcoin;
		int gamepoint;

		Player(String uuid) {
			this.uuid = uuid;
		}
	}

	private GameServer(int port) throws IOException {
		JsonObject data = loadData();
		version = data.get("version").getAsString();
		pool = data.get("pool").getAsString();
		for (JsonElement e : data.getAsJsonArray("categories")) {
			categories.add(e.getAsJsonObject());
		}
		for (JsonElement e : data.getAsJsonArray("topics")) {
			JsonObject t = e.getAsJsonObject();
			levels.computeIfAbsent(t.get("categoryid").getAsInt(), k -> new ArrayList<>()).add(t);
		}
		for (List<JsonObject> list : levels.values()) {
			list.sort(Comparator.comparingInt(t -> t.get("level").getAsInt()));
		}
		for (JsonElement e : data.getAsJsonArray("players")) {
			JsonObject p = e.getAsJsonObject();
			Player player = new Player(p.get("uuid").getAsString());
			player.nickname = p.get("nickname").getAsString();
			player.goldcoin = p.get("goldcoin").getAsInt();
			player.gamepoint = p.get("gamepoint").getAsInt();
			players.put(player.uuid, player);
		}

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "gameserver");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the stand-in on 127.0.0.1:port (0: a free port). */
	public static GameServer start(int port) {
		try {
			return new GameServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException("the stand-in game server could not start", e);
		}
	}

	/** The port it listens on. */
	public int port() {
		return server.getAddress().getPort();
	}

	/** Stops it at once; requests after this fail with a refused connection. Again: nothing. */
	public synchronized void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		server.stop(0);
		executor.shutdownNow();
	}

	/** The categories' version that the check compares the app's version with. */
	public void setVersion(String v) {
		version = v;
	}

	/** Levels to a page of /gameapi/quiz/list/ (100 unless set; also -Dgameserver.pageSize). */
	public void setPageSize(int n) {
		if (n < 1) {
			throw new IllegalArgumentException("page size " + n);
		}
		pageSize = n;
	}

	/**
	 * Makes this JVM's HTTP requests go through this server: http.proxyHost=127.0.0.1,
	 * http.proxyPort=port(), and http.nonProxyHosts empty so that no host (localhost neither)
	 * bypasses it.
	 */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		System.setProperty("http.nonProxyHosts", "");
	}

	/** Undoes {@link #useAsProxy()}. */
	public static void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("http.nonProxyHosts");
	}

	/** Starts it on args[0] (or a free port), prints the port and serves until killed. */
	public static void main(String[] args) {
		GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.port());
		System.out.flush();
		System.err.println("stand-in game server on 127.0.0.1:" + s.port()
				+ "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
	}

	// ---------------------------------------------------------------- requests

	private void handle(HttpExchange ex) throws IOException {
		try {
			// Through a proxy the request line has the absolute URI: only path and query count.
			URI uri = ex.getRequestURI();
			String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
			Map<String, String> q = query(uri.getRawQuery());
			String route = path.endsWith("/") && path.length() > 1
					? path.substring(0, path.length() - 1) : path;
			switch (route) {
			case "/gameapi/quiz/categories":
				json(ex, 200, categories(q));
				break;
			case "/gameapi/column/check":
				json(ex, 200, status(version.equals(q.get("version")) ? 0 : 1));
				break;
			case "/gameapi/quiz/list":
				json(ex, 200, list(q));
				break;
			case "/gameapi/quiz/words":
				json(ex, 200, words(q.getOrDefault("word", "")));
				break;
			case "/gameapi/saveMobileuser":
				json(ex, 200, status(saveUser(q) ? 1 : 0));
				break;
			case "/gameapi/mobileuser/top":
				json(ex, 200, q.containsKey("uuid") ? rank(q.get("uuid")) : top());
				break;
			default:
				file(ex, path);
			}
		} catch (NumberFormatException e) {
			JsonObject err = new JsonObject();
			err.addProperty("error", "bad number: " + e.getMessage());
			json(ex, 400, err);
		} catch (RuntimeException e) {
			JsonObject err = new JsonObject();
			err.addProperty("error", String.valueOf(e));
			json(ex, 500, err);
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null || raw.isEmpty()) {
			return q;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(decode(k), decode(v));
		}
		return q;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static int intParam(Map<String, String> q, String name, int dflt) {
		String v = q.get(name);
		return v == null || v.isEmpty() ? dflt : Integer.parseInt(v.trim());
	}

	private static JsonObject status(int status) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		return o;
	}

	private static JsonObject data(JsonArray data) {
		JsonObject o = new JsonObject();
		o.add("data", data);
		return o;
	}

	private JsonObject categories(Map<String, String> q) {
		JsonArray out = new JsonArray();
		String parent = q.get("parentid");
		for (JsonObject c : categories) {
			if (parent != null && c.get("parentid").getAsInt() != Integer.parseInt(parent.trim())) {
				continue;
			}
			JsonObject copy = c.deepCopy();
			copy.addProperty("recordCount",
					levels.getOrDefault(c.get("id").getAsInt(), List.of()).size());
			out.add(copy);
		}
		return data(out);
	}

	private JsonObject list(Map<String, String> q) {
		List<JsonObject> all = levels.getOrDefault(intParam(q, "categoryid", -1), List.of());
		int page = intParam(q, "page", 1);
		int size = pageSize;
		JsonArray out = new JsonArray();
		if (page >= 1) {
			long from = (long) (page - 1) * size;
			for (long i = from; i < from + size && i < all.size(); i++) {
				out.add(all.get((int) i).deepCopy());
			}
		}
		return data(out);
	}

	/** The answer's characters once each, other characters of the pool to 24, shuffled. */
	private JsonObject words(String word) {
		Set<Integer> chosen = new LinkedHashSet<>();
		word.codePoints().filter(c -> !Character.isWhitespace(c)).limit(WORD_COUNT)
				.forEach(chosen::add);
		int[] others = pool.codePoints().filter(c -> !chosen.contains(c)).distinct().toArray();
		Random random = new Random(word.hashCode());
		int start = others.length == 0 ? 0 : random.nextInt(others.length);
		for (int i = 0; i < others.length && chosen.size() < WORD_COUNT; i++) {
			chosen.add(others[(start + i) % others.length]);
		}
		List<String> list = new ArrayList<>();
		for (int c : chosen) {
			list.add(new String(Character.toChars(c)));
		}
		Collections.shuffle(list, random);
		JsonArray out = new JsonArray();
		list.forEach(out::add);
		return data(out);
	}

	private boolean saveUser(Map<String, String> q) {
		String uuid = q.get("uuid");
		if (uuid == null || uuid.isEmpty()) {
			return false;
		}
		synchronized (players) {
			Player p = players.computeIfAbsent(uuid, Player::new);
			if (q.containsKey("nickname")) {
				p.nickname = q.get("nickname");
			}
			p.goldcoin = intParam(q, "goldcoin", p.goldcoin);
			p.gamepoint = intParam(q, "gamepoint", p.gamepoint);
		}
		return true;
	}

	/** The players, most levels first, then most coins, then who came first. */
	private List<Player> ranking() {
		List<Player> list;
		synchronized (players) {
			list = new ArrayList<>(players.values());
		}
		list.sort(Comparator.comparingInt((Player p) -> p.gamepoint).reversed()
				.thenComparing(Comparator.comparingInt((Player p) -> p.goldcoin).reversed()));
		return list;
	}

	private JsonObject top() {
		JsonArray out = new JsonArray();
		for (Player p : ranking()) {
			JsonObject o = new JsonObject();
			o.addProperty("niceName", p.nickname == null ? "" : p.nickname);
			o.addProperty("goldCoin", p.goldcoin);
			o.addProperty("gamePoint", p.gamepoint);
			out.add(o);
		}
		return data(out);
	}

	private JsonObject rank(String uuid) {
		List<Player> list = ranking();
		int rank = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).uuid.equals(uuid)) {
				rank = i + 1;
				break;
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("rank", rank);
		return o;
	}

	// ---------------------------------------------------------------- answers

	private void json(HttpExchange ex, int code, JsonObject body) throws IOException {
		send(ex, code, "application/json; charset=utf-8",
				gson.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body)
			throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
		ex.sendResponseHeaders(code, head ? -1 : body.length);
		if (!head) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private void file(HttpExchange ex, String path) throws IOException {
		byte[] body = null;
		// Only plain file names: no "..", no folders.
		if (!path.contains("..") && !path.contains("\\") && !path.endsWith("/")
				&& path.substring(path.lastIndexOf('/') + 1).contains(".")) {
			try (InputStream in = GameServer.class.getResourceAsStream(STATIC + path)) {
				if (in != null) {
					body = in.readAllBytes();
				}
			}
		}
		if (body == null) {
			send(ex, 404, "text/plain; charset=utf-8",
					("not found: " + path + "\n").getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, contentType(path), body);
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (p.endsWith(".png")) {
			return "image/png";
		}
		if (p.endsWith(".mp3")) {
			return "audio/mpeg";
		}
		return "application/octet-stream";
	}

	private static JsonObject loadData() throws IOException {
		try (InputStream in = GameServer.class.getResourceAsStream(DATA)) {
			if (in == null) {
				throw new IOException(DATA + " is not on the class path (stubs/server/resources)");
			}
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
					.getAsJsonObject();
		}
	}
}
