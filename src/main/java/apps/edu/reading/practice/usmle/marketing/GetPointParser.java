/*
 * Reads ResultCount from the Result element's attribute and pointNo from the text of the point1
 * element. Text between a start tag and its end tag is gathered in builder, because SAX may
 * deliver it in several characters calls.
 */
package apps.edu.reading.practice.usmle.marketing;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the GetPoint reply. Result's ResultCount is 0 for a device the service does not
 * know; otherwise point1 holds its stored points.
 */
public class GetPointParser extends DefaultHandler {

	public int resultCount;
	public int pointNo;

	private final String Result = "Result";
	private final String ResultCount = "ResultCount";
	private final String point1 = "point1";

	private Boolean currentElement = false;

	private StringBuilder builder = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		if (localName.equals(Result)) {
			resultCount = Integer.parseInt(attributes.getValue(ResultCount));
		}
		// Each new element starts with an empty buffer, so only point1's own text is parsed.
		builder = new StringBuilder();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	throws SAXException {
		if (localName.equals(point1)) {
			// trim drops the whitespace around the number, so " 250\n" gives 250; empty text makes
			// parseInt throw.
			pointNo = Integer.parseInt(builder.toString().trim());
		}
		currentElement = false;

		builder.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)
	throws SAXException {
		// After an end tag, any text before the next start tag is ignored.
		if (currentElement) {
			builder.append(ch, start, length);
		}
	}
}
