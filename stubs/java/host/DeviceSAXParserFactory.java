package host;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Stands in for the device's SAX parser behaviour on the JVM host: the parsers it makes are
 * namespace-aware, so handlers get localName filled as on a device. Named by the system property
 * javax.xml.parsers.SAXParserFactory.
 */
public class DeviceSAXParserFactory extends SAXParserFactory {

	private final SAXParserFactory factory = SAXParserFactory.newDefaultInstance();

	public DeviceSAXParserFactory() {
		factory.setNamespaceAware(true);
		setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		// Unlike a plain factory, later setNamespaceAware or setValidating calls on this object
		// don't reach these parsers; only setFeature is passed on.
		return factory.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		factory.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return factory.getFeature(name);
	}
}
