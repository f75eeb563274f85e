package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import jxbrowser.impl.JxBrowser;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Stand-in for the maker's framework: a panel showing an HTML page in a browser; clicks on its links go to the subclass's listener. */
public abstract class ModuleBrowserPanelController extends PanelController {
	private final String name;
	private final JxBrowser browser = new JxBrowser();

	protected ModuleBrowserPanelController(String name) {
		this.name = name;
	}

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = super.createView();
		view.setName(name);
		browser.addMouseListener(createMouseListener(browser));
		view.add(browser, BorderLayout.CENTER);
		return view;
	}

	protected abstract HandleInternalLinkMouseAdapter createMouseListener(JxBrowser browser);

	public void setContent(String html) {
		browser.setContent(html);
	}

	/** Hands the address of a clicked link of the page to {@link #handleLink}. */
	public abstract static class HandleInternalLinkMouseAdapter extends MouseAdapter {
		private final JxBrowser browser;

		protected HandleInternalLinkMouseAdapter(JxBrowser browser) {
			this.browser = browser;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			String link = browser.getLinkAt(e.getPoint());
			if (link != null)
				handleLink(link);
		}

		protected abstract void handleLink(String link);
	}
}
