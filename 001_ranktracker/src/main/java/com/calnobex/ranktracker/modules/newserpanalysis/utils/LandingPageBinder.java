/*
 * Binder that registers a field listener on the keyword in its constructor and removes it in
 * unbind. The action therefore runs on landing page changes only while the binder is bound.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.FieldModifiedListener;
import com.calnobex.ranktracker.data.Keyword;

/** Runs the action whenever the keyword's landing page changes, until unbound. */
public class LandingPageBinder extends Binder {
	private final Keyword keyword;
	private final FieldModifiedListener listener;

	public LandingPageBinder(BinderHolder holder, Keyword keyword, Runnable action) {
		super(holder);
		this.keyword = keyword;
		// The listener is limited to the LANDING_PAGE field, so changes to other keyword fields do
		// not run the action.
		this.listener = new FieldModifiedListener(new Field[] {Keyword.LANDING_PAGE}) {
			@Override
			protected void fieldModified(RecordModifiedEvent<?, ?> event) {
				action.run();
			}
		};
		// The listener is registered at once, but the action first runs only when a change
		// happens.
		keyword.addRecordModifiedListener(listener);
	}

	@Override
	protected void unbind() {
		keyword.removeRecordModifiedListener(listener);
	}
}
