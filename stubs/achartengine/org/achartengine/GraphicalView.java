/*
 * Stand-in for AChartEngine's org.achartengine.GraphicalView: a View that draws the pie of a
 * CategorySeries, one slice per value, each in the colour of the renderer at the same index,
 * with the category name beside it.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {
	private final CategorySeries series;
	private final DefaultRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		this.series = series;
		this.renderer = renderer;
	}

	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (renderer.isApplyBackgroundColor()) {
			canvas.drawColor(renderer.getBackgroundColor());
		}
		int[] m = renderer.getMargins();
		float width = getWidth() - m[1] - m[3];
		float height = getHeight() - m[0] - m[2];
		float radius = Math.min(width, height) / 2 * 0.8f;
		float cx = m[1] + width / 2;
		float cy = m[0] + height / 2;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		double total = 0;
		int count = Math.min(series.getItemCount(), renderer.getSeriesRendererCount());
		for (int i = 0; i < count; i++) {
			total += series.getValue(i);
		}
		float angle = renderer.getStartAngle();
		paint.setTextSize(renderer.getLabelsTextSize());
		for (int i = 0; i < count && total > 0; i++) {
			float sweep = (float) (series.getValue(i) / total * 360);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getSeriesRendererAt(i).getColor());
			canvas.drawArc(oval, angle, sweep, true, paint);
			double mid = Math.toRadians(angle + sweep / 2);
			paint.setColor(renderer.getLabelsColor());
			canvas.drawText(series.getCategory(i), cx + (float) Math.cos(mid) * radius * 1.1f,
					cy + (float) Math.sin(mid) * radius * 1.1f, paint);
			angle += sweep;
		}
	}
}
