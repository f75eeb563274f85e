package com.calnobex.commons.application.modules.bind;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;

import javax.swing.AbstractButton;

/** Stand-in for the maker's framework: keeps a toggle button and a boolean setting in step. */
public final class Bindings {
	private Bindings() {
	}

	public static void bind(AbstractButton button, RecordBean settings, BooleanValueField<?> field) {
		button.setSelected(Boolean.TRUE.equals(settings.get(field)));
		button.addItemListener(e -> settings.set(field, button.isSelected()));
	}
}
