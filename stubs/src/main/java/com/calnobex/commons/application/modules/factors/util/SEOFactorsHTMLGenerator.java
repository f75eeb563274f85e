package com.calnobex.commons.application.modules.factors.util;

import com.calnobex.commons.application.modules.factors.data.SEOFactorsSettings;
import com.calnobex.commons.application.modules.factors.util.renderer.HtmlFactorRenderer;
import com.calnobex.commons.application.modules.factors.util.widget.IWidget;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;

/** Stand-in for the maker's framework: the SEO factors HTML page of a project, built from its widgets. */
public abstract class SEOFactorsHTMLGenerator<S extends SEOFactorsSettings> {
	protected final boolean exportPdf;

	protected SEOFactorsHTMLGenerator(S settings, boolean exportPdf) {
		this.exportPdf = exportPdf;
	}

	/** A factor's value is shown as it is unless a subclass gives the factor its own renderer. */
	public static HtmlFactorRenderer getHtmlFactorRenderer(SearchEngineFactorType<?> factorType) {
		return new HtmlFactorRenderer();
	}

	protected abstract List<IWidget<S>> getWidgets(S settings);
}
