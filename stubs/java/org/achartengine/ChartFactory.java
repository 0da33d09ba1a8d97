package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Stands in for the charting library's factory; only the pie chart is made.
 */
public class ChartFactory {

	public static GraphicalView getPieChartView(Context context, CategorySeries dataset,
			DefaultRenderer renderer) {
		// Unlike AChartEngine, there is no check here that the item and series-renderer counts
		// match.
		return new GraphicalView(context, dataset, renderer);
	}
}
