package uk.gov.pelvalin.hfa.service;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.vo.OutsideReport;
import uk.gov.pelvalin.hfa.vo.OutsideReportCategory;
import uk.gov.pelvalin.hfa.vo.Partner;
import uk.gov.pelvalin.hfa.vo.PostcodeLocation;
import uk.gov.pelvalin.lib.app.Loader;
import uk.gov.pelvalin.lib.utils.SimpleXmlUtils;

/**
 * The app's calls to its web service, at the settings' service URL. Each returns a Loader that
 * makes the call when it is started.
 */
public class WebService {

	@Root(name = "partners")
	private static class Partners {
		@ElementList(inline = true, required = false, entry = "partner")
		List<Partner> list = new ArrayList<Partner>();
	}

	@Root(name = "categories")
	private static class Categories {
		@ElementList(inline = true, required = false, entry = "category")
		List<OutsideReportCategory> list = new ArrayList<OutsideReportCategory>();
	}

	@Root(name = "outsideReports")
	private static class OutsideReports {
		@ElementList(inline = true, required = false, entry = "outsideReport")
		List<OutsideReport> list = new ArrayList<OutsideReport>();
	}

	/**
	 * Its result is the guid the service gives this installation.
	 */
	public static Loader<String> registerDevice(String installationId) {
		return new Loader<String>(() -> call("register?installationId=" + encode(installationId), null).trim());
	}

	public static Loader<List<Partner>> getAssociations() {
		return new Loader<List<Partner>>(() -> SimpleXmlUtils.fromXML(Partners.class, call("associations", null)).list);
	}

	/**
	 * The association with its colour scheme.
	 */
	public static Loader<Partner> getAssociation(int id) {
		return new Loader<Partner>(() -> SimpleXmlUtils.fromXML(Partner.class, call("association?id=" + id, null)));
	}

	public static Loader<List<OutsideReportCategory>> outsideReportTypes() {
		return new Loader<List<OutsideReportCategory>>(
				() -> SimpleXmlUtils.fromXML(Categories.class, call("outsideReportTypes", null)).list);
	}

	/**
	 * The reports around the point, less those of the excluded categories.
	 */
	public static Loader<List<OutsideReport>> outsideReports(double lon, double lat, List<String> excludes) {
		StringBuilder path = new StringBuilder("outsideReports?lon=" + lon + "&lat=" + lat);
		for (String exclude : excludes)
			path.append("&exclude=").append(encode(exclude));
		return new Loader<List<OutsideReport>>(
				() -> SimpleXmlUtils.fromXML(OutsideReports.class, call(path.toString(), null)).list);
	}

	/**
	 * Its result is null when the postcode is not known.
	 */
	public static Loader<PostcodeLocation> geocodeLocation(String postcode) {
		return new Loader<PostcodeLocation>(() -> {
			String xml = call("geocode?postcode=" + encode(postcode), null);
			return xml == null ? null : SimpleXmlUtils.fromXML(PostcodeLocation.class, xml);
		});
	}

	/**
	 * Its result is the report as the service keeps it.
	 */
	public static Loader<OutsideReport> sendOutsideReport(OutsideReport report) {
		String xml = SimpleXmlUtils.toXML(report);
		return new Loader<OutsideReport>(() -> SimpleXmlUtils.fromXML(OutsideReport.class, call("outsideReport", xml)));
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * GETs the path, or POSTs the body to it when there is one. Null when the service finds
	 * nothing there; any other failure throws, with the service's message.
	 */
	private static String call(String path, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(App.getSettings().serviceUrl() + path)
				.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		try {
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_NOT_FOUND)
				return null;
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; in != null && (n = in.read(buffer)) > 0; )
				text.write(buffer, 0, n);
			if (code >= 400)
				throw new IOException(text.size() > 0 ? text.toString("UTF-8") : "HTTP " + code);
			return text.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
