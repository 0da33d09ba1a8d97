/*
 * Checks that the progress chart adds up the stored correct, incorrect and skipped counts of every
 * subject's opened practices, separately for each test mode. The test writes practice rows through
 * two subject database helpers opened on the home activity, presses the chart button and builds
 * the chart from the intent home recorded. It reads the pie's labels by drawing the pie onto a
 * legacy-mode canvas that records text. The chart opens in True/False mode, and choosing spinner
 * position 1 redraws the same pie for Multiple Choices.
 */
package apps.edu.reading.practice.usmle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apps.edu.reading.practice.usmle.AppTestCase;
import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.database.S1_AnatomyHelper;
import apps.edu.reading.practice.usmle.database.S3_MicrobiologyHelper;
import apps.edu.reading.practice.usmle.utils.CommonUtils;

/**
 * The progress chart sums the stored results of every subject's opened practices.
 * The legacy canvas records the pie's labels, which carry the counts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ProgressChartTest extends AppTestCase {

	@Test
	public void pieSumsOpenedPracticesOfAllSubjectsInBothModes() throws Exception {
		HomeActivity home = launchHome().get();
		// The writes wait until home has shown an alert dialog; idleUntil returns false if none
		// ever appears, and the test stops here.
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));

		// Results as the tests store them on submit, in two subjects' practice rows.
		S1_AnatomyHelper anatomy = new S1_AnatomyHelper(home);
		// Marking practice 1 as opened, with the current time, is what lets its counts into the
		// sums; the expected labels show that the last three arguments are taken as correct,
		// incorrect and skipped.
		anatomy.updateStatus(CommonUtils.getSysDateTime(), 1);
		anatomy.updateMultiChoicesTest(1, 10, 3, 2);
		anatomy.updateTrueFalseTest(1, 12, 2, 1);
		// A practice never opened keeps "not practice" and is left out.
		anatomy.updateMultiChoicesTest(2, 50, 50, 50);
		anatomy.updateTrueFalseTest(2, 50, 50, 50);
		anatomy.close();
		// Microbiology's practice 2 is opened the same way, so each label is anatomy plus
		// microbiology: true/false 12+7=19, 2+5=7, 1+3=4 and multiple choice 10+4=14, 3+6=9,
		// 2+5=7.
		S3_MicrobiologyHelper microbiology = new S3_MicrobiologyHelper(home);
		microbiology.updateStatus(CommonUtils.getSysDateTime(), 2);
		microbiology.updateMultiChoicesTest(2, 4, 6, 5);
		microbiology.updateTrueFalseTest(2, 7, 5, 3);
		microbiology.close();

		home.findViewById(R.id.btn_progress_chart).performClick();
		// Robolectric only records the intent a click starts, so the chart is built by hand from
		// it once it is known to target ProgressChart.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ProgressChart.class.getName(), intent.getComponent().getClassName());
		ProgressChart chart = Robolectric.buildActivity(ProgressChart.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		TextView modeName = (TextView) chart.findViewById(R.id.tvw_mode_name);
		assertEquals("True/False", modeName.getText().toString());
		assertEquals(Arrays.asList("Correct (19)", "Incorrect (7)", "Skipped (4)"), pieLabels(chart));

		((Spinner) chart.findViewById(R.id.spn_mode)).setSelection(1);
		// Idling lets the spinner's selection callback run before the mode name and the pie are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Multiple Choices", modeName.getText().toString());
		assertEquals(Arrays.asList("Correct (14)", "Incorrect (9)", "Skipped (7)"), pieLabels(chart));
	}

	/** Draws the one pie the screen holds and returns the labels it drew. */
	private static List<String> pieLabels(ProgressChart chart) {
		ViewGroup holder = (ViewGroup) chart.findViewById(R.id.chart);
		// Exactly one child means a mode change replaces the pie instead of adding a second one.
		assertEquals(1, holder.getChildCount());
		View pie = holder.getChildAt(0);
		// The pie is measured and laid out at 600 by 600 first, since a view that was never laid
		// out has no size to draw its labels into.
		pie.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		pie.layout(0, 0, 600, 600);
		Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
		pie.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		List<String> labels = new ArrayList<String>();
		// The labels come back in the order they were drawn, and the expected lists follow that
		// order.
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			labels.add(drawn.getDrawnTextEvent(i).text);
		}
		return labels;
	}
}
