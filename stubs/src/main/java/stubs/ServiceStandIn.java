// Stand-in for the remote service that the account login and the send tasks talk to.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A small HTTP server on the loopback address that keeps user accounts given at its
 * start, logs them in with a token, keeps what each account is sent and hands on the
 * notifications of each account's phone:
 * <ul>
 * <li>POST /login, form body user=..&amp;password=.. : 200 with a token, 401 for a wrong user or password</li>
 * <li>POST /send?token=T&amp;name=N&amp;mode=M, body = the request text : 200 with a result message</li>
 * <li>POST /upload?token=T&amp;name=N&amp;file=F, body = the file's bytes : 200 with a result message</li>
 * <li>GET /received?user=U : one line per item received for that user, in order</li>
 * <li>POST /notify?user=U, body = the text : the user's phone reports a notification</li>
 * <li>POST /notifications?token=T : the notifications reported since the last call, one a line</li>
 * </ul>
 * An unknown token gives 401. Error bodies are plain UTF-8 text. Line breaks in a
 * received text are listed as the two characters \n.
 */
public class ServiceStandIn {
	private final int requestedPort;
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, List<String>> receivedItems = new HashMap<String, List<String>>();
	private final Map<String, List<String>> notifications = new HashMap<String, List<String>>();
	private HttpServer server;

	/**
	 * @param port the port to listen on, 0 for any free one
	 * @param accounts the accounts, each as user:password
	 */
	public ServiceStandIn(int port, String... accounts) {
		requestedPort = port;
		for (String account : accounts) {
			int colon = account.indexOf(':');
			if (colon <= 0) throw new IllegalArgumentException("account must be user:password: " + account);
			passwords.put(account.substring(0, colon), account.substring(colon + 1));
		}
	}

	public synchronized void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					dispatch(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
	}

	public synchronized int getPort() {
		return server != null ? server.getAddress().getPort() : requestedPort;
	}

	/** The address to give the program in the mpd.service setting. */
	public String getBaseUrl() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort();
	}

	/** The items received for the user, as GET /received lists them. */
	public List<String> received(String user) {
		synchronized (receivedItems) {
			List<String> items = receivedItems.get(user);
			return items != null ? new ArrayList<String>(items) : new ArrayList<String>();
		}
	}

	/** Reports a notification of the user's phone, as POST /notify does. */
	public void addNotification(String user, String text) {
		add(notifications, user, text.replaceAll("\\R", " "));
	}

	private static void add(Map<String, List<String>> lists, String user, String item) {
		synchronized (lists) {
			List<String> list = lists.get(user);
			if (list == null) {
				list = new ArrayList<String>();
				lists.put(user, list);
			}
			list.add(item);
		}
	}

	private static String lines(List<String> items) {
		StringBuilder text = new StringBuilder();
		for (String item : items) {
			text.append(item).append('\n');
		}
		return text.toString();
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
		if (path.equals("/login") && method.equals("POST")) {
			Map<String, String> form = parseForm(new String(readBody(exchange), StandardCharsets.UTF_8));
			String user = form.get("user");
			String password = form.get("password");
			String expected = user != null ? passwords.get(user) : null;
			if (expected == null || !expected.equals(password)) {
				reply(exchange, 401, "Wrong user name or password");
				return;
			}
			String token = UUID.randomUUID().toString();
			synchronized (tokens) {
				tokens.put(token, user);
			}
			reply(exchange, 200, token);
		} else if ((path.equals("/send") || path.equals("/upload") || path.equals("/notifications")) && method.equals("POST")) {
			String user;
			synchronized (tokens) {
				user = query.get("token") != null ? tokens.get(query.get("token")) : null;
			}
			byte[] body = readBody(exchange);
			if (user == null) {
				reply(exchange, 401, "Not logged in: unknown session");
				return;
			}
			if (path.equals("/notifications")) {
				List<String> items;
				synchronized (notifications) {
					items = notifications.remove(user);
				}
				reply(exchange, 200, items != null ? lines(items) : "");
				return;
			}
			String name = value(query, "name");
			String item;
			String result;
			if (path.equals("/send")) {
				String text = new String(body, StandardCharsets.UTF_8);
				item = "send " + name + " " + value(query, "mode") + " " + text.replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");
				result = "Sent " + text.length() + " characters to " + user;
			} else {
				String file = value(query, "file");
				item = "upload " + name + " " + file + " " + body.length;
				result = "Received " + file + " (" + body.length + " bytes) for " + user;
			}
			add(receivedItems, user, item);
			reply(exchange, 200, result);
		} else if (path.equals("/received") && method.equals("GET")) {
			reply(exchange, 200, lines(received(value(query, "user"))));
		} else if (path.equals("/notify") && method.equals("POST")) {
			addNotification(value(query, "user"), new String(readBody(exchange), StandardCharsets.UTF_8));
			reply(exchange, 200, "");
		} else if (path.matches("/(login|send|upload|received|notify|notifications)")) {
			reply(exchange, 405, "Method not allowed: " + method);
		} else {
			reply(exchange, 404, "Not found: " + path);
		}
	}

	private static String value(Map<String, String> params, String key) {
		String value = params.get(key);
		return value != null ? value : "";
	}

	private static Map<String, String> parseForm(String text) {
		Map<String, String> params = new HashMap<String, String>();
		if (text == null || text.length() == 0) return params;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq >= 0 ? pair.substring(0, eq) : pair;
			String value = eq >= 0 ? pair.substring(eq + 1) : "";
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	private static byte[] readBody(HttpExchange exchange) throws IOException {
		return exchange.getRequestBody().readAllBytes();
	}

	private static void reply(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length > 0 ? bytes.length : -1);
		if (bytes.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
		}
	}

	/**
	 * Runs the stand-in until the process ends: {@code <port> <user>:<password> [<user>:<password> ...]}.
	 */
	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java stubs.ServiceStandIn <port> <user>:<password> [<user>:<password> ...]");
			System.exit(2);
		}
		String[] accounts = new String[args.length - 1];
		System.arraycopy(args, 1, accounts, 0, accounts.length);
		ServiceStandIn service = new ServiceStandIn(Integer.parseInt(args[0]), accounts);
		service.start();
		System.out.println("Service stand-in listening at " + service.getBaseUrl());
	}
}
