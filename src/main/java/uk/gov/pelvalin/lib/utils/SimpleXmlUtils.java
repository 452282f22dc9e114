package uk.gov.pelvalin.lib.utils;

import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;

/**
 * Turns Simple XML annotated objects into XML and back. Unknown elements and attributes are
 * skipped when reading.
 */
public class SimpleXmlUtils {

	public static String toXML(Object object) {
		StringWriter writer = new StringWriter();
		try {
			new Persister().write(object, writer);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return writer.toString();
	}

	public static <T> T fromXML(Class<T> type, String xml) {
		try {
			return new Persister().read(type, xml, false);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
