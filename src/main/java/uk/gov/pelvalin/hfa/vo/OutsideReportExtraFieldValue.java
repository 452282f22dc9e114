package uk.gov.pelvalin.hfa.vo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A further detail of a report that its category asks for, as a name and a value.
 */
@Root(name = "extraField")
public class OutsideReportExtraFieldValue {

	@Attribute
	private String name;
	@Attribute
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
