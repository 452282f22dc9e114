/*
 * A report mapped to and from XML with Simple: the type and coordinates are attributes, and the
 * place name and comment are child elements. The app builds one with the public constructor for
 * sending. Reports read back from the service also carry the id, receipt time, image flag and
 * extra fields.
 */
package uk.gov.pelvalin.hfa.vo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A report of a problem outside, such as graffiti; the service gives it its id and time.
 */
@Root(name = "outsideReport")
public class OutsideReport {

	/**
	 * Optional, so it stays 0 on a report built here until the service returns one with its id.
	 */
	@Attribute(required = false)
	private int reportId;
	@Attribute
	private String type;
	@Attribute
	private double lat;
	@Attribute
	private double lon;
	/**
	 * Null on a report built in the app; it is filled only when read from the service's XML.
	 */
	@Attribute(required = false)
	private Date receivedAt;
	@Attribute(required = false)
	private boolean hasImage;
	@Element(required = false)
	private String locationName;
	@Element(required = false)
	private String comment;
	/**
	 * Starts as an empty list, so it is never null even when the element is absent.
	 */
	@ElementList(required = false, entry = "extraField")
	private List<OutsideReportExtraFieldValue> extraFields = new ArrayList<OutsideReportExtraFieldValue>();

	/**
	 * The no-argument constructor used when Simple builds a report from XML.
	 */
	OutsideReport() {
	}

	public OutsideReport(String type, double lat, double lon, String locationName, String comment) {
		this.type = type;
		this.lat = lat;
		this.lon = lon;
		this.locationName = locationName;
		this.comment = comment;
	}

	public int getReportId() {
		return reportId;
	}

	public String getType() {
		return type;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public Date getReceivedAt() {
		return receivedAt;
	}

	public boolean isHasImage() {
		return hasImage;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * Returns the list itself, so changes made to it change this report.
	 */
	public List<OutsideReportExtraFieldValue> getExtraFields() {
		return extraFields;
	}
}
