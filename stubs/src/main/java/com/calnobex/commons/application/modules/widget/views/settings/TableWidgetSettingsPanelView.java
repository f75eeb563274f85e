package com.calnobex.commons.application.modules.widget.views.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetColumnManager;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the maker's framework: a check box per column a table widget may show (its main column always shown), and the sorting. */
public class TableWidgetSettingsPanelView extends LocalizedPanel {
	private final Map<WidgetColumn, JCheckBox> checkBoxes = new LinkedHashMap<>();
	private final JComboBox<WidgetColumn> sortingComboBox;
	private final JCheckBox sortingAscCheckBox = new JCheckBox(new CommonsStringKey("widget.settings.sortingAsc").getString());

	public TableWidgetSettingsPanelView(WidgetColumnManager columnManager) {
		super(new BorderLayout());
		LocalizedPanel columns = new LocalizedPanel();
		columns.setLayout(new BoxLayout(columns, BoxLayout.Y_AXIS));
		for (WidgetColumn column : columnManager.getAvailableColumns()) {
			JCheckBox checkBox = new JCheckBox(new CommonsStringKey(column.getNameKey()).getString());
			checkBox.setName(column.name());
			checkBox.setEnabled(column != columnManager.getMainColumn());
			checkBoxes.put(column, checkBox);
			columns.add(checkBox);
		}
		sortingComboBox = new JComboBox<>(columnManager.getAvailableColumns());
		sortingComboBox.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
				return super.getListCellRendererComponent(list, value == null ? "" : new CommonsStringKey(((WidgetColumn) value).getNameKey()).getString(), index, selected, focus);
			}
		});
		LocalizedPanel sorting = new LocalizedPanel();
		sorting.add(sortingComboBox);
		sorting.add(sortingAscCheckBox);
		add(new JScrollPane(columns), BorderLayout.CENTER);
		add(sorting, BorderLayout.SOUTH);
	}

	/** Places a component of the widget's own above the columns. */
	protected void setExtraComponent(JComponent component) {
		add(component, BorderLayout.NORTH);
	}

	public void setData(List<? extends WidgetColumn> visibleColumns, WidgetColumn sortingColumn, boolean sortingAsc) {
		checkBoxes.forEach((column, checkBox) -> checkBox.setSelected(!checkBox.isEnabled() || visibleColumns.contains(column)));
		sortingComboBox.setSelectedItem(sortingColumn);
		sortingAscCheckBox.setSelected(sortingAsc);
	}

	public List<WidgetColumn> getVisibleColumns() {
		List<WidgetColumn> columns = new ArrayList<>();
		checkBoxes.forEach((column, checkBox) -> {
			if (checkBox.isSelected())
				columns.add(column);
		});
		return columns;
	}

	public WidgetColumn getSortingColumn() {
		return (WidgetColumn) sortingComboBox.getSelectedItem();
	}

	public boolean isSortingAsc() {
		return sortingAscCheckBox.isSelected();
	}
}
