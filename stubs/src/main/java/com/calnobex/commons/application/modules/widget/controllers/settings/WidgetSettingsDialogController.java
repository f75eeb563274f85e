package com.calnobex.commons.application.modules.widget.controllers.settings;

import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.Dimension;
import java.lang.reflect.ParameterizedType;

/** Stand-in for the maker's framework: the settings dialog of one widget; its content edits the settings given, on OK. */
public abstract class WidgetSettingsDialogController<S extends IWidgetSettings> extends OkCancelDialogController implements WidgetSettingsProvider<S> {
	protected static final Dimension D640_480 = ScalingUtil.dimension_SC(640, 480);
	protected static final Dimension D470_380 = ScalingUtil.dimension_SC(470, 380);
	private S widgetSettings;

	protected WidgetSettingsDialogController(StringKey title, String name) {
		super(null, title, name);
	}

	@Override
	public S getWidgetSettings() {
		return widgetSettings;
	}

	public void setWidgetSettings(S widgetSettings) {
		this.widgetSettings = widgetSettings;
	}

	/** New default settings of the kind the dialog class edits (its type argument). */
	@SuppressWarnings("unchecked")
	public static <S extends IWidgetSettings> S createSettings(Class<?> dialogClass) {
		while (!(dialogClass.getGenericSuperclass() instanceof ParameterizedType))
			dialogClass = dialogClass.getSuperclass();
		try {
			return ((Class<S>) ((ParameterizedType) dialogClass.getGenericSuperclass()).getActualTypeArguments()[0]).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
