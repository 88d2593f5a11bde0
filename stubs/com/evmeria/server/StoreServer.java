/*
 * Stands in for the theme store's server (ServerUrls' base ".../Lockscreen/"), which can't be had.
 * JDK com.sun.net.httpserver only, loopback only. Every reply is computed from the request and the
 * catalogue file (stubs/com/evmeria/server/catalogue.json under the working directory): themes, tags,
 * subjects, notices, records, config sections, DIY categories, accounts. Files of that folder are served under
 * "file/" with Range support.
 */
package com.evmeria.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

@SuppressWarnings("unchecked")
public class StoreServer {

	private final File dir;
	private final Map<String, Object> cat;
	private final String base;
	private final Map<String, Integer> goods = new TreeMap<>();
	private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	/** Each device's (android_id's) current account: the key of its entry in users. */
	private final Map<String, String> devices = new HashMap<>();
	/** Event lines posted to log_data, kept in order. */
	private final List<String> logs = Collections.synchronizedList(new ArrayList<>());

	private StoreServer(File dir, String base) throws IOException {
		this.dir = dir;
		this.base = base;
		this.cat = (Map<String, Object>) parse(new String(Files.readAllBytes(new File(dir, "catalogue.json").toPath()), StandardCharsets.UTF_8));
	}

	/** Starts it alone: java stubs/com/evmeria/server/StoreServer.java [port] */
	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	/** Binds 127.0.0.1 on the port (0 = a free one) and returns the base URL for lock.server. */
	public static String start(int port) throws IOException {
		File dir = new File("stubs/com/evmeria/server");
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/Lockscreen/";
		StoreServer s = new StoreServer(dir, base);
		// what arrived at log_data, for a host in the same process (any class loader) to read
		System.getProperties().put("store.logs:" + base, s.logs);
		http.createContext("/Lockscreen/", x -> {
			try {
				s.handle(x);
			} catch (Exception e) {
				e.printStackTrace();
				x.sendResponseHeaders(500, -1);
			} finally {
				x.close();
			}
		});
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "store-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		return base;
	}

	private void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath().substring("/Lockscreen/".length());
		if (path.startsWith("file/")) {
			sendFile(x, path.substring(5));
			return;
		}
		Map<String, String> q = new HashMap<>();
		form(x.getRequestURI().getRawQuery(), q);
		form(new String(readAll(x.getRequestBody()), StandardCharsets.UTF_8), q);
		String xml = weather(path, q);
		if (xml != null) {
			byte[] body = xml.getBytes(StandardCharsets.UTF_8);
			x.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			return;
		}
		if (path.equals("json")) q.putIfAbsent("query", x.getRemoteAddress().getAddress().getHostAddress());
		Map<String, Object> r = reply(path.endsWith("/") ? path.substring(0, path.length() - 1) : path, q);
		byte[] body = (r == null ? "{\"status\":0,\"msg\":\"no such endpoint\"}" : json(r)).getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		x.sendResponseHeaders(r == null ? 404 : 200, body.length);
		x.getResponseBody().write(body);
	}

	private Map<String, Object> reply(String ep, Map<String, String> q) {
		Map<String, Object> r = head(1, "ok");
		List<Map<String, Object>> themes = list("themes");
		switch (ep) {
		case "getLockFunList": {
			Map<String, Object> d = new LinkedHashMap<>();
			for (Object t : (List<?>) parse(q.getOrDefault("type", "[]"))) {
				Object v = section((String) t, q);
				if (v != null) d.put((String) t, conv(v));
			}
			r.put("data", d);
			return r;
		}
		case "_list": {
			List<Map<String, Object>> l = q.containsKey("subjectid") ? having(themes, "subjects", num(q.get("subjectid"))) : themes;
			String by = (String) ((Map<?, ?>) cat.get("lists")).get(q.getOrDefault("ident", "").toLowerCase());
			return page(r, by == null ? l : sorted(l, by), q);
		}
		case "getAppByTag":
			return page(r, having(themes, "tags", num(q.get("id"))), q);
		case "recommend": {
			List<Map<String, Object>> l = sorted(themes, "download_num");
			int n = q.containsKey("count") ? num(q.get("count")) : l.size();
			r.put("data", conv(l.subList(0, Math.min(n, l.size()))));
			return r;
		}
		case "update":
			r.put("data", conv(newer((List<?>) parse(q.get("data")))));
			return r;
		case "notification2":
			r.put("data", conv(notices(q.get("date"))));
			return r;
		case "detail":
		case "getgameApp": {
			Map<String, Object> t = find(q.containsKey("package") ? "pkg_name" : "id", q.containsKey("package") ? q.get("package") : q.get("appid"));
			if (t == null) return head(0, "no such theme");
			r.put("data", conv(t));
			return r;
		}
		case "subject":
			r.put("data", conv(having(subjects(), "subject_id", num(q.get("id")))));
			return r;
		case "getAppXml": {
			// an empty pkg_name asks for the client's own pack (config "xml")
			Map<String, Object> t = "".equals(q.get("pkg_name")) ? (Map<String, Object>) cat.get("config") : find("pkg_name", q.get("pkg_name"));
			if (t == null || t.get("xml") == null) return head(0, "no strings pack");
			r.put("data", conv(t.get("xml")));
			return r;
		}
		case "good": {
			Map<?, ?> sub = (Map<?, ?>) ((Map<?, ?>) parse(q.get("data"))).get("subject");
			synchronized (goods) {
				if (sub != null) for (Map.Entry<?, ?> e : sub.entrySet()) goods.merge((String) e.getKey(), num(e.getValue()), Integer::sum);
				r.put("data", Collections.singletonMap("subject", new TreeMap<>(goods)));
			}
			return r;
		}
		case "log_conf":
			r.put("data", ((Map<?, ?>) cat.get("config")).get("log"));
			return r;
		case "log_data":
			if (q.get("value") == null || q.get("value").isEmpty()) return head(0, "no value");
			logs.add(q.get("value"));
			return r;
		case "user_update": {
			String device = String.valueOf(q.get("android_id"));
			synchronized (users) {
				// an email puts the device on that account; without one the device's current account changes (its own at first)
				String key = q.containsKey("email") ? q.get("email") : devices.getOrDefault(device, device);
				devices.put(device, key);
				// a new account: its own client id and no coins yet
				Map<String, Object> u = users.computeIfAbsent(key, k -> new LinkedHashMap<>(Map.of("clientId", "c" + (users.size() + 1), "amount", 0)));
				if (q.containsKey("email")) u.put("email", q.get("email"));
				if (q.containsKey("nname")) u.put("nname", q.get("nname"));
				r.put("data", new LinkedHashMap<>(u));
			}
			return r;
		}
		case "json": {
			// IP location (ip-api.com's reply shape): the city whose "ip" is the caller's address or ?query=
			Map<String, Object> c = city("ip", q.get("query"));
			Map<String, Object> j = new LinkedHashMap<>();
			j.put("status", c == null ? "fail" : "success");
			if (c == null) j.put("message", "no such address");
			else for (String k : new String[] {"city", "country", "lat", "lon"}) j.put(k, c.get(k.equals("city") ? "name" : k));
			j.put("query", q.get("query"));
			return j;
		}
		case "diyCategory": // DIY categories of one type (id), each with its resource pack in "app_id"
			r.put("data", Collections.singletonMap("data", conv(having(list("diy_packs"), "type", num(q.get("id"))))));
			return r;
		case "event_list":
			return page(r, q.containsKey("type") ? having(list("records"), "type", num(q.get("type"))) : list("records"), q);
		default:
			return null;
		}
	}

	/**
	 * Yahoo weather from "cities": the YQL place search (woeid of the city in text="...") and the forecast RSS of
	 * w=woeid in u=f|c (catalogue degrees are Celsius). Null for other paths.
	 */
	private String weather(String path, Map<String, String> q) {
		if (path.equals("v1/public/yql")) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("text=\"([^\"]*)\"").matcher(q.getOrDefault("q", ""));
			Map<String, Object> c = m.find() ? city("name", m.group(1)) : null;
			return "<?xml version=\"1.0\"?><query count=\"" + (c == null ? 0 : 1) + "\"><results>" + (c == null ? "" : "<place><woeid>"
					+ c.get("woeid") + "</woeid><name>" + c.get("name") + "</name><country>" + c.get("country") + "</country></place>") + "</results></query>";
		}
		if (!path.equals("forecastrss")) return null;
		Map<String, Object> c = city("woeid", q.get("w"));
		if (c == null) return "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Yahoo! Weather - Error</title><item><title>City not found</title></item></channel></rss>";
		boolean f = !"c".equals(q.get("u"));
		List<?> days = (List<?>) c.get("forecast");
		Map<?, ?> today = (Map<?, ?>) days.get(0);
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"><channel><title>Yahoo! Weather - ")
				.append(c.get("name")).append("</title><yweather:location city=\"").append(c.get("name")).append("\" country=\"").append(c.get("country"))
				.append("\"/><yweather:units temperature=\"").append(f ? "F" : "C").append("\"/><item><title>Conditions for ").append(c.get("name"))
				.append("</title><yweather:condition text=\"").append(today.get("text")).append("\" temp=\"").append(deg((num(today.get("low")) + num(today.get("high"))) / 2, f)).append("\"/>");
		for (Object o : days) {
			Map<?, ?> d = (Map<?, ?>) o;
			b.append("<yweather:forecast day=\"").append(d.get("day")).append("\" low=\"").append(deg(d.get("low"), f)).append("\" high=\"")
					.append(deg(d.get("high"), f)).append("\" text=\"").append(d.get("text")).append("\"/>");
		}
		return b.append("</item></channel></rss>").toString();
	}

	private Map<String, Object> city(String key, String value) {
		for (Map<String, Object> c : list("cities")) if (value != null && value.equalsIgnoreCase(String.valueOf(c.get(key)))) return c;
		return null;
	}

	private static long deg(Object celsius, boolean fahrenheit) {
		return fahrenheit ? Math.round(num(celsius) * 9 / 5.0 + 32) : num(celsius);
	}

	/**
	 * One getLockFunList section: tags, subjects, new-theme counts, updates and the device's current account (left
	 * out when it has none) are computed; others come from "config".
	 */
	private Object section(String type, Map<String, String> q) {
		switch (type) {
		case "tag":
			return cat.get("tags");
		case "subject":
			return subjects();
		case "login":
			synchronized (users) {
				String key = devices.get(String.valueOf(q.get("android_id")));
				return key == null ? null : new LinkedHashMap<>(users.get(key));
			}
		case "pkgs":
			return q.containsKey("pkgs") ? newer((List<?>) parse(q.get("pkgs"))) : null;
		case "has_new": {
			long since = q.containsKey("update_time") ? Long.parseLong(q.get("update_time")) : -1;
			Map<String, Object> counts = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) cat.get("lists")).entrySet()) {
				if (!"update_time".equals(e.getValue())) continue;
				int n = 0;
				for (Map<String, Object> t : list("themes")) if (time((String) t.get("update_time"), "yyyy-MM-dd") > since) n++;
				counts.put((String) e.getKey(), n);
			}
			return counts;
		}
		default:
			return ((Map<?, ?>) cat.get("config")).get(type);
		}
	}

	/** Subjects with app_ids "1,2" made from the themes that name them. */
	private List<Map<String, Object>> subjects() {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> s : list("subjects")) {
			StringJoiner ids = new StringJoiner(",");
			for (Map<String, Object> t : having(list("themes"), "subjects", num(s.get("subject_id")))) ids.add(String.valueOf(t.get("id")));
			Map<String, Object> m = new LinkedHashMap<>(s);
			m.put("app_ids", ids.toString());
			out.add(m);
		}
		return out;
	}

	/** Catalogue themes and apps whose ver_code is above the posted one for the same pkg_name. */
	private List<Map<String, Object>> newer(List<?> posted) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Object o : posted) {
			Map<?, ?> p = (Map<?, ?>) o;
			Map<String, Object> t = find("pkg_name", String.valueOf(p.get("pkg_name")));
			if (t != null && num(t.get("ver_code")) > num(p.get("ver_code"))) out.add(t);
		}
		return out;
	}

	/** Notices whose stime..etime window meets the day asked for (yyyyMMdd). */
	private List<Map<String, Object>> notices(String date) {
		long day = time(date, "yyyyMMdd");
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> n : list("notices")) {
			if (time((String) n.get("stime"), "yyyy-MM-dd HH:mm:ss") < day + 86400000L && time((String) n.get("etime"), "yyyy-MM-dd HH:mm:ss") >= day) out.add(n);
		}
		return out;
	}

	private Map<String, Object> page(Map<String, Object> r, List<Map<String, Object>> l, Map<String, String> q) {
		int page = Math.max(1, q.containsKey("page") ? num(q.get("page")) : 1);
		int size = q.containsKey("pagesize") ? Math.max(1, num(q.get("pagesize"))) : 18;
		int from = Math.min(l.size(), (page - 1) * size), to = Math.min(l.size(), from + size);
		r.put("page_next", to < l.size());
		r.put("data", conv(l.subList(from, to)));
		return r;
	}

	private Map<String, Object> find(String key, String value) {
		List<Map<String, Object>> all = new ArrayList<>(list("themes"));
		all.addAll(list("apps"));
		for (Map<String, Object> t : all) if (value != null && value.equals(String.valueOf(t.get(key)))) return t;
		return null;
	}

	/** Entries whose field equals id or, for a list field, holds it. */
	private static List<Map<String, Object>> having(List<Map<String, Object>> l, String field, int id) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : l) {
			Object v = m.get(field);
			boolean hit = v instanceof List ? ((List<?>) v).stream().anyMatch(o -> num(o) == id) : v != null && num(v) == id;
			if (hit) out.add(m);
		}
		return out;
	}

	/** Highest value of the field first (strings compare as text, e.g. "yyyy-MM-dd"). */
	private static List<Map<String, Object>> sorted(List<Map<String, Object>> l, String field) {
		List<Map<String, Object>> out = new ArrayList<>(l);
		out.sort((a, b) -> {
			Object x = a.get(field), y = b.get(field);
			if (x instanceof Number && y instanceof Number) return Double.compare(((Number) y).doubleValue(), ((Number) x).doubleValue());
			return String.valueOf(y).compareTo(String.valueOf(x));
		});
		return out;
	}

	private List<Map<String, Object>> list(String key) {
		Object v = cat.get(key);
		return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
	}

	/**
	 * Copy for a reply: catalogue-only keys (tags, subjects, xml) dropped, a file name in a *url, *Url or
	 * *_image field becomes a URL under file/, screen_shots lists are joined "a,b", and a local
	 * down_url file gives pkg_size and md5.
	 */
	private Object conv(Object v) {
		if (v instanceof List) {
			List<Object> out = new ArrayList<>();
			for (Object o : (List<?>) v) out.add(conv(o));
			return out;
		}
		if (!(v instanceof Map)) return v;
		Map<String, Object> out = new LinkedHashMap<>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
			String k = (String) e.getKey();
			Object o = e.getValue();
			if (k.equals("tags") || k.equals("subjects") || k.equals("xml")) continue;
			if (k.equals("screen_shots") && o instanceof List) {
				StringJoiner j = new StringJoiner(",");
				for (Object s : (List<?>) o) j.add(url((String) s));
				o = j.toString();
			} else if (o instanceof String && (k.toLowerCase().endsWith("url") || k.endsWith("_image"))) {
				o = url((String) o);
			}
			out.put(k, conv(o));
		}
		Object down = ((Map<?, ?>) v).get("down_url");
		if (down instanceof String && !((String) down).contains("://") && new File(dir, (String) down).isFile()) {
			File f = new File(dir, (String) down);
			out.putIfAbsent("pkg_size", f.length());
			out.putIfAbsent("md5", md5(f));
		}
		return out;
	}

	private String url(String name) {
		return name.isEmpty() || name.contains("://") || !new File(dir, name).isFile() ? name : base + "file/" + name;
	}

	/** Serves a file of the folder; "Range: bytes=a-b" gives 206 with Content-Range. */
	private void sendFile(HttpExchange x, String name) throws IOException {
		File f = new File(dir, URLDecoder.decode(name, "UTF-8"));
		if (name.contains("..") || name.endsWith(".java") || !f.isFile()) {
			x.sendResponseHeaders(404, -1);
			return;
		}
		long len = f.length(), from = 0, to = len - 1;
		int code = 200;
		String range = x.getRequestHeaders().getFirst("Range");
		if (range != null) {
			String[] p = range.substring(6).split("-");
			from = Long.parseLong(p[0]);
			to = Math.min(to, Long.parseLong(p[1]));
			if (from > to) {
				x.getResponseHeaders().set("Content-Range", "bytes */" + len);
				x.sendResponseHeaders(416, -1);
				return;
			}
			code = 206;
			x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		}
		x.getResponseHeaders().set("Accept-Ranges", "bytes");
		x.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
		long n = to - from + 1;
		x.sendResponseHeaders(code, n);
		try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
			in.seek(from);
			OutputStream out = x.getResponseBody();
			// a slow link when -Dstore.rate (bytes a second) is set: a quarter of it every 250 ms
			int rate = Integer.getInteger("store.rate", 0);
			byte[] buf = new byte[rate > 0 ? Math.max(1, rate / 4) : 8192];
			for (int k; n > 0 && (k = in.read(buf, 0, (int) Math.min(buf.length, n))) > 0; n -= k) {
				out.write(buf, 0, k);
				if (rate > 0) pause(out);
			}
		}
	}

	private static void pause(OutputStream out) throws IOException {
		out.flush();
		try {
			Thread.sleep(250);
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}

	private static Map<String, Object> head(int status, String msg) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("status", status);
		r.put("msg", msg);
		return r;
	}

	private static void form(String s, Map<String, String> q) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			q.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
		return b.toByteArray();
	}

	private static int num(Object o) {
		return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o).trim());
	}

	private static long time(String s, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(s).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	private static String md5(File f) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte d : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) b.append(String.format("%02x", d));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// A small JSON reader and writer (maps, lists, strings, numbers, booleans, null).

	static Object parse(String s) {
		int[] p = {0};
		return value(s, p);
	}

	private static Object value(String s, int[] p) {
		skip(s, p);
		char c = s.charAt(p[0]);
		if (c == '{' || c == '[') {
			boolean obj = c == '{';
			Map<String, Object> m = new LinkedHashMap<>();
			List<Object> l = new ArrayList<>();
			p[0]++;
			skip(s, p);
			if (s.charAt(p[0]) == (obj ? '}' : ']')) {
				p[0]++;
			} else {
				do {
					if (obj) {
						String k = (String) value(s, p);
						skip(s, p);
						p[0]++; // ':'
						m.put(k, value(s, p));
					} else {
						l.add(value(s, p));
					}
					skip(s, p);
				} while (s.charAt(p[0]++) == ',');
			}
			return obj ? m : l;
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			for (p[0]++; (c = s.charAt(p[0]++)) != '"'; ) {
				if (c == '\\') {
					c = s.charAt(p[0]++);
					if (c == 'u') {
						c = (char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16);
						p[0] += 4;
					} else {
						c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
					}
				}
				b.append(c);
			}
			return b.toString();
		}
		int start = p[0];
		while (p[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(p[0])) < 0) p[0]++;
		String w = s.substring(start, p[0]);
		if (w.equals("true") || w.equals("false")) return Boolean.valueOf(w);
		if (w.equals("null")) return null;
		return w.matches("-?\\d+") ? (Object) Long.valueOf(w) : (Object) Double.valueOf(w);
	}

	private static void skip(String s, int[] p) {
		while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) p[0]++;
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	private static void write(StringBuilder b, Object o) {
		if (o instanceof Map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				b.append(sep);
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (o instanceof List) {
			b.append('[');
			String sep = "";
			for (Object e : (List<?>) o) {
				b.append(sep);
				write(b, e);
				sep = ",";
			}
			b.append(']');
		} else if (o instanceof String) {
			b.append('"');
			for (char c : ((String) o).toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		} else {
			b.append(o);
		}
	}
}
