/*
 * Stand-in for AChartEngine's org.achartengine.renderer.DefaultRenderer: the slice renderers and
 * the settings TongJiYeActivity makes. The title, legend, zoom and click
 * settings take no effect: the pie has no title, legend, zoom or touch handling.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private boolean applyBackgroundColor;
	private int backgroundColor = Color.BLACK;
	private float labelsTextSize = 10;
	private int labelsColor = Color.LTGRAY;
	private int[] margins = new int[] { 20, 30, 10, 20 };
	private float startAngle = 0;

	public synchronized void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public synchronized void removeSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.remove(renderer);
	}

	public synchronized SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public synchronized int getSeriesRendererCount() {
		return renderers.size();
	}

	public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
	public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
	public void setBackgroundColor(int color) { backgroundColor = color; }
	public int getBackgroundColor() { return backgroundColor; }
	public void setLabelsTextSize(float size) { labelsTextSize = size; }
	public float getLabelsTextSize() { return labelsTextSize; }
	public void setLabelsColor(int color) { labelsColor = color; }
	public int getLabelsColor() { return labelsColor; }
	public void setMargins(int[] margins) { this.margins = margins; }
	public int[] getMargins() { return margins; }
	public void setStartAngle(float angle) { startAngle = angle; }
	public float getStartAngle() { return startAngle; }
	public void setChartTitleTextSize(float size) { }
	public void setLegendTextSize(float size) { }
	public void setZoomButtonsVisible(boolean visible) { }
	public void setZoomEnabled(boolean enabled) { }
	public void setClickEnabled(boolean enabled) { }
	public void setSelectableBuffer(int buffer) { }
}
