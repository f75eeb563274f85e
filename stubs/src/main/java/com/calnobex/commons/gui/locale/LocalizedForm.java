package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Component;

/** Stand-in for the maker's framework: a panel laid out with a JGoodies FormLayout. */
public class LocalizedForm extends LocalizedPanel implements Localized {
	protected final CellConstraints cc = new CellConstraints();
	protected final PanelBuilder builder;

	public LocalizedForm(String columns, String rows) {
		super(new FormLayout(columns, rows));
		builder = new PanelBuilder((FormLayout) getLayout(), this);
	}

	public LocalizedForm(String columns, String rows, boolean debug) {
		this(columns, rows);
	}

	/** Appends a row to the layout. */
	public void nextRow(String rowSpec) {
		((FormLayout) getLayout()).appendRow(RowSpec.decode(rowSpec));
	}

	/** Appends a row holding the component across all columns. */
	public void appendRow(String rowSpec, Component component) {
		nextRow(rowSpec);
		FormLayout layout = (FormLayout) getLayout();
		add(component, cc.xyw(1, layout.getRowCount(), layout.getColumnCount()));
	}

	public PanelBuilder getBuilder() {
		return builder;
	}

	@Override
	public Localizator getLocalizator() {
		return null;
	}

	@Override
	public void addNotify() {
		super.addNotify();
		Localizator localizator = getLocalizator();
		if (localizator != null)
			localizator.localize();
	}
}
