package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.ButtonTextShrinker;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.localization.Localizator;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Component;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the maker's framework: a panel laid out with a JGoodies FormLayout. The outermost form of a nest, when
 * no toolbar holds it, cuts the texts of the buttons and labels in it (but not in the toolbars in it, which cut their
 * own) while it is wider than its room ({@link ButtonTextShrinker}).
 */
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

	/** A layout whose specs are missing (empty) gets a column or row more for each cell used beyond it. */
	@Override
	protected void addImpl(Component component, Object constraints, int index) {
		if (constraints instanceof CellConstraints && getLayout() instanceof FormLayout) {
			CellConstraints cell = (CellConstraints) constraints;
			FormLayout layout = (FormLayout) getLayout();
			while (layout.getColumnCount() < cell.gridX + cell.gridWidth - 1)
				layout.appendColumn(ColumnSpec.decode("pref:grow"));
			while (layout.getRowCount() < cell.gridY + cell.gridHeight - 1)
				layout.appendRow(RowSpec.decode("pref"));
		}
		super.addImpl(component, constraints, index);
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

	@Override
	public void doLayout() {
		if (SwingUtilities.getAncestorOfClass(LocalizedForm.class, this) == null && SwingUtilities.getAncestorOfClass(PureToolBarView.class, this) == null)
			ButtonTextShrinker.fit(this, ButtonTextShrinker.buttons(this, component -> !(component instanceof PureToolBarView)), List.of());
		super.doLayout();
	}
}
