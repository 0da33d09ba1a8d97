/*
 * Keeps the Message attribute of the last Result element seen; message stays null when the reply
 * has no Result.
 */
package apps.edu.reading.practice.usmle.marketing;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the popup-ads InsertImpression and UpdateClick replies. message is Result's
 * Message, "Insert successful!" when the server stored the event.
 */
public class AdsPopupCommonParser extends DefaultHandler {

	public String message;

	private final String Result = "Result";
	private final String Message = "Message";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Matching uses localName, so the SAX parser must be namespace-aware, or localName may be
		// empty and nothing matches.
		if (localName.equals(Result)) {
			message = attributes.getValue(Message);
		}
	}
}
