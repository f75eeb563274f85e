package com.calnobex.commons.application.modules.factors.util.renderer;

/** Stand-in for the maker's framework: how a factor's value is written into the SEO factors page. */
public class HtmlFactorRenderer {
}
