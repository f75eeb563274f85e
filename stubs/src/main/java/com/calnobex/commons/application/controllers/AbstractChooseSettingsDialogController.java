package com.calnobex.commons.application.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.Component;
import java.awt.Point;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the maker's framework: a small window under a button listing choices (the panel of
 * {@link #getPanelControllerClass()}); a click on a choice selects it and closes the window with status 0.
 */
public abstract class AbstractChooseSettingsDialogController<T, P extends NonFilteredChooseSettingsPanelController<T>> extends DialogController {
	private List<T> items;
	private T selectedItem;
	private Component anchor;

	protected AbstractChooseSettingsDialogController(String name) {
		super(StringKey.EMPTY, name, true);
	}

	protected AbstractChooseSettingsDialogController(String name, boolean unused) {
		this(name);
	}

	protected abstract Class<P> getPanelControllerClass();

	@Override
	protected void initController() {
		setContentPane(getPanelControllerClass());
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	@SafeVarargs
	public final void setItems(T... items) {
		setItems(Arrays.asList(items));
	}

	public T getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(T selectedItem) {
		this.selectedItem = selectedItem;
	}

	void choose(T item) {
		selectedItem = item;
		accept();
	}

	/** Shows the window under the anchor; the consumer gets the close status (0 = a choice was made). */
	public void show(Component anchor, Consumer<Integer> closeConsumer) {
		this.anchor = anchor;
		closeConsumer.accept(showMe());
	}

	@Override
	protected void setWindowPosition(DialogView dialogView) {
		if (anchor == null || !anchor.isShowing()) {
			super.setWindowPosition(dialogView);
			return;
		}
		Point p = anchor.getLocationOnScreen();
		dialogView.setLocation(p.x, p.y + anchor.getHeight());
	}
}
