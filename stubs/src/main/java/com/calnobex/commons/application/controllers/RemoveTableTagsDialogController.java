package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.data.TagsRecordBean;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the maker's framework: lists the tags of the given records; the ticked ones are removed from them on OK. */
public class RemoveTableTagsDialogController<T extends TagsRecordBean> extends OkCancelDialogController {
	private final List<JCheckBox> boxes = new ArrayList<>();
	private List<T> records;

	public RemoveTableTagsDialogController() {
		super(null, new CommonsStringKey("dialog.removeTags.title"), "removeTableTagsDialog");
	}

	/** The records whose tags change (any tag holders; read back as T). */
	@SuppressWarnings("unchecked")
	public void setTagsRecord(List<? extends TagsRecordBean> records) {
		this.records = (List<T>) records;
		Set<String> tags = new LinkedHashSet<>();
		for (T record : this.records)
			tags.addAll(record.getTags());
		for (String tag : tags)
			boxes.add(new JCheckBox(tag));
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		LocalizedPanel panel = new LocalizedPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
		boxes.forEach(panel::add);
		view.getContentPane().add(panel, BorderLayout.CENTER);
	}

	@Override
	protected void collectData() {
		for (T record : records) {
			List<String> tags = record.getTags();
			for (JCheckBox box : boxes)
				if (box.isSelected())
					tags.remove(box.getText());
			record.setTags(tags);
		}
	}
}
