package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Stands in for the charting library's chart view. It draws a pie: one slice per series value,
 * clockwise from the top, in its renderer's colour, with the category name beside it. Slices of
 * value 0 are left out; with all values 0 nothing is drawn.
 */
public class GraphicalView extends View {

	private final CategorySeries dataset;
	private final DefaultRenderer renderer;
	private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public GraphicalView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		slicePaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Takes all the room it is offered.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
	}

	/**
	 * Only slices and their labels are drawn; AChartEngine's pie chart also draws the legend and
	 * the title its renderer asks for.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double total = 0;
		for (int i = 0; i < dataset.getItemCount(); i++) {
			total += dataset.getValue(i);
		}
		if (total <= 0) {
			return;
		}

		labelPaint.setColor(renderer.getLabelsColor());
		labelPaint.setTextSize(renderer.getLabelsTextSize());

		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Room is left around the pie for the labels.
		float radius = Math.min(cx, cy) * 0.6f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		float start = -90;
		for (int i = 0; i < dataset.getItemCount(); i++) {
			double value = dataset.getValue(i);
			if (value <= 0) {
				continue;
			}
			float sweep = (float) (value / total * 360);
			slicePaint.setColor(renderer.getSeriesRendererAt(i).getColor());
			canvas.drawArc(oval, start, sweep, true, slicePaint);

			double middle = Math.toRadians(start + sweep / 2);
			float lx = cx + (float) Math.cos(middle) * radius * 1.1f;
			float ly = cy + (float) Math.sin(middle) * radius * 1.1f;
			// The label lies outside the slice: right or left of the pie by the slice's side, and
			// below the point on the lower half, above it on the upper half.
			labelPaint.setTextAlign(Math.cos(middle) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
			ly -= Math.sin(middle) >= 0 ? labelPaint.ascent() : labelPaint.descent();
			canvas.drawText(dataset.getCategory(i), lx, ly, labelPaint);
			start += sweep;
		}
	}
}
