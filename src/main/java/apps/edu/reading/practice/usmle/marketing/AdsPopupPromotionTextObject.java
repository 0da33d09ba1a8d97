/*
 * Holds one promotion text of an ad with its language name and code; fields start as empty
 * strings, clear() resets them to that, and the copy constructor copies the three references.
 */
package apps.edu.reading.practice.usmle.marketing;

import java.io.Serializable;

public class AdsPopupPromotionTextObject implements Serializable {
	
	private static final long serialVersionUID = -1528142651458405860L;

	public String text;
	public String language;
	public String languageCode;
	
	public AdsPopupPromotionTextObject(AdsPopupPromotionTextObject obj){
		this.text = obj.text;
		this.language = obj.language;
		this.languageCode = obj.languageCode;
	}

	public AdsPopupPromotionTextObject(){
		this.text = "";
		this.language = "";
		this.languageCode = "";
	}
	
	public void clear() {
		this.text = "";
		this.language = "";
		this.languageCode = "";
	}
	
}
