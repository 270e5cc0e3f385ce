/*
 * Stand-in for the app's servers (www.butler.example phoneapi.php / steward.php / chat.php / cookie.php / web pages,
 * www.housekeeper.example phoneapi.php?a=..., chat-host.example:8080/ecimapi/PhoneIm, and the image and file hosts).
 * Listens on 127.0.0.1 ports 80 and 8080; stubs/hosts maps every host name of the app to 127.0.0.1.
 * The host name is not looked at: a request is routed by its script and action ("phoneapi.php/user_Login", the action
 * taken from the parameter action, a or act) or else by its path ("/ecimapi/PhoneIm/user/login"). Each area adds its
 * actions in its own file (Shell.java, ...) from a static add(Map) that main calls. Other paths: stored uploads, a
 * placeholder image for image paths, the seed's static pages, and GET /sms/inbox?tel=... (the codes "sent" by SMS).
 * Usage: java -cp <classes>:<gson> Backend <seed.json>
 */
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

	/** 一个接口动作：返回 JsonElement（JSON）、String（HTML 页面）或 byte[]（文件） */
	interface Action {
		Object run(Req r) throws Exception;
	}

	/** 一次请求：查询串与表单体的参数合在一起（表单体优先） */
	static class Req {
		String method, host, path, body;
		Map<String, String> p = new LinkedHashMap<String, String>();

		/** 参数值，没有时为 "" */
		String p(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}

		int i(String k, int def) {
			try {
				return Integer.parseInt(p(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	static final Map<String, Action> actions = new HashMap<String, Action>();

	public static void main(String[] args) throws Exception {
		Store.load(args.length > 0 ? args[0] : "stubs/seed.json");
		Shell.add(actions);
		Im.add(actions);
		Housekeeper.add(actions);
		Shop.add(actions);
		Orders.add(actions);
		Muc.add(actions);
		// 两个端口共用一个线程，请求依次处理，存储不必加锁
		java.util.concurrent.ExecutorService one = Executors.newSingleThreadExecutor();
		for (int port : new int[] { 80, 8080 }) {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port + 10000), 50);
			front(port, port + 10000);
			s.createContext("/", Backend::handle);
			s.setExecutor(one);
			s.start();
		}
		System.out.println("backend: " + actions.size() + " actions on 127.0.0.1:80 and :8080");
	}

	static void handle(HttpExchange ex) {
		try {
			Req r = read(ex);
			String script = r.path.substring(r.path.lastIndexOf('/') + 1);
			String act = !r.p("action").isEmpty() ? r.p("action") : !r.p("a").isEmpty() ? r.p("a") : r.p("act");
			Action a = actions.get(script + "/" + act);
			if (a == null)
				a = actions.get(r.path);
			Object out = a != null ? a.run(r) : file(r);
			System.out.println(r.method + " " + r.host + r.path + " " + r.p + (out == null ? " -> 404" : ""));
			if (out == null)
				send(ex, 404, "text/plain; charset=utf-8", ("no stand-in for " + r.path + " " + act).getBytes(StandardCharsets.UTF_8));
			else if (out instanceof JsonElement)
				send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
			else if (out instanceof String)
				send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 200, out == Store.placeholder ? "image/png" : type(r.path), (byte[]) out);
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	/** 不是接口动作时：SMS 收件箱、上传的文件、占位图片、种子里的静态页面 */
	static Object file(Req r) {
		if (r.path.equals("/sms/inbox"))
			return Store.inbox(r.p("tel"));
		byte[] b = Store.files.get(r.path.substring(1));
		if (b != null)
			return b;
		if (r.path.matches("(?i).*\\.(png|jpe?g|gif|bmp)$"))
			return Store.placeholder();
		return Store.staticPage(r.path);
	}

	static Req read(HttpExchange ex) throws Exception {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		r.host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
		r.path = ex.getRequestURI().getRawPath();
		// 请求行按 ISO-8859-1 读入，应用不编码就拼进地址的 UTF-8 字节要还原
		String q = ex.getRequestURI().getRawQuery();
		form(r, q == null ? null : new String(q.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			bo.write(buf, 0, n);
		r.body = new String(bo.toByteArray(), StandardCharsets.UTF_8);
		form(r, r.body);
		return r;
	}

	/** 解析 k=v&k=v；解不开的值原样保留 */
	static void form(Req r, String s) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				r.p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
		}
	}

	static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static String type(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png"))
			return "image/png";
		if (p.endsWith(".jpg") || p.endsWith(".jpeg"))
			return "image/jpeg";
		if (p.endsWith(".amr"))
			return "audio/amr";
		return "application/octet-stream";
	}

	static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}

	/**
	 * HttpServer 不收请求行里 URI 不允许的字符（应用不编码就拼进地址的 "|"，以及 UTF-8 里 0x80-0x9F 的字节），
	 * 所以端口前面有个转写：每个连接一个请求，请求行里这些字节写成 %XX，换成 Connection: close 转给 HttpServer，
	 * 回复读完后原样交回并关闭连接。
	 */
	static void front(int port, int inner) throws java.io.IOException {
		java.net.ServerSocket ss = new java.net.ServerSocket(port, 50, java.net.InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			while (true)
				try {
					java.net.Socket c = ss.accept();
					new Thread(() -> relay(c, inner)).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}).start();
	}

	static void relay(java.net.Socket c, int inner) {
		try (java.net.Socket b = new java.net.Socket("127.0.0.1", inner); java.net.Socket cc = c) {
			c.setSoTimeout(30000);
			InputStream in = c.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			int length = 0;
			for (boolean first = true;; first = false) {
				String line = readLine(in);
				if (line.isEmpty()) {
					break;
				}
				if (first) {
					StringBuilder l = new StringBuilder();
					for (byte x : line.getBytes(StandardCharsets.ISO_8859_1))
						l.append(x < 0 || "|{}^`\\\"<>".indexOf(x) >= 0 ? String.format("%%%02X", x & 0xff) : String.valueOf((char) x));
					line = l.toString();
				} else if (line.toLowerCase().startsWith("connection:")) {
					continue;
				} else if (line.toLowerCase().startsWith("content-length:")) {
					length = Integer.parseInt(line.substring(15).trim());
				}
				head.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
			}
			head.write("Connection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			byte[] body = new byte[length];
			for (int n = 0, r; n < length && (r = in.read(body, n, length - n)) > 0; n += r)
				;
			OutputStream out = b.getOutputStream();
			out.write(head.toByteArray());
			out.write(body);
			out.flush();
			InputStream back = b.getInputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = back.read(buf)) > 0;)
				c.getOutputStream().write(buf, 0, n);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String readLine(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int x; (x = in.read()) >= 0 && x != '\n';)
			if (x != '\r')
				line.write(x);
		return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
	}
}
