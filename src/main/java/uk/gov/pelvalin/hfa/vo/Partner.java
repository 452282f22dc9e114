package uk.gov.pelvalin.hfa.vo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A housing association; its colour scheme comes with it when it is loaded on its own.
 */
@Root(name = "partner")
public class Partner {

	@Attribute
	private int id;
	@Attribute
	private String name;
	@Element(required = false)
	private ColourScheme colourScheme;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ColourScheme getColourScheme() {
		return colourScheme;
	}
}
