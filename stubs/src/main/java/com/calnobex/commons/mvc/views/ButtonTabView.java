package com.calnobex.commons.mvc.views;

import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.Localizator;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

/** Stand-in for the maker's framework: a tab view whose tabs are chosen by a row of toggle buttons; content views sit beside them. */
public class ButtonTabView extends TabView {
	private final JPanel header = new JPanel(new BorderLayout());
	private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
	private final ButtonGroup group = new ButtonGroup();

	public ButtonTabView(int alignment, Localizator localizator, String buttonTabKey) {
		setProperty(UiUtil.HIDE_TAB_AREA, Boolean.TRUE);
		header.add(buttons, BorderLayout.EAST);
		add(header, alignment == SwingConstants.BOTTOM ? BorderLayout.SOUTH : BorderLayout.NORTH);
		getTabbedPane().addChangeListener(e -> {
			int index = getTabbedPane().getSelectedIndex();
			if (index >= 0)
				((AbstractButton) buttons.getComponent(index)).setSelected(true);
		});
	}

	/** Adds the button of the next tab. */
	public void addButton(String title) {
		int index = buttons.getComponentCount();
		JToggleButton button = new JToggleButton(title);
		button.addActionListener(e -> getTabbedPane().setSelectedIndex(index));
		group.add(button);
		buttons.add(button);
	}

	public void addContent(Container content, DefaultContainerLayout layout) {
		JPanel holder = new JPanel(layout);
		holder.add(content);
		header.add(holder, BorderLayout.CENTER);
	}

	public static class DefaultContainerLayout extends FlowLayout {
		public DefaultContainerLayout(boolean leading) {
			super(leading ? LEADING : TRAILING);
		}
	}
}
