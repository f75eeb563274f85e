package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.data.Language;

import javax.swing.JLabel;
import javax.swing.JTable;
import java.awt.Component;
import java.util.Comparator;

/** Stand-in for the maker's framework: a window under a button choosing one language id (by its English name, with a filter field). */
public class ChooseLanguageDialogController extends AbstractChooseSettingsDialogController<String, ChooseLanguageDialogController.Panel> {
	public ChooseLanguageDialogController() {
		super("chooseLanguageDialog");
	}

	@Override
	protected Class<Panel> getPanelControllerClass() {
		return Panel.class;
	}

	static String name(String id) {
		return Language.getLanguage(id).getDisplayLanguage();
	}

	public static class Panel extends FilteredChooseSettingsPanelController<String> {
		public Panel() {
			super(new Renderer(), String.class, Comparator.comparing(ChooseLanguageDialogController::name, String.CASE_INSENSITIVE_ORDER),
					ChooseLanguageDialogController::name, null);
		}
	}

	static class Renderer extends ChooseSettingsTableCellRenderer<String> {
		private final JLabel label = new JLabel();
		private String selectedItem;

		Renderer() {
			super("f:p:g", "f:p");
			add(label, cc.xy(1, 1));
		}

		@Override
		public void setSelectedItem(String selectedItem) {
			this.selectedItem = selectedItem;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			label.setText(name((String) value));
			FontUtil.setBold(label, value != null && value.equals(selectedItem));
			return this;
		}
	}
}
