package com.calnobex.commons.application.modules.workspace;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import java.awt.FlowLayout;

/** Stand-in for the maker's framework: a condition row: a check box, its text, a number in a range and a unit. */
public class PredicatePanel extends JPanel {
	private final JCheckBox checkBox = new JCheckBox();
	private JSpinner value;

	private PredicatePanel() {
		super(new FlowLayout(FlowLayout.LEFT, 4, 0));
	}

	public boolean isSelected() {
		return checkBox.isSelected();
	}

	public void setSelected(boolean selected) {
		checkBox.setSelected(selected);
	}

	public long getValue() {
		return ((Number) value.getValue()).longValue();
	}

	public void setValue(long number) {
		value.setValue((int) number);
	}

	public static class Builder {
		private final PredicatePanel panel = new PredicatePanel();

		public Builder addCheckBox(String name) {
			panel.checkBox.setName(name);
			panel.add(panel.checkBox);
			return this;
		}

		public Builder addCheckBoxLabel(StringKey text) {
			panel.checkBox.setText(text.getString());
			return this;
		}

		public Builder addValueTextField(String initial, int min, int max) {
			panel.value = new JSpinner(new SpinnerNumberModel(Integer.parseInt(initial), min, max, 1));
			panel.value.setName(panel.checkBox.getName() + "Value");
			panel.add(panel.value);
			return this;
		}

		public Builder addUnitsLabel(StringKey text) {
			panel.add(new JLabel(text.getString()));
			return this;
		}

		public PredicatePanel build() {
			return panel;
		}
	}
}
