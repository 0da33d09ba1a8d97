/*
 * Builds an AChartEngine pie view from three answer totals. The constructor fixes the counts, and
 * getView adds one slice per count with a matching renderer in the same order. NAMES, COLORS and
 * the values array are therefore paired by index and must stay aligned.
 */
package apps.edu.reading.practice.usmle.chart;

import android.content.Context;
import android.graphics.Color;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Pie of the correct, incorrect and skipped answer totals, in green, red and grey. Each label
 * shows its count.
 */
public class PieChart {

	private static final String[] NAMES = { "Correct", "Incorrect", "Skipped" };
	private static final int[] COLORS = { Color.rgb(76, 175, 80), Color.rgb(229, 57, 53), Color.GRAY };

	private int[] values;

	public PieChart(int correct, int incorrect, int skip) {
		values = new int[] { correct, incorrect, skip };
	}

	public GraphicalView getView(Context context) {
		CategorySeries series = new CategorySeries("Progress");
		DefaultRenderer renderer = new DefaultRenderer();
		for (int i = 0; i < values.length; i++) {
			// A zero count still adds a slice, for example "Skipped (0)" with value 0.
			series.add(NAMES[i] + " (" + values[i] + ")", values[i]);
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(COLORS[i]);
			renderer.addSeriesRenderer(r);
		}
		renderer.setLabelsColor(Color.BLACK);
		// 16 density-independent pixels scaled to physical pixels: on a density-2 screen the label
		// text is 32 px.
		renderer.setLabelsTextSize(16 * context.getResources().getDisplayMetrics().density);
		return ChartFactory.getPieChartView(context, series, renderer);
	}
}
