package com.calnobex.ranktracker.data.fields;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.ranktracker.data.Keywords;

/** The field of a project holding its {@link Keywords}. */
public class KeywordsField<R> extends ModifiableField<R, Keywords> {
	public KeywordsField(Class<R> ownerClass) {
		super("keywords", ownerClass, Keywords.class);
	}
}
