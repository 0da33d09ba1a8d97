/*
 * Holds one popup ad as parsed from the feed, together with its promotion texts, and orders ads so
 * that those with media come first.
 */
package apps.edu.reading.practice.usmle.marketing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdsPopupObject implements Serializable, Comparable<AdsPopupObject>{

	private static final long serialVersionUID = -1528142651458405860L;

	public String adsId;
	public String adsName;
	public String adsDescription;
	public String adsURL;
	
	public String isMedia;
	public String mediaURL;
	public List<AdsPopupPromotionTextObject> listAdsPopupPromotionTextObject;


	/**
	 * Copies each field, but the new ArrayList is replaced by obj's list, so both objects share
	 * one promotion-text list and edits through either show in both.
	 */
	public AdsPopupObject(AdsPopupObject obj){
		this.adsId = obj.adsId;
		this.adsName = obj.adsName;
		this.adsDescription = obj.adsDescription;
		this.adsURL = obj.adsURL;
		
		this.isMedia = obj.isMedia;
		this.mediaURL = obj.mediaURL;
		this.listAdsPopupPromotionTextObject = new ArrayList<AdsPopupPromotionTextObject>();
		this.listAdsPopupPromotionTextObject = obj.listAdsPopupPromotionTextObject;

	}

	/**
	 * All fields start as empty strings rather than null, and clear() returns the object to this
	 * same state.
	 */
	public AdsPopupObject(){
		this.adsId = "";
		this.adsName = "";
		this.adsDescription = "";
		this.adsURL = "";
		
		this.isMedia = "";
		this.mediaURL = "";
		this.listAdsPopupPromotionTextObject = new ArrayList<AdsPopupPromotionTextObject>();
	}
	
	public void clear() {
		this.adsId = "";
		this.adsName = "";
		this.adsDescription = "";
		this.adsURL = "";
		
		this.isMedia = "";
		this.mediaURL = "";
		this.listAdsPopupPromotionTextObject = new ArrayList<AdsPopupPromotionTextObject>();
	}
	
	// ads with media sort before ads without media
	@Override
	public int compareTo(AdsPopupObject another) {
		// isMedia is matched case-insensitively against "True". Any other value, including "False"
		// and empty, counts as no media, so the order stays consistent.
		int x = 0;
		// Example: isMedia "TRUE" here and "False" on another gives -1, so this ad sorts first;
		// two media ads or two non-media ads give 0 and keep their order under a stable sort.
		if ("True".equalsIgnoreCase(this.isMedia) && "True".equalsIgnoreCase(another.isMedia)){
		}else if (!"True".equalsIgnoreCase(this.isMedia) && "True".equalsIgnoreCase(another.isMedia)){
			x = 1; //swap
		}else if ("True".equalsIgnoreCase(this.isMedia) && !"True".equalsIgnoreCase(another.isMedia)){
			x = -1;
		}else if ("False".equalsIgnoreCase(this.isMedia) && "False".equalsIgnoreCase(another.isMedia)){
		}
		return x;
	}

}
