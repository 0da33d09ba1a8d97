/*
 * Styles every match of a substring inside a text and puts the styled result on a TextView.
 */
package apps.edu.reading.practice.usmle.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class HighLightText {

	/**
	 * Sets text on the view with every occurrence of highlight shown bold and blue.
	 */
	public static void highlight(TextView tv, String text, String highlight) {
		SpannableString span = new SpannableString(text);
		int start = text.indexOf(highlight);
		while (start >= 0) {
			int end = start + highlight.length();
			// EXCLUSIVE_EXCLUSIVE spans do not grow over text later inserted at their edges.
			span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Searching again from end keeps matches from overlapping: in "aaaa" with "aa" they
			// start at 0 and 2, not 0, 1 and 2. Matching is case-sensitive.
			start = text.indexOf(highlight, end);
		}
		tv.setText(span);
	}
}
