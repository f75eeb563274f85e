/*
 * Modifiable field holding a CompareAgainst value for owner records of type R, created with a null
 * key.
 */
package com.calnobex.ranktracker.data.fields;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.ranktracker.data.CompareAgainst;

public class CompareAgainstValueField<R> extends ModifiableField<R, CompareAgainst> {
	public CompareAgainstValueField(Class<R> ownerClass) {
		super(null, ownerClass, CompareAgainst.class);
	}
}
