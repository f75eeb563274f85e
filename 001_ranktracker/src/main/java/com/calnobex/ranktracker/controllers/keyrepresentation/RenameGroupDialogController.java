package com.calnobex.ranktracker.controllers.keyrepresentation;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.ranktracker.data.keyrepresentation.KeywordGroupBeanStorage;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class RenameGroupDialogController extends OkCancelDialogController {
	private RenameGroupDialogController$RenameGroupPanelController panelController;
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
		super(null, new RankTrackerStringKey(strings[1]), strings[0]);
	}

	protected void initController() {
		this.panelController = ((RenameGroupDialogController$RenameGroupPanelController) setContentPane(RenameGroupDialogController$RenameGroupPanelController.class));
	}

	protected void refreshData() {
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		view.setSize(D450_250);
	}

	public void setGroupName(String groupName) {
		panelController.groupName = groupName;
	}

	public void setKeywordGroupBeanStorage(KeywordGroupBeanStorage beanStorage) {
		panelController.beanStorage = beanStorage;
	}
}
