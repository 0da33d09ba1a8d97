package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the charting library's chart renderer: the slice renderers, in series order, and
 * the label colour and size.
 */
public class DefaultRenderer {

	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private int labelsColor = Color.BLACK;
	private float labelsTextSize = 20;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setLabelsTextSize(float textSize) {
		labelsTextSize = textSize;
	}
}
