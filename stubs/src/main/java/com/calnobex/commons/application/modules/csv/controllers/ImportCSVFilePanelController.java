package com.calnobex.commons.application.modules.csv.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.validation.ValidationException;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Stand-in for the maker's framework: the wizard page choosing the CSV file and its separator; it reads the file's rows into the wizard. */
public abstract class ImportCSVFilePanelController extends WizardPanelController {
	private static final Character[] SEPARATORS = {',', ';', '\t'};
	private final ImportCSVFileSettings settings;
	private final JTextField fileField = new JTextField(30);
	private final LocalizedComboBox<Character> separatorComboBox = new LocalizedComboBox<>(new CommonsStringKey("import.csv.separator"), SEPARATORS);
	private List<String[]> rows;

	/** The file first offered (null for none). */
	public static class ImportCSVFileSettings {
		private final File file;

		public ImportCSVFileSettings(File file) {
			this.file = file;
		}
	}

	protected ImportCSVFilePanelController(ImportCSVFileSettings settings) {
		this.settings = settings;
	}

	@Override
	protected void initController() {
		LocalizedButton browseButton = new LocalizedButton(new CommonsStringKey("global.button.browse"));
		browseButton.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser(fileField.getText());
			if (chooser.showOpenDialog(getView()) == JFileChooser.APPROVE_OPTION)
				fileField.setText(chooser.getSelectedFile().getPath());
		});
		JPanel form = new JPanel(new GridLayout(0, 1, 5, 5));
		form.add(new LocalizedLabel(new CommonsStringKey("import.csv.file")));
		JPanel fileRow = new JPanel(new BorderLayout(5, 0));
		fileRow.add(fileField, BorderLayout.CENTER);
		fileRow.add(browseButton, BorderLayout.EAST);
		form.add(fileRow);
		form.add(new LocalizedLabel(new CommonsStringKey("import.csv.separator")));
		form.add(separatorComboBox);
		LocalizedPanel view = getView();
		view.setLayout(new BorderLayout());
		view.add(form, BorderLayout.NORTH);
		if (settings.file != null)
			fileField.setText(settings.file.getPath());
	}

	@Override
	protected void validate() throws ValidationException {
		try {
			rows = parse(Files.readString(new File(fileField.getText()).toPath(), StandardCharsets.UTF_8), (Character) separatorComboBox.getSelectedItem());
		} catch (IOException | RuntimeException e) {
			throw new LocalizedValidationException(new CommonsStringKey("import.csv.message.cannotRead"), fileField);
		}
	}

	@Override
	protected void collectData() {
		((ImportCSVSettings<?>) getNotNullProvider(ImportCSVSettings.class)).setCsvRows(rows);
	}

	/** The records of CSV text: fields split at the separator, quoted fields may hold separators, line breaks and doubled quotes. */
	private static List<String[]> parse(String text, char separator) {
		List<String[]> rows = new ArrayList<>();
		List<String> fields = new ArrayList<>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (quoted) {
				if (c != '"')
					field.append(c);
				else if (i + 1 < text.length() && text.charAt(i + 1) == '"')
					field.append(text.charAt(++i));
				else
					quoted = false;
			} else if (c == '"') {
				quoted = true;
			} else if (c == separator) {
				fields.add(field.toString());
				field.setLength(0);
			} else if (c == '\n' || c == '\r') {
				if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n')
					i++;
				fields.add(field.toString());
				field.setLength(0);
				if (fields.size() > 1 || !fields.get(0).isEmpty())
					rows.add(fields.toArray(new String[0]));
				fields.clear();
			} else {
				field.append(c);
			}
		}
		fields.add(field.toString());
		if (fields.size() > 1 || !fields.get(0).isEmpty())
			rows.add(fields.toArray(new String[0]));
		return rows;
	}
}
