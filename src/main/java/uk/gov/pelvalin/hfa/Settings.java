/*
 * Wraps the private "settings" SharedPreferences, plus the service URL read once from resources.
 * Each getter reads the preferences afresh, and each setter writes with apply. The partner and
 * home location are stored as XML and parsed on every read.
 */
package uk.gov.pelvalin.hfa;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import uk.gov.pelvalin.hfa.vo.ColourScheme;
import uk.gov.pelvalin.hfa.vo.MyLocation;
import uk.gov.pelvalin.hfa.vo.Partner;
import uk.gov.pelvalin.lib.utils.SimpleXmlUtils;

/**
 * The app's settings, kept in SharedPreferences; the partner and the home location are kept as
 * XML.
 */
public class Settings {

	private final SharedPreferences prefs;
	private final String serviceUrl;

	Settings(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		serviceUrl = context.getString(R.string.service_url);
	}

	/**
	 * Made at the first call and kept.
	 */
	public String installationId() {
		String id = prefs.getString("installationId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// apply writes to disk in the background, but the in-memory preferences change at
			// once, so a second call returns the same id.
			prefs.edit().putString("installationId", id).apply();
		}
		return id;
	}

	public String guid() {
		return prefs.getString("guid", null);
	}

	public void setGuid(String guid) {
		prefs.edit().putString("guid", guid).apply();
	}

	public Partner getPartner() {
		String xml = prefs.getString("partner", null);
		return xml == null ? null : SimpleXmlUtils.fromXML(Partner.class, xml);
	}

	public void setPartner(Partner partner) {
		prefs.edit().putString("partner", SimpleXmlUtils.toXML(partner)).apply();
	}

	/**
	 * The chosen partner's scheme, else the default one.
	 */
	public ColourScheme getColourScheme() {
		Partner partner = getPartner();
		// Falls back to a new ColourScheme, which holds the default colours, when no partner is
		// stored or it has no scheme.
		return partner == null || partner.getColourScheme() == null ? new ColourScheme() : partner.getColourScheme();
	}

	public List<String> getOutsideReportExcludes() {
		return new ArrayList<String>(prefs.getStringSet("outsideReportExcludes", new HashSet<String>()));
	}

	public void setOutsideReportExcludes(List<String> excludes) {
		// Stored as a set, so duplicates collapse: ["a", "a"] is kept as one entry, and reading
		// back gives a list in no set order.
		prefs.edit().putStringSet("outsideReportExcludes", new HashSet<String>(excludes)).apply();
	}

	/**
	 * Null while no home location is stored.
	 */
	public MyLocation getMyLocation() {
		String xml = prefs.getString("myLocation", null);
		return xml == null ? null : SimpleXmlUtils.fromXML(MyLocation.class, xml);
	}

	public String serviceUrl() {
		return serviceUrl;
	}

	public String urlOutsideReportImageUrl() {
		// The name is appended straight onto the service URL, so that URL must end with its own
		// separator.
		return serviceUrl + "outsideReportImage";
	}
}
