package org.achartengine.renderer;

/**
 * Stands in for the charting library's per-slice renderer: the slice colour.
 */
public class SimpleSeriesRenderer {

	private int color;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
