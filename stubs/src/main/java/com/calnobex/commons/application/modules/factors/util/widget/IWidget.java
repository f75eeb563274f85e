package com.calnobex.commons.application.modules.factors.util.widget;

/** Stand-in for the maker's framework: one section of the SEO factors page. */
public interface IWidget<S> {
}
