/*
 * Holds a partner's colours as "#RRGGBB" attribute strings, each with a default, and turns them
 * into colour ints on request. When the service's XML omits an attribute, the field keeps its
 * default, so a partial scheme mixes the sent colours with the defaults.
 */
package uk.gov.pelvalin.hfa.vo;

import android.graphics.Color;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A partner's theme. Colours are kept as #RRGGBB and read as colour ints; a new instance holds
 * the app's default scheme.
 */
@Root(name = "colourScheme")
public class ColourScheme {

	/**
	 * Each field's initial value is the default, kept when the attribute is absent, because none
	 * of them is required.
	 */
	@Attribute(required = false)
	private String bg = "#FFFFFF";
	@Attribute(required = false)
	private String fg = "#212121";
	@Attribute(required = false)
	private String controlBg = "#1565C0";
	@Attribute(required = false)
	private String controlFg = "#FFFFFF";
	@Attribute(required = false)
	private String headBg = "#1565C0";
	@Attribute(required = false)
	private String headFg = "#FFFFFF";
	@Attribute(required = false)
	private String splashBg = "#FFFFFF";
	@Attribute(required = false)
	private String splashFg = "#212121";
	@Attribute(required = false)
	private String homeBg = "#ECEFF1";
	@Attribute(required = false)
	private String homeHeadBg = "#1565C0";
	@Attribute(required = false)
	private String homeHeadFg = "#FFFFFF";
	@Attribute(required = false)
	private String homeHeadHr = "#FFB300";
	/**
	 * Has no default, so it is null when the attribute is absent.
	 */
	@Attribute(required = false)
	private String logoUrl;

	public int getBg() {
		// Parsed on each call; Color.parseColor throws IllegalArgumentException on a malformed
		// string. For example, "#1565C0" gives 0xFF1565C0, fully opaque.
		return Color.parseColor(bg);
	}

	public int getFg() {
		return Color.parseColor(fg);
	}

	public int getControlBg() {
		return Color.parseColor(controlBg);
	}

	public int getControlFg() {
		return Color.parseColor(controlFg);
	}

	public int getHeadBg() {
		return Color.parseColor(headBg);
	}

	public int getHeadFg() {
		return Color.parseColor(headFg);
	}

	public int getSplashBg() {
		return Color.parseColor(splashBg);
	}

	public int getSplashFg() {
		return Color.parseColor(splashFg);
	}

	public int getHomeBg() {
		return Color.parseColor(homeBg);
	}

	public int getHomeHeadBg() {
		return Color.parseColor(homeHeadBg);
	}

	public int getHomeHeadFg() {
		return Color.parseColor(homeHeadFg);
	}

	public int getHomeHeadHr() {
		return Color.parseColor(homeHeadHr);
	}

	public String getLogoUrl() {
		return logoUrl;
	}
}
