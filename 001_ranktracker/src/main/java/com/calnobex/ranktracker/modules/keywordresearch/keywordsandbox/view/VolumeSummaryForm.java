package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view;

import com.calnobex.commons.application.localization.BigNumberFormat;
import com.calnobex.commons.collectors.keyword.api.data.Currency;
import com.calnobex.commons.gui.chart.views.volumechart.VolumeChart;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.GrayHelpButton;
import com.calnobex.commons.gui.locale.Localized;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;

/**
 * Panel showing a summary value with a label, help button and a volume chart.
 */
public class VolumeSummaryForm extends LocalizedForm implements Localized {
	private final JLabel amountLabel;
	private final VolumeChart chart;

	private Localizator localizator;

	/**
	 * The last arguments to setAmount, kept so the localizator can redraw the label after a
	 * language change.
	 */
	private double savedAmount;
	private Currency savedCurrency;

	/**
	 * Obtain card for table summary value
	 *
	 * @param labelName key with localization for descriptive label for currently computed value
	 * @param color stripe color for given statistic
	 * @param maxAmount total passed to the volume chart
	 */
	public VolumeSummaryForm(StringKey labelName, Color color, int maxAmount) {
		super("f:d:g", "f:p, 8dlu, f:p", false);
		setBackground(Color.WHITE);
		Border shadowBorder = BorderUtil.toolbarShadowBorder();
		Border paddedBorder = BorderFactory_SC.emptyBorder_SC(21, 24, 28, 24);
		setBorder(BorderFactory.createCompoundBorder(shadowBorder, paddedBorder));
		
		LocalizedForm topPanel = new LocalizedForm("p, 2dlu, p, 0:g", "p", false);
		topPanel.setOpaque(false);
		topPanel.add(ComponentFactory.boldLabel(labelName.createExtension(".label")), cc.xy(1, 1));
		topPanel.add(new GrayHelpButton(labelName.createExtension(".help")), cc.xy(3, 1));
		add(topPanel, cc.xy(1, 1));

		// The chart sits in column 1 and the amount in column 3, with a 10dlu gap between them.
		// The last column absorbs any spare width.
		LocalizedForm content = new LocalizedForm("p, 10dlu, f:p, 0:g", "c:p:g", false);
		content.setOpaque(false);
		add(content, cc.xy(1, 3));
		
		amountLabel = new JLabel();
		FontUtil.setFontSize(amountLabel, ScalingUtil.float_SC(32f));
		content.add(amountLabel, cc.xy(3, 1));
		
		chart = new VolumeChart(color, maxAmount, 5);
		chart.setBackground(getBackground());
		JPanel chartPanel = chart.getChartPanel();
		UiUtil.setAllSizes(chartPanel, ScalingUtil.dimension_SC(65, 55));
		content.add(chartPanel, cc.xy(1, 1));

		// Re-applies the last amount so the N/A text and the number format follow the new
		// language. Before any setAmount call this shows 0 with no currency.
		localizator = () -> setAmount(savedAmount, savedCurrency);
	}

	/**
	 * Same as {@link #setAmount(double, Currency)} without a currency.
	 *
	 * @param amount displayed value
	 * @see #setAmount(double, Currency)
	 */
	public void setAmount(double amount) {
		setAmount(amount, null);
	}

	/**
	 * If {@code currency} is {@code null} value will be formatted just as number,
	 * otherwise prefixed with the currency symbol.<p>
	 * An amount of -2 is displayed as N/A (Not Available).
	 *
	 * @see BigNumberFormat
	 * @param amount displayed value
	 * @see #setAmount(double)
	 */
	public void setAmount(double amount, Currency currency) {
		this.savedAmount = amount;
		this.savedCurrency = currency;

		// Only exactly -2 means "not available". Other negative values are formatted as numbers.
		boolean notAvailableValue = amount == -2;
		// The label shows the amount rounded to a whole number, e.g. 1234.6 shows as 1235.
		String amountString = BigNumberFormat.format(Math.round(amount));
		String label = notAvailableValue ? LocalizedStringUtil.NA_STRING.getString() : currency != null ? currency.getSymbol() + amountString : amountString;
		amountLabel.setText(label);
		// A disabled label greys out the N/A text.
		amountLabel.setEnabled(!notAvailableValue);
		// The chart gets the truncated value rather than the rounded one: 1234.6 gives 1234, and
		// -2 reaches the chart unchanged.
		chart.setAmount((int) amount);
	}

	@NotNull
	public Localizator getLocalizator() {
		return localizator;
	}
}
