/*
 * Shows a white card with a caption and help button over a row of bar columns, one for each
 * SummaryFeatureType, each painting its feature's icon under the bar. createColumns builds the
 * columns in an EnumMap, so they iterate in the enum's declaration order. createColumnsForm then
 * places them in that order in odd layout columns separated by growing gaps. updateSerpData pushes
 * new data sets into the matching columns, and types missing from the map keep whatever they
 * showed before.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.GrayHelpButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.SummaryFeatureType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.Graphics;
import java.util.EnumMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.BorderFactory;
import javax.swing.Icon;

public class RankingKeywordsSerpPanelView extends LocalizedForm {

	private Map<SummaryFeatureType, SerpChartColumn> columns;

	public RankingKeywordsSerpPanelView() {
		super("f:p:g", "p, 7dlu, f:p:g", false);
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createCompoundBorder(BorderUtil.shadowBorderDown(), BorderFactory_SC.emptyBorder_SC(20, 24, 20, 24)));

		columns = createColumns();

		LocalizedForm topForm = new LocalizedForm("p, 2dlu, p", "p", false);
		topForm.setOpaque(false);

		LocalizedLabel serpLabel = ComponentFactory.boldLabel(new RankTrackerStringKey(
				"keywordResearch.rankingKeywords.summary.serp.label"), ScalingUtil.float_SC(11));
		topForm.add(serpLabel, cc.xy(1, 1));

		GrayHelpButton helpButton = new GrayHelpButton(new RankTrackerStringKey("keywordResearch.rankingKeywords.summary.serp.help"));
		topForm.add(helpButton, cc.xy(3, 1));

		add(topForm, cc.xy(1, 1));
		add(createColumnsForm(), cc.xy(1, 3));
	}

	private Map<SummaryFeatureType, SerpChartColumn> createColumns() {
		// One builder at 16x16 serves every feature type; each icon comes from the type's own icon
		// path.
		SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance().setSize(IconSize._16x16);
		Map<SummaryFeatureType, SerpChartColumn> column = new EnumMap<>(SummaryFeatureType.class);

		for (SummaryFeatureType featureType : SummaryFeatureType.values()) {
			Icon icon = iconSetBuilder.buildButtonSet(featureType.getIconPath()).getIcon();
			column.put(featureType, new SerpChartColumn(icon));
		}

		return column;
	}

	private LocalizedForm createColumnsForm() {
		// Produces "f:p, 5dlu:g, f:p, ..." with one f:p per feature, so the bars sit at layout
		// columns 1, 3, 5 and so on, with the gaps sharing the spare width.
		StringJoiner builder = new StringJoiner(", 5dlu:g, ");
		for (int i = 0; i < columns.size(); i++) {
			builder.add("f:p");
		}

		LocalizedForm form = new LocalizedForm(builder.toString(), "f:p:g", false);
		form.setOpaque(false);

		// A mutable holder because the lambda cannot reassign a local int. It is advanced twice
		// per column to skip the gap, so three columns land at 1, 3 and 5.
		AtomicInteger pos = new AtomicInteger(1);
		columns.values().forEach(c -> {
			form.add(c, cc.xy(pos.get(), 1));
			pos.incrementAndGet();
			pos.incrementAndGet();
		});

		return form;
	}

	public void updateSerpData(Map<SummaryFeatureType, ChartColumn.ChartColumnDataSet> dataSetMap) {
		for (Map.Entry<SummaryFeatureType, ChartColumn.ChartColumnDataSet> entry : dataSetMap.entrySet()) {
			// createColumns adds every enum constant, so any non-null key finds its column.
			columns.get(entry.getKey()).setDataSet(entry.getValue());
		}
	}

	/** A chart column with its feature's icon under the bar. */
	private static class SerpChartColumn extends ChartColumn {
		private final Icon icon;

		SerpChartColumn(Icon icon) {
			this.icon = icon;
		}

		@Override
		protected void paintComponent(Graphics g) {
			// The icon sits flush with the bottom edge and is centred horizontally. paintColumn
			// gets the icon's top less 4 scaled pixels, keeping the bar clear of the icon.
			int y = getHeight() - icon.getIconHeight();
			paintColumn(g, y - ScalingUtil.int_SC(4));
			icon.paintIcon(this, g, (getWidth() - icon.getIconWidth()) / 2, y);
		}
	}
}
