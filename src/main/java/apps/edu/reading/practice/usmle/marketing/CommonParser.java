/*
 * Fills count and message from the Result element's attributes during parsing; callers read both
 * fields after parse returns.
 */
package apps.edu.reading.practice.usmle.marketing;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the point service's InsertUUID and UpdatePoint replies: only the Result element
 * with its ResultCount and Message.
 */
public class CommonParser extends DefaultHandler {

	public int count;
	public String message;

	private final String Result = "Result";
	private final String ResultCount = "ResultCount";
	private final String Message = "Message";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals(Result)) {
			// A missing or non-numeric ResultCount makes parseInt throw, which aborts the whole
			// parse before message is set.
			count = Integer.parseInt(attributes.getValue(ResultCount));
			message = attributes.getValue(Message);
		}
	}
}
