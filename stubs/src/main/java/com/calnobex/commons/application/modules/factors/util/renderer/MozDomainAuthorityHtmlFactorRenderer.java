package com.calnobex.commons.application.modules.factors.util.renderer;

/** Stand-in for the maker's framework: writes a domain authority factor. */
public class MozDomainAuthorityHtmlFactorRenderer extends HtmlFactorRenderer {
	public MozDomainAuthorityHtmlFactorRenderer(boolean domain) {
	}
}
