/*
 * Builds a white card with a bold caption and help button above a donut chart and a large count
 * label. The chart's single section is drawn against a total, while the label shows the formatted
 * count. The constructor ends by calling setCount with NA, so a new panel shows the localized
 * not-available text and an empty donut until a real count arrives. setTotalCount re-applies the
 * stored count so the chart is redrawn against the new total.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view;

import com.calnobex.commons.gui.chart.views.DonutChart;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.GrayHelpButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class RankingKeywordsChartPanelView extends LocalizedForm {
	/**
	 * Sentinel count: passing -1 to setCount shows the localized NA text and draws a zero-size
	 * section.
	 */
	public static final int NA = -1;
	private static final String SECTION_KEY = "SECTION_KEY";
	private static final Color OVAL_BACKGROUND = ColorUtil.CHART_RANGE_COLOR;

	private DonutChart chart;
	private JLabel countLabel;

	private int totalCount;
	private int count;

	public RankingKeywordsChartPanelView(StringKey labelStringKey, StringKey helpStringKey, Color ovalSelectionColor, int totalCount) {
		// Columns are caption/chart, a scaled 20px gap, then the count label; rows are caption, a
		// scaled 14px gap, then the chart row.
		super("c:p, " + ScalingUtil.int_SC(20) + "px, c:p:g", "f:p, " + ScalingUtil.int_SC(14) + "px, c:p", false);
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createCompoundBorder(BorderUtil.shadowBorderDown(), BorderFactory_SC.emptyBorder_SC(20, 24, 20, 24)));

		this.totalCount = totalCount;
		this.count = NA;
		LocalizedLabel textLabel = ComponentFactory.boldLabel(labelStringKey, ScalingUtil.float_SC(11));
		GrayHelpButton helpButton = new GrayHelpButton(helpStringKey);

		LocalizedForm labelForm = new LocalizedForm("p, 2dlu, p", "p", false);
		labelForm.setOpaque(false);
		labelForm.add(textLabel, cc.xy(1, 1));
		labelForm.add(helpButton, cc.xy(3, 1));

		add(labelForm, cc.xy(1, 1));

		chart = new DonutChart(ScalingUtil.int_SC(32));
		chart.setBackground(Color.WHITE);
		chart.setTotal(totalCount);
		chart.setTotalColor(OVAL_BACKGROUND);
		chart.setSectionColor(SECTION_KEY, ovalSelectionColor);
		add(chart, cc.xy(1, 3));
		countLabel = new JLabel();
		FontUtil.setFontSize(countLabel, ScalingUtil.float_SC(32));
		add(countLabel, cc.xy(3, 3));

		setCount(count);
	}

	public void setCount(long count) {
		// Stored before clamping, so a later setTotalCount re-clamps the real value. With
		// totalCount 100 and count 150, the label reads the formatted 150 but the chart section is
		// set to 100.
		this.count = (int) count;
		String countStr = FormatUtil.formatValue(count);
		if (count == NA) {
			countStr = LocalizedStringUtil.NA_STRING.getString();
			count = 0;
		} else if (count > totalCount) {
			count = totalCount;
		}

		chart.setSingleValue(SECTION_KEY, count);
		countLabel.setText(countStr);
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
		chart.setTotal(totalCount);
		// Re-running setCount applies the new total to the clamp; a stored NA still yields the NA
		// text and an empty section.
		setCount(count);
	}
}
