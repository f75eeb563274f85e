package com.calnobex.commons.application.modules.factors.util.widget;

/** Stand-in for the maker's framework: the SEO factors page's section on the site's traffic. */
public class TrafficToWebsiteWidget<S> implements IWidget<S> {
}
