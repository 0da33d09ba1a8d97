package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for the ads SDK's banner view. It shows a plain grey strip with the word "Ad" and
 * loads nothing: loadAd only reports onAdLoaded to the listener.
 */
public class AdView extends View {

	private static final int HEIGHT_DP = 50;

	private AdListener adListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Context context) {
		super(context);
		init();
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setBackgroundColor(Color.LTGRAY);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(20 * getResources().getDisplayMetrics().density);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * No ad size or unit id has to be set first here, unlike the SDK's AdView, which needs both
	 * before loadAd.
	 */
	public void loadAd(AdRequest request) {
		post(new Runnable() {

			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
		canvas.drawText("Ad", getWidth() / 2f, y, paint);
	}
}
