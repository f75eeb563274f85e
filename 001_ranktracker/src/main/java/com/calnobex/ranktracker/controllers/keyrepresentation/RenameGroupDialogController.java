/*
 * Asks for a new group name in an OK/Cancel dialog whose content is RenameGroupPanelController.
 * The caller sets the current name and then the set of existing names, shows the dialog, and reads
 * getGroupName afterwards. The panel pre-fills and focuses the field, validate rejects empty names
 * or names another group already uses, and collectData stores the typed text as the result.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.RenameGroupPanelView;

import java.util.Collection;

public class RenameGroupDialogController extends OkCancelDialogController {
	private RenameGroupPanelController panelController;
	private static final String[] strings;

	static {
		// Built once when the class loads; entry 1 becomes the title key and entry 0 is the
		// constructor's third argument.
		strings = new String[] { decode(""), decode("") };
	}

	// strings are stored XOR-encoded with a repeating five-value mask
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 4;
					break;
				case 1:
					mask = 10;
					break;
				case 2:
					mask = 31;
					break;
				case 3:
					mask = 96;
					break;
				default:
					mask = 45;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public RenameGroupDialogController() {
		// The dialog is created with a null parent.
		super(null, new RankTrackerStringKey(strings[1]), strings[0]);
	}

	protected void initController() {
		this.panelController = setContentPane(RenameGroupPanelController.class);
	}

	protected void refreshData() {
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// Uses the inherited D450_250 constant as the dialog size.
		view.setSize(D450_250);
	}

	public void setGroupName(String groupName) {
		// getContainer is called before writing to panelController, whereas setExistingGroupNames
		// writes without it, so callers set the group name first, as EditGroupAction does.
		getContainer();
		panelController.groupName = groupName;
	}

	public void setExistingGroupNames(Collection<String> existingGroupNames) {
		panelController.existingGroupNames = existingGroupNames;
	}

	/**
	 * After a successful OK this returns the text collected by collectData; otherwise it returns
	 * whatever setGroupName stored.
	 */
	public String getGroupName() {
		return panelController.groupName;
	}

	public static class RenameGroupPanelController extends PanelController {

		/**
		 * Written directly by the outer dialog; groupName holds the starting name and, after
		 * collectData, the new one.
		 */
		String groupName;
		Collection<String> existingGroupNames;
		private RenameGroupPanelView panelView;
		private static final String[] strings;

		static {
			strings = new String[] { decode(""), decode("") };
		}

		// strings are stored XOR-encoded with a repeating five-value mask
		private static String decode(String encoded) {
			char[] chars = encoded.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 5) {
					case 0:
						mask = 81;
						break;
					case 1:
						mask = 125;
						break;
					case 2:
						mask = 108;
						break;
					case 3:
						mask = 113;
						break;
					default:
						mask = 47;
						break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			return new String(chars).intern();
		}

		protected LocalizedPanel createView() {
			this.panelView = new RenameGroupPanelView();
			return this.panelView;
		}

		protected void initController() throws Exception {
		}

		protected void refreshData() throws Exception {
			// The field starts with the current name and takes focus, so the user edits the old
			// name in place.
			this.panelView.getField().setText(this.groupName);
			this.panelView.getField().requestFocus();
		}

		protected void validate() throws ValidationException {
			String name = this.panelView.getField().getText();
			if (StringUtil.isEmpty(name)) {
				// A blank field fails with the entry-0 message, attached to the field.
				throw new LocalizedValidationException(new RankTrackerStringKey(strings[0]), this.panelView.getField());
			}
			// another group already uses this name
			if (name.equals(this.groupName) || !this.existingGroupNames.contains(name)) return;
			throw new LocalizedValidationException(new RankTrackerStringKey(strings[1]), this.panelView.getField());
		}

		protected void collectData() {
			String name = this.panelView.getField().getText();
			// This replaces the starting name, so getGroupName now returns the new one.
			this.groupName = name;
		}
	}
}
