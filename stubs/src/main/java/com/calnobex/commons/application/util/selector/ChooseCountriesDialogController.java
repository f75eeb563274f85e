package com.calnobex.commons.application.util.selector;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.views.DialogView;

import javax.swing.JList;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the maker's framework: a window under a button choosing several country codes; OK closes it with status 0. */
public class ChooseCountriesDialogController extends DialogController {
	private List<String> countryIds = new ArrayList<>();
	private List<String> selectedCountryIds = new ArrayList<>();
	private final JList<String> list = new JList<>();
	private Component anchor;

	public ChooseCountriesDialogController() {
		super(StringKey.EMPTY, "chooseCountriesDialog", true);
	}

	public void setCountryIds(List<String> countryIds) {
		this.countryIds = new ArrayList<>(countryIds);
		this.countryIds.sort((a, b) -> ChooseCountryDialogController.name(a).compareToIgnoreCase(ChooseCountryDialogController.name(b)));
	}

	public void setSelectedCountryIds(List<String> selectedCountryIds) {
		this.selectedCountryIds = new ArrayList<>(selectedCountryIds);
	}

	public List<String> getSelectedCountryIds() {
		return selectedCountryIds;
	}

	@Override
	protected void viewCreated(com.calnobex.commons.gui.locale.LocalizedDialog view) {
		list.setCellRenderer((l, id, index, selected, focus) -> new javax.swing.JCheckBox(ChooseCountryDialogController.name(id), selected));
		view.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		addButton((DialogView) view, new CommonsStringKey("button.ok"), FlowLayout.RIGHT, this::accept);
	}

	@Override
	protected void refreshData() {
		list.setListData(countryIds.toArray(new String[0]));
		list.setSelectionModel(new javax.swing.DefaultListSelectionModel() {
			@Override
			public void setSelectionInterval(int a, int b) {
				if (isSelectedIndex(a))
					removeSelectionInterval(a, b);
				else
					addSelectionInterval(a, b);
			}
		});
		for (String id : selectedCountryIds) {
			int i = countryIds.indexOf(id);
			if (i >= 0)
				list.addSelectionInterval(i, i);
		}
	}

	@Override
	protected void collectData() {
		selectedCountryIds = list.getSelectedValuesList();
	}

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
