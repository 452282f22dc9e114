/*
 * Answers each request from one XML document parsed at construction, through a JDK HTTP server
 * bound to loopback; handle picks the reply by path, and because it is synchronized, the guids map
 * and the outsideReports section that registrations and posted reports change are never touched by
 * two requests at once.
 */
package uk.gov.pelvalin.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Stand-in for the app's web service, which can't be had: a JDK HTTP server on loopback that
 * serves what the app's WebService calls, in the XML its vo classes read, from stub-data.xml.
 * Registrations and new reports are kept in memory while it runs.
 */
public class StubWebService {

	/** Reports further than this from the asked point are left out. */
	private static final double RADIUS_KM = 5;

	private final Document data;
	private final Map<String, String> guids = new HashMap<>();
	private final HttpServer server;

	public StubWebService(int port) throws Exception {
		data = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
				.parse(StubWebService.class.getResourceAsStream("/stub-data.xml"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
		try {
			switch (exchange.getRequestURI().getPath()) {
			case "/register":
				String guid = guids.computeIfAbsent(param(query, "installationId"), id -> UUID.randomUUID().toString());
				send(exchange, 200, "text/plain", guid.getBytes(StandardCharsets.UTF_8));
				return;
			case "/associations":
				sendXml(exchange, section("partners"));
				return;
			case "/association":
				Element partner = find("partner", "id", param(query, "id"));
				if (partner == null)
					break;
				Element withTheme = (Element) partner.cloneNode(true);
				NodeList schemes = withTheme.getElementsByTagName("colourScheme");
				for (int i = 0; i < schemes.getLength(); i++) {
					Element scheme = (Element) schemes.item(i);
					if (scheme.hasAttribute("logoUrl"))
						scheme.setAttribute("logoUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"
								+ scheme.getAttribute("logoUrl"));
				}
				sendXml(exchange, withTheme);
				return;
			case "/outsideReportTypes":
				sendXml(exchange, section("categories"));
				return;
			case "/outsideReports":
				sendXml(exchange, reportsAround(Double.parseDouble(param(query, "lat")),
						Double.parseDouble(param(query, "lon")), query.getOrDefault("exclude", new ArrayList<>())));
				return;
			case "/geocode":
				Element postcode = find("postcode", "code", param(query, "postcode"));
				if (postcode == null)
					break;
				Element location = data.createElement("postcodeLocation");
				location.setAttribute("coordinateLatWGS84", postcode.getAttribute("lat"));
				location.setAttribute("coordinateLongWGS84", postcode.getAttribute("lon"));
				sendXml(exchange, location);
				return;
			case "/outsideReport":
				sendXml(exchange, addReport(exchange));
				return;
			case "/logo":
			case "/outsideReportImage":
				sendImage(exchange, query);
				return;
			}
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Element section(String name) {
		return (Element) data.getElementsByTagName(name).item(0);
	}

	/**
	 * The element of that name whose attribute matches the value, ignoring case and spaces; null
	 * when none does.
	 */
	private Element find(String name, String attribute, String value) {
		NodeList elements = data.getElementsByTagName(name);
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			if (normalise(element.getAttribute(attribute)).equals(normalise(value)))
				return element;
		}
		return null;
	}

	private static String normalise(String value) {
		return value.replaceAll("\\s", "").toUpperCase();
	}

	private Element reportsAround(double lat, double lon, List<String> excludes) {
		Element result = data.createElement("outsideReports");
		NodeList reports = section("outsideReports").getElementsByTagName("outsideReport");
		for (int i = 0; i < reports.getLength(); i++) {
			Element report = (Element) reports.item(i);
			if (!excludes.contains(report.getAttribute("type"))
					&& distanceKm(lat, lon, Double.parseDouble(report.getAttribute("lat")),
							Double.parseDouble(report.getAttribute("lon"))) <= RADIUS_KM)
				result.appendChild(report.cloneNode(true));
		}
		return result;
	}

	private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/**
	 * Keeps the posted report with a new id and the time it came.
	 */
	private Element addReport(HttpExchange exchange) throws Exception {
		Element posted = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
				.parse(exchange.getRequestBody()).getDocumentElement();
		Element reports = section("outsideReports");
		int id = 0;
		NodeList kept = reports.getElementsByTagName("outsideReport");
		for (int i = 0; i < kept.getLength(); i++)
			id = Math.max(id, Integer.parseInt(((Element) kept.item(i)).getAttribute("reportId")));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S z");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Element report = (Element) data.importNode(posted, true);
		report.setAttribute("reportId", Integer.toString(id + 1));
		report.setAttribute("receivedAt", format.format(new Date()));
		report.setAttribute("hasImage", "false");
		reports.appendChild(report);
		return report;
	}

	/**
	 * A plain PNG of the size asked, in a colour of its id.
	 */
	private void sendImage(HttpExchange exchange, Map<String, List<String>> query) throws IOException {
		int width = Integer.parseInt(query.getOrDefault("width", List.of("320")).get(0));
		int height = Integer.parseInt(query.getOrDefault("height", List.of("240")).get(0));
		String id = query.getOrDefault("id", query.getOrDefault("partner", List.of("0"))).get(0);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((id.hashCode() % 12) / 12f, 0.5f, 0.7f);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, 200, "image/png", png.toByteArray());
	}

	private static void sendXml(HttpExchange exchange, Node node) throws Exception {
		StringWriter xml = new StringWriter();
		TransformerFactory.newDefaultInstance().newTransformer().transform(new DOMSource(node), new StreamResult(xml));
		send(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String param(Map<String, List<String>> query, String name) {
		List<String> values = query.get(name);
		return values == null ? null : values.get(0);
	}

	private static Map<String, List<String>> parseQuery(String rawQuery) {
		Map<String, List<String>> query = new HashMap<>();
		if (rawQuery != null)
			for (String pair : rawQuery.split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.computeIfAbsent(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
						.add(keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
		return query;
	}
}
