/*
 * Two-column grid with labelled login and password fields, then an advanced-operators check box
 * beside a combo of every YandexSearchOperator. The panel only holds the controls; callers read
 * and fill them through the getters.
 */
package com.calnobex.ranktracker.views.props;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.YandexSearchOperator;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import java.awt.GridLayout;

public class YandexWordstatSettingsPanelView extends LocalizedPanel {
	private final JTextField loginTextField = new JTextField();
	/**
	 * getPasswordTextField returns this field typed as JTextField, so callers that need
	 * getPassword must cast it back to JPasswordField.
	 */
	private final JPasswordField passwordTextField = new JPasswordField();
	private final LocalizedCheckBox useAdvancedOperatorsCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("props.wordstat.useAdvancedOperators"));
	private final JComboBox<YandexSearchOperator> operatorsComboBox = new JComboBox<>(YandexSearchOperator.values());

	public YandexWordstatSettingsPanelView() {
		super(new GridLayout(0, 2));
		add(new LocalizedLabel(new RankTrackerStringKey("props.wordstat.login")));
		add(loginTextField);
		add(new LocalizedLabel(new RankTrackerStringKey("props.wordstat.password")));
		add(passwordTextField);
		// The check box takes the left cell of the last grid row, so the operator combo sits
		// opposite it without a label of its own.
		add(useAdvancedOperatorsCheckBox);
		add(operatorsComboBox);
	}

	public JTextField getLoginTextField() {
		return loginTextField;
	}

	public JTextField getPasswordTextField() {
		return passwordTextField;
	}

	public LocalizedCheckBox getUseAdvancedOperatorsCheckBox() {
		return useAdvancedOperatorsCheckBox;
	}

	public JComboBox<YandexSearchOperator> getOperatorsComboBox() {
		return operatorsComboBox;
	}
}
