/*
 * Stand-in for AChartEngine's org.achartengine.model.CategorySeries (no registry serves the
 * library). Holds only what TongJiYeActivity and the stand-in pie view use.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
	private final List<String> categories = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	public CategorySeries(String title) {
	}

	public synchronized void add(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	public synchronized void clear() {
		categories.clear();
		values.clear();
	}

	public synchronized int getItemCount() {
		return values.size();
	}

	public synchronized double getValue(int index) {
		return values.get(index);
	}

	public synchronized String getCategory(int index) {
		return categories.get(index);
	}
}
