package com.calnobex.commons.application.modules.onboarding.impl;

import com.calnobex.commons.application.modules.onboarding.OnBoardingHint;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import java.awt.Color;
import java.awt.event.ActionListener;

/** Stand-in for the maker's framework: a hint panel of the first-run guide, with a close and a restart button. */
public abstract class AbstractOnBoardingHint extends LocalizedForm implements OnBoardingHint {
	protected final JButton closeButton = new JButton("\u00d7");
	private JButton restartButton;

	protected AbstractOnBoardingHint(String columns, String rows, ActionListener closeAction) {
		super(columns, rows);
		setBackground(new Color(0xFFFDE7));
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
				BorderFactory.createEmptyBorder(12, 16, 12, 16)));
		closeButton.addActionListener(closeAction);
	}

	protected JButton getOrCreateRestartButton(ActionListener restartAction) {
		if (restartButton == null) {
			restartButton = new JButton("\u21bb");
			restartButton.addActionListener(restartAction);
		}
		return restartButton;
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	/** A light button for the second choice of a hint. */
	protected static class LocalizedWhiteButton extends LocalizedButton {
		public LocalizedWhiteButton(StringKey key) {
			super(key);
			setBackground(Color.WHITE);
		}
	}
}
