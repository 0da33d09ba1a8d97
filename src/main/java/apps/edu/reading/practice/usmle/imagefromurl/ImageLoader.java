/*
 * Decodes an image file on the caller's thread and sets it on the view, falling back to a resource
 * when decoding fails.
 */
package apps.edu.reading.practice.usmle.imagefromurl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Loads an image file (the popup ads' images, downloaded by AdsPopupDownloadImage) into an
 * ImageView. When the file can't be decoded, stubId is shown instead.
 */
public class ImageLoader {
	private Context mContext;

	public ImageLoader(Context context) {
		mContext = context;
	}

	/**
	 * scale is the sample size: 1 loads the full image, 2 half its width and height.
	 */
	public void DisplayImage(String path, int stubId, ImageView imageView, int scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The decoder rounds this down to a power of two, so 3 acts as 2.
		options.inSampleSize = scale;
		// decodeFile returns null for a missing or undecodable file, which takes the stub branch.
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(stubId);
		}
	}
}
