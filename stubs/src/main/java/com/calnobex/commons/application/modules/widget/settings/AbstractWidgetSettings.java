package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework: widget settings: the widget type, a title, and the yes/no choices of the application's settings classes. */
public abstract class AbstractWidgetSettings implements IWidgetSettings {
	private final WidgetType widgetType;
	private String title;

	protected AbstractWidgetSettings(WidgetType widgetType) {
		this.widgetType = widgetType;
	}

	@Override
	public WidgetType getWidgetType() {
		return widgetType;
	}

	/** Tells this widget's files apart from the others' of a report. */
	public int getId() {
		return System.identityHashCode(this);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The yes/no choices the settings classes of the application add, as name=value words, then the title (it may hold spaces). */
	@Override
	public String write() {
		StringBuilder text = new StringBuilder();
		for (Field field : getChoices())
			text.append(' ').append(field.getName()).append('=').append(get(field));
		if (title != null && !title.isEmpty())
			text.append(" title=").append(title);
		return text.toString().trim();
	}

	@Override
	public void read(String text) {
		int at = (" " + text).indexOf(" title=");
		title = at < 0 ? null : text.substring(at + 6);
		for (String word : (at < 0 ? text : text.substring(0, at)).trim().split(" "))
			for (Field field : getChoices())
				if (word.startsWith(field.getName() + "="))
					set(field, Boolean.parseBoolean(word.substring(field.getName().length() + 1)));
	}

	private List<Field> getChoices() {
		List<Field> fields = new ArrayList<>();
		for (Class<?> type = getClass(); !type.getName().startsWith("com.calnobex.commons."); type = type.getSuperclass())
			for (Field field : type.getDeclaredFields())
				if (field.getType() == boolean.class && !Modifier.isStatic(field.getModifiers()))
					fields.add(field);
		return fields;
	}

	private Object get(Field field) {
		try {
			field.setAccessible(true);
			return field.get(this);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private void set(Field field, boolean value) {
		try {
			field.setAccessible(true);
			field.setBoolean(this, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
