package com.calnobex.commons.application.gui.panel.chips;

import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's framework: a field holding words as chips. Enter turns the typed text (split at semicolons) into chips,
 * or, with nothing typed, runs the enter actions; a click on a chip's cross removes it; typing offers matching suggestions.
 */
public class ChipTextField extends JPanel {
	private final List<String> chips = new ArrayList<>();
	private final List<Action> enterActions = new ArrayList<>();
	private final JTextField textField = new JTextField(12);
	private final JPopupMenu popup = new JPopupMenu();
	private final Color chipColor, chipHoverColor, closeColor, closeHoverColor;
	private List<String> suggestions = new ArrayList<>();

	public ChipTextField(StringKey placeholder, Color chipColor, Color chipHoverColor, SVGColor closeColor, SVGColor closeHoverColor) {
		this(new FlowLayout(FlowLayout.LEFT, 2, 2), placeholder, chipColor, chipHoverColor, closeColor, closeHoverColor);
	}

	protected ChipTextField(LayoutManager layout, StringKey placeholder, Color chipColor, Color chipHoverColor, SVGColor closeColor, SVGColor closeHoverColor) {
		super(layout);
		this.chipColor = chipColor;
		this.chipHoverColor = chipHoverColor;
		this.closeColor = closeColor.getColor();
		this.closeHoverColor = closeHoverColor.getColor();
		setBackground(Color.WHITE);
		textField.setToolTipText(placeholder.getString());
		textField.setBorder(BorderFactory.createEmptyBorder());
		textField.addActionListener(e -> {
			if (textField.getText().trim().isEmpty())
				enterActions.forEach(a -> a.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null)));
			else
				addText(textField.getText());
		});
		textField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				showSuggestions();
			}
		});
		setError(false);
		rebuild();
	}

	private void addText(String text) {
		for (String s : text.split(";"))
			if (!s.trim().isEmpty() && !chips.contains(s.trim()))
				chips.add(s.trim());
		textField.setText("");
		popup.setVisible(false);
		rebuild();
	}

	private void showSuggestions() {
		popup.setVisible(false);
		popup.removeAll();
		String text = textField.getText().trim().toLowerCase();
		if (text.isEmpty())
			return;
		suggestions.stream().filter(s -> s.toLowerCase().startsWith(text) && !chips.contains(s)).limit(8).forEach(s -> {
			JMenuItem item = new JMenuItem(s);
			item.addActionListener(e -> addText(s));
			popup.add(item);
		});
		if (popup.getComponentCount() > 0 && textField.isShowing()) {
			popup.setFocusable(false);
			popup.show(textField, 0, textField.getHeight());
		}
	}

	private void rebuild() {
		removeAll();
		for (String chip : chips) {
			JLabel label = new JLabel(chip + "  \u00d7");
			label.setOpaque(true);
			label.setBackground(chipColor);
			label.setForeground(closeColor);
			label.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
			label.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					label.setBackground(chipHoverColor);
					label.setForeground(closeHoverColor);
				}

				@Override
				public void mouseExited(MouseEvent e) {
					label.setBackground(chipColor);
					label.setForeground(closeColor);
				}

				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getX() > label.getWidth() - 16) {
						chips.remove(chip);
						rebuild();
					}
				}
			});
			add(label);
		}
		add(textField);
		revalidate();
		repaint();
	}

	/** The chips, then the text still being typed. */
	public List<String> getChipStrings() {
		List<String> result = new ArrayList<>(chips);
		String text = textField.getText().trim();
		if (!text.isEmpty() && !result.contains(text))
			result.add(text);
		return result;
	}

	public void setChipStrings(List<String> strings) {
		chips.clear();
		textField.setText("");
		addText(String.join(";", strings));
	}

	public void setSuggestionsList(List<String> suggestions) {
		this.suggestions = suggestions == null ? new ArrayList<>() : suggestions;
	}

	public void setError(boolean error) {
		setBorder(BorderFactory.createLineBorder(error ? Color.RED : Color.LIGHT_GRAY));
	}

	public void addEnterTextAction(Action action) {
		enterActions.add(action);
	}

	@Override
	public void requestFocus() {
		textField.requestFocusInWindow();
	}
}
