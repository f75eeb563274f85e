/*
 * Panel for a clicked chart bar, one line per row: the page URL, its position, the metric name
 * with its formatted value, an optional project-page note and an optional assign button.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.GridLayout;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.JLabel;

/** A page of the chart: its URL, position and value, and a button making it the keyword's landing page. */
class CorrelationToolTip extends LocalizedPanel {

	CorrelationToolTip(UnicodeURL page, int position, Number value, Consumer<? super UnicodeURL> assignAction, boolean yourPage, boolean canAssign,
			StringKey metricKey, BiConsumer<? super LocalizedLabel, Number> formatter) {
		// One column with as many rows as are added, so each optional line simply adds a row.
		super(new GridLayout(0, 1));
		add(new JLabel(page.toUnicodeString()));
		add(new JLabel(new RankTrackerStringKey("serpAnalysis.widget.correlation.position.label").getString() + " " + position));
		LocalizedLabel valueLabel = new LocalizedLabel();
		// The formatter writes the value's text into the label first, and the metric name is then
		// put in front of that text.
		formatter.accept(valueLabel, value);
		valueLabel.setText(metricKey.getString() + " " + valueLabel.getText());
		add(valueLabel);
		if (yourPage) {
			add(new LocalizedLabel(new RankTrackerStringKey("serpAnalysis.widget.correlation.yourPage.label")));
		}
		if (canAssign) {
			LocalizedButton assign = new LocalizedButton(new RankTrackerStringKey("serpAnalysis.widget.correlation.assign.button"), "assignButton");
			// Clicking the button hands this page to the assign action; the panel does nothing
			// else with the page.
			assign.addActionListener(e -> assignAction.accept(page));
			add(assign);
		}
	}
}
