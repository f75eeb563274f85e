package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.utils.StyleConstants;

import java.awt.Graphics;

import javax.swing.JComponent;

/** One bar of a column chart: the filled part is the data set's value out of its total. */
public class ChartColumn extends JComponent {
	private ChartColumnDataSet dataSet;

	public ChartColumn() {
		setPreferredSize(ScalingUtil.dimension_SC(24, 80));
	}

	public void setDataSet(ChartColumnDataSet dataSet) {
		this.dataSet = dataSet;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		paintColumn(g, getHeight());
	}

	/** Paints the bar in the top {@code height} pixels. */
	protected void paintColumn(Graphics g, int height) {
		g.setColor(ColorUtil.CHART_RANGE_COLOR);
		g.fillRect(0, 0, getWidth(), height);
		if (dataSet != null && dataSet.total > 0) {
			int h = (int) (height * Math.min(dataSet.value, dataSet.total) / dataSet.total);
			g.setColor(StyleConstants.TEXT_SELECTED_COLOR);
			g.fillRect(0, height - h, getWidth(), h);
		}
	}

	public static class ChartColumnDataSet {
		private final long value;
		private final long total;

		public ChartColumnDataSet(long value, long total) {
			this.value = value;
			this.total = total;
		}
	}
}
