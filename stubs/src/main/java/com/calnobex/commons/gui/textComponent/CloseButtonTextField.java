package com.calnobex.commons.gui.textComponent;

import com.calnobex.commons.gui.locale.LocalizedPlaceholderTextField;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

/**
 * Stand-in for the maker's framework: a text field with a placeholder and a clear mark ("x") at its right end;
 * clicking the mark empties the field. An error state draws a red border.
 */
public class CloseButtonTextField extends LocalizedPlaceholderTextField {
	private boolean rightPainted = true;

	public CloseButtonTextField(StringKey placeholder, StringKey tooltip) {
		super(placeholder);
		if (tooltip != null && !tooltip.getString().isEmpty())
			setToolTipText(tooltip.getString());
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (rightPainted && isEnabled() && !getText().isEmpty() && e.getX() > getWidth() - getHeight())
					setText("");
			}
		});
	}

	public CloseButtonTextField setRightPainted(boolean rightPainted) {
		this.rightPainted = rightPainted;
		repaint();
		return this;
	}

	public void setError(boolean error) {
		setBorder(error ? BorderFactory.createLineBorder(Color.RED) : UIManager.getBorder("TextField.border"));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (rightPainted && isEnabled() && !getText().isEmpty()) {
			g.setColor(Color.GRAY);
			g.drawString("x", getWidth() - getHeight() / 2 - 3, getHeight() / 2 + 4);
		}
	}
}
