package com.calnobex.commons.application.tasks;

import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import javax.swing.JOptionPane;
import java.awt.EventQueue;
import java.io.IOException;

/**
 * Stand-in for the maker's framework: finds which form of a typed site URL answers (the typed protocol, else https
 * then http). When none answers, the user is asked whether to keep the URL as typed.
 */
public class CheckURLWithHttpsAndHttp extends IndeterminateOperation {
	private final IConnectionSettings connectionSettings;
	private final String urlText;
	private final DialogController dialogController;
	private volatile UnicodeURL url;

	public CheckURLWithHttpsAndHttp(IConnectionSettings connectionSettings, String urlText, DialogController dialogController) {
		super(new CommonsStringKey("project.checkURL.operation"));
		this.connectionSettings = connectionSettings;
		this.urlText = urlText.trim();
		this.dialogController = dialogController;
	}

	@Override
	protected void execute() throws Exception {
		UnicodeURL typed = UnicodeURLUtil.getNotEmptyURLHttp(urlText);
		String rest = typed.toUnicodeString().substring(typed.getProtocol().length());
		PageReader reader = PageReaderFactory.getInstance(connectionSettings).createPageReader();
		for (String protocol : urlText.matches("(?i)https?://.*") ? new String[] {typed.getProtocol()} : new String[] {"https", "http"}) {
			checkStopped();
			UnicodeURL candidate = new UnicodeURL(protocol + rest);
			try {
				reader.getContent(candidate);
				url = candidate;
				return;
			} catch (IOException ignore) {
			}
		}
		int[] answer = {JOptionPane.NO_OPTION};
		EventQueue.invokeAndWait(() -> answer[0] = LocalizedOptionPane.showConfirmDialog(dialogController.getWindowView(),
				new BundleOptionPaneStringKeySet(new CommonsStringKey("project.urlNotAnswering")), JOptionPane.YES_NO_OPTION));
		if (answer[0] == JOptionPane.YES_OPTION)
			url = typed;
	}

	public boolean isValidURL() {
		return url != null;
	}

	public UnicodeURL getUrl() {
		return url;
	}
}
