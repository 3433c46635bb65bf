// Stands in for the app's SOAP web service (/MobileWebservicesV2.1/Webservice.asmx on webservice.example and ws.example)
// and the files, web pages and photo upload it serves: a small working server on the JDK's HttpServer. GetData's URLs reach it through
// the JVM's proxy properties (http.proxyHost, http.proxyPort), which start() sets.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebServiceStandIn {
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static Service service;
	static Path uploads;

	/** Starts the stand-in once per JVM on a free loopback port and points the JVM's HTTP proxy at it; returns the port. */
	public static synchronized int start() {
		String port = System.getProperty("standin.port");
		if (port == null) {
			port = String.valueOf(serve(0));
			System.setProperty("standin.port", port);
		}
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", port);
		return Integer.parseInt(port);
	}

	/** Brings the running stand-in (whichever test sandbox started it) back to seed.txt, then adds or replaces the given seed records. */
	public static void seed(String... records) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + start() + "/seed").openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(("\n" + String.join("\n", records)).getBytes(StandardCharsets.UTF_8));
			if (c.getResponseCode() != 200)
				throw new IOException("seed: " + c.getResponseCode());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		System.out.println("web service stand-in listening on port " + serve(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}

	static int serve(int port) {
		try {
			service = new Service(WebServiceStandIn.class.getResourceAsStream("seed.txt"));
			uploads = Files.createTempDirectory("standin-uploads");
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
			s.createContext("/", WebServiceStandIn::handle);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
			return s.getAddress().getPort();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), type = "text/plain; charset=utf-8";
		boolean post = "POST".equals(x.getRequestMethod()), soap = post && path.endsWith(".asmx");
		byte[] body = x.getRequestBody().readAllBytes(), out;
		int code = 200;
		String page;
		try {
			if (soap) {
				type = "application/soap+xml; charset=utf-8";
				out = soap(body).getBytes(StandardCharsets.UTF_8);
			} else if (post && path.equals("/seed")) {
				service = new Service(new SequenceInputStream(WebServiceStandIn.class.getResourceAsStream("seed.txt"), new ByteArrayInputStream(body)));
				out = new byte[0];
			} else if (post && path.startsWith("/upload")) {
				out = upload(x.getRequestHeaders().getFirst("Content-Type"), body).getBytes(StandardCharsets.US_ASCII);
			} else if ((page = service.page(path, query(x.getRequestURI().getRawQuery()))) != null) {
				type = "text/html; charset=utf-8";
				out = page.getBytes(StandardCharsets.UTF_8);
			} else {
				InputStream in = path.startsWith("/files/") ? WebServiceStandIn.class.getResourceAsStream("files/" + path.substring(7)) : null;
				if (in == null) {
					code = 404;
					out = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
				} else {
					String t = URLConnection.guessContentTypeFromName(path);
					type = t == null ? "application/octet-stream" : t.startsWith("text/") ? t + "; charset=utf-8" : t;
					out = in.readAllBytes();
					in.close();
				}
			}
		} catch (Exception e) {
			Service.LOG.warning(path + ": " + e);
			code = 500;
			out = (soap ? envelope("<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">"
					+ Service.esc(String.valueOf(e.getMessage())) + "</soap:Text></soap:Reason></soap:Fault>") : String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	/** Dispatches on the first element in Body, its child elements being the parameters (nil or missing: empty). */
	static String soap(byte[] body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement(), op = null;
		for (Element e : children(env))
			if ("Body".equals(e.getLocalName()))
				op = children(e).get(0);
		Map<String, String> q = new HashMap<>();
		for (Element e : children(op))
			q.put(e.getLocalName(), "true".equals(e.getAttributeNS(XSI, "nil")) ? "" : e.getTextContent());
		String m = op.getLocalName(), r = service.call(m, q);
		return envelope(r == null ? "<" + m + "Response xmlns=\"http://tempuri.org/\"/>"
				: "<" + m + "Response xmlns=\"http://tempuri.org/\"><" + m + "Result>" + r + "</" + m + "Result></" + m + "Response>");
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String p : raw == null ? new String[0] : raw.split("&"))
			q.put(URLDecoder.decode(p.replaceAll("=.*", ""), StandardCharsets.UTF_8), URLDecoder.decode(p.replaceAll("^[^=]*=?", ""), StandardCharsets.UTF_8));
		return q;
	}

	static List<Element> children(Element e) {
		List<Element> l = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				l.add((Element) n);
		return l;
	}

	static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"" + XSI
				+ "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
	}

	/** Keeps the file of a multipart POST's part "uploadimage" and answers with the name it is kept under. */
	static String upload(String contentType, byte[] body) throws IOException {
		String s = new String(body, StandardCharsets.ISO_8859_1), boundary = "\r\n--" + contentType.replaceAll(".*boundary=", "");
		Matcher m = Pattern.compile("name=\"uploadimage\"; filename=\"([^\"]*)\"").matcher(s);
		int from = s.indexOf("\r\n\r\n", m.find() ? m.end() : s.length()) + 4, to = s.indexOf(boundary, from);
		if (from < 4 || to < 0)
			throw new IOException("no uploadimage part");
		String name = System.currentTimeMillis() + "_" + new File(m.group(1)).getName();
		Files.write(uploads.resolve(name), Arrays.copyOfRange(body, from, to));
		Service.LOG.info("photo kept as " + uploads.resolve(name));
		return name;
	}
}
