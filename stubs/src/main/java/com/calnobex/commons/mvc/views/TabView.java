package com.calnobex.commons.mvc.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;

import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.Insets;

/** Stand-in for the maker's framework: the view of a tab controller, a tabbed pane whose tab strip can be hidden. */
public class TabView extends LocalizedPanel {
	private final JTabbedPane tabbedPane = new JTabbedPane();

	public TabView() {
		super(new BorderLayout());
		add(tabbedPane);
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public void setProperty(Object key, Object value) {
		putClientProperty(key, value);
		if (UiUtil.HIDE_TAB_AREA.equals(key) && Boolean.TRUE.equals(value))
			tabbedPane.setUI(new BasicTabbedPaneUI() {
				@Override
				protected int calculateTabAreaHeight(int placement, int runCount, int maxTabHeight) {
					return 0;
				}

				@Override
				protected int calculateTabHeight(int placement, int index, int fontHeight) {
					return 0;
				}

				@Override
				protected int calculateTabWidth(int placement, int index, FontMetrics metrics) {
					return 0;
				}

				@Override
				protected Insets getContentBorderInsets(int placement) {
					return new Insets(0, 0, 0, 0);
				}
			});
	}
}
