package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.data.TagsRecordBean;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.util.StringUtil;

import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.util.List;

/** Stand-in for the maker's framework: asks for tags (comma separated) and adds them to the given records on OK. */
public class AddTableTagDialogController<T extends TagsRecordBean> extends OkCancelDialogController {
	private final JTextField tagsField = new JTextField(30);
	private List<T> records;

	public AddTableTagDialogController() {
		super(null, new CommonsStringKey("dialog.addTags.title"), "addTableTagDialog");
	}

	/** The records whose tags change (any tag holders; read back as T). */
	@SuppressWarnings("unchecked")
	public void setTagsRecord(List<? extends TagsRecordBean> records) {
		this.records = (List<T>) records;
	}

	public List<T> getTagsRecord() {
		return records;
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		LocalizedPanel panel = new LocalizedPanel(new BorderLayout(5, 5));
		panel.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
		panel.add(new LocalizedLabel(new CommonsStringKey("dialog.addTags.label")), BorderLayout.NORTH);
		panel.add(tagsField, BorderLayout.CENTER);
		view.getContentPane().add(panel, BorderLayout.CENTER);
	}

	@Override
	protected void collectData() {
		List<String> newTags = StringUtil.splitTagsLine(tagsField.getText());
		for (T record : records) {
			List<String> tags = record.getTags();
			for (String tag : newTags)
				if (!tags.contains(tag))
					tags.add(tag);
			record.setTags(tags);
		}
	}
}
