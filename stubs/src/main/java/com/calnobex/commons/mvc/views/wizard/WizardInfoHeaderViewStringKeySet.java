package com.calnobex.commons.mvc.views.wizard;

/** Stand-in for the maker's framework: older name of {@link com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet}. */
public interface WizardInfoHeaderViewStringKeySet extends com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet {
}
