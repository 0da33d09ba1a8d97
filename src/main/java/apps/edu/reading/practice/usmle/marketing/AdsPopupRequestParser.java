/*
 * Turns the ads feed into AdsPopupObject instances collected in ListAdsPopupObj, and reads count
 * and message from the Result element's attributes. Each vAd start makes a new ad and a fresh
 * promotion-text list. Each vProtext inside it makes a text object that is added to that list when
 * it ends, and the list is attached to the ad when vAd ends. Element text is gathered in builder
 * between an element's start and end and then assigned by element name.
 */
package apps.edu.reading.practice.usmle.marketing;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AdsPopupRequestParser extends DefaultHandler {

	public int count;
	public String message;

	private final String Result = "Result";
	private final String ResultCount = "ResultCount";
	private final String Message = "Message";
	private final String vAd = "vAd";
	private final String idads = "idads";
	private final String adName = "adName";
	private final String adDesc = "adDesc";
	private final String adURL = "adURL";
	private final String bMedia = "bMedia";
	private final String mediaURL = "mediaURL";
	private final String vProtext = "vProtext";
	private final String text = "text";
	private final String language = "language";
	private final String languagecode = "languagecode";
	

	/**
	 * True from any element start until the next end, so text after a child's closing tag is not
	 * collected.
	 */
	private Boolean currentElement = false;

	private StringBuilder builder;

	private AdsPopupObject mAdsPopupObject;
	private AdsPopupPromotionTextObject mAdsPopupPromotionTextObject;
	public List<AdsPopupObject> ListAdsPopupObj =  new ArrayList<AdsPopupObject>();
	private List<AdsPopupPromotionTextObject> mListAdsPopupPromotionTextObject =  new ArrayList<AdsPopupPromotionTextObject>();


	@Override
	public void startElement(String uri, String localName, String qName, 
			Attributes attributes) throws SAXException {
		currentElement = true;
		if (localName.equals(Result)) {
			// Integer.parseInt throws NumberFormatException if ResultCount is missing or not a
			// number, and that ends the parse.
			count = Integer.parseInt(attributes.getValue(ResultCount));
			message = attributes.getValue(Message);
		}
		if (localName.equals(vAd)) {
			mAdsPopupObject = new AdsPopupObject();
			mListAdsPopupPromotionTextObject =  new ArrayList<AdsPopupPromotionTextObject>();
			mAdsPopupObject.adsId = attributes.getValue(idads);
		}
		if (localName.equals(vProtext)) {
			mAdsPopupPromotionTextObject = new AdsPopupPromotionTextObject();
		}

		// A fresh builder at each element start; for <adName>Foo</adName> it holds "Foo" when
		// endElement runs.
		builder = new StringBuilder(); 
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	throws SAXException {
		// Field elements must sit inside vAd, and text, language and languagecode inside vProtext,
		// because the target object is null before the first such start.
		if (localName.equals(adName)) {
			mAdsPopupObject.adsName = builder.toString();
		}
		if (localName.equals(adDesc)) {
			mAdsPopupObject.adsDescription = builder.toString();
		}
		if (localName.equals(adURL)) {
			mAdsPopupObject.adsURL = builder.toString();
		}
		if (localName.equals(bMedia)) {
			mAdsPopupObject.isMedia = builder.toString();
		}
		if (localName.equals(mediaURL)) {
			mAdsPopupObject.mediaURL = builder.toString();
		}
		
		if (localName.equals(text)) {
			mAdsPopupPromotionTextObject.text = builder.toString();
		}
		if (localName.equals(language)) {
			mAdsPopupPromotionTextObject.language = builder.toString();
		}
		if (localName.equals(languagecode)) {
			mAdsPopupPromotionTextObject.languageCode = builder.toString();
		}
		if (localName.equals(vProtext)) {
			mListAdsPopupPromotionTextObject.add(mAdsPopupPromotionTextObject);
		}

		if (localName.equals(vAd)) {
			mAdsPopupObject.listAdsPopupPromotionTextObject = mListAdsPopupPromotionTextObject;
			ListAdsPopupObj.add(mAdsPopupObject);
		}
		currentElement = false;

		// Clearing here means a parent's end sees no text from its children.
		builder.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)
	throws SAXException {
		if (currentElement) {
			builder.append(ch, start, length);
		}

	}
}
