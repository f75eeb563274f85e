/*
 * Shows one keyword difficulty score as a bold header with a help button above a donut chart and a
 * large number label. The constructor builds both rows and a Localizator that re-runs setAmount
 * with the stored value. setAmount is the only place the chart and label change, and it also keeps
 * the value in savedAmount for that re-run.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view;

import com.calnobex.commons.gui.chart.views.DonutChart;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.GrayHelpButton;
import com.calnobex.commons.gui.locale.Localized;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

public class KeywordDifficultySummaryForm extends LocalizedForm implements Localized  {

	private static final String SECTION_KEY = "SECTION_KEY";
	
	private final JLabel amountLabel;
	private final DonutChart donutChart;
	private double savedAmount;
	private Localizator localizator;
	
	public KeywordDifficultySummaryForm() {
		// Single growing column with two preferred-height rows and an 8dlu gap between them: row 1
		// holds the header form, and row 3 holds the chart and the number.
		super("f:d:g", "f:p, 8dlu, f:p", false);
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createCompoundBorder(BorderUtil.toolbarShadowBorder(), BorderFactory_SC.emptyBorder_SC(21, 24, 28, 24)));
		LocalizedForm labelForm = new LocalizedForm("p, 2dlu, p, 0:g", "p", false);
		labelForm.setBackground(getBackground());
		labelForm.add(ComponentFactory.boldLabel(new RankTrackerStringKey("keywordList.summary.keywordDifficulty.label")), cc.xy(1, 1));
		labelForm.add(new GrayHelpButton(new RankTrackerStringKey("keywordList.summary.keywordDifficulty.help")), cc.xy(3, 1));
		add(labelForm, cc.xy(1, 1));
		LocalizedForm centerForm = new LocalizedForm("p, 10dlu, p, 0:g", "c:p:g", false);
		centerForm.setOpaque(false);
		add(centerForm, cc.xy(1, 3));
		
		donutChart = new DonutChart(ScalingUtil.int_SC(32));
		// The chart total is fixed at 100, so a score of 37.5 fills 37.5/100 of the ring.
		donutChart.setTotal(100);
		donutChart.setBackground(getBackground());
		
		// This color applies only until the first setAmount call recolors the section.
		donutChart.setSectionColor(SECTION_KEY, ColorUtil.GREEN_LABEL);
		
		centerForm.add(donutChart, cc.xy(1, 1));
		
		amountLabel = new JLabel();
		FontUtil.setFontSize(amountLabel, ScalingUtil.float_SC(32f));

		centerForm.add(amountLabel, cc.xy(3, 1));
		// re-render the stored value when the locale changes
		localizator = () -> setAmount(savedAmount);
	}
	
	public void setAmount(double amount) {
		savedAmount = amount;
		// Only exactly -2 marks a missing score; any other value, including other negatives, is
		// formatted and drawn as given. With -2 the label shows the localized NA text disabled,
		// and the chart draws 0.
		boolean amountNA = amount == -2;
		String format = amountNA ? LocalizedStringUtil.NA_STRING.getString() : FormatUtil.NUMBER_0_0_FORMAT.format(amount);

		amountLabel.setText(format);
		amountLabel.setEnabled(!amountNA);

		donutChart.setSingleValue(SECTION_KEY, amountNA ? 0 : amount);
		// The color comes from the same value drawn in the ring, passed with 100, 50, 0 and false
		// to a table cell renderer's color rule.
		donutChart.setSectionColor(SECTION_KEY, FixedValueSingleColorQuadTableCellRenderer.getColor(amountNA ? 0 : amount, 100, 50, 0, false));
	}

	@Override
	public @NotNull Localizator getLocalizator() {
		return localizator;
	}
}
