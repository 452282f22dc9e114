package uk.gov.pelvalin.hfa.vo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The user's home location, as kept in the settings.
 */
@Root(name = "myLocation")
public class MyLocation {

	@Attribute
	private double lat;
	@Attribute
	private double lon;

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}
}
