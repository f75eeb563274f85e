package com.calnobex.commons.application.tasks;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.util.UnicodeURL;

/** Stand-in for the maker's framework: checks that a site URL answers, then runs the next operation (if any); a URL that doesn't answer fails it. */
public class CheckURLValidation extends IndeterminateOperation {
	private final IConnectionSettings connectionSettings;
	private final UnicodeURL url;
	private final Operation next;
	private volatile boolean validURL;

	public CheckURLValidation(Object owner, IConnectionSettings connectionSettings, UnicodeURL url, Operation next) {
		super(new CommonsStringKey("project.checkURL.operation"));
		this.connectionSettings = connectionSettings;
		this.url = url;
		this.next = next;
	}

	@Override
	protected void execute() throws Exception {
		PageReaderFactory.getInstance(connectionSettings).createPageReader().getContent(url);
		validURL = true;
		if (next != null)
			next.executeOperation();
	}

	public boolean isValidURL() {
		return validURL;
	}

	public boolean isValideURL() {
		return validURL;
	}
}
