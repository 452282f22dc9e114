package uk.gov.pelvalin.hfa.vo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A type of outside report. Its image prefix names its icons (see OutsideReportIcons).
 */
@Root(name = "category")
public class OutsideReportCategory {

	@Attribute
	private String name;
	@Attribute
	private String imagePrefix;

	public String getName() {
		return name;
	}

	public String getImagePrefix() {
		return imagePrefix;
	}
}
