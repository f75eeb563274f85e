package com.calnobex.commons.application.modules.sync;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JOptionPane;
import java.awt.Component;

/** Stand-in for the maker's framework: asks whether changed settings go to the cloud copy of the project. */
public class SyncMessageUtil {
	public enum Option {UPLOAD, DOWNLOAD, NO_SYNC, CANCEL}

	/** Sync (upload), don't sync or cancel; the primary answer is the default button. */
	public static Option showSyncNoSyncOrCancel(Component parent, StringKey message, boolean syncIsPrimary) {
		String[] options = {new CommonsStringKey("sync.button.sync").getString(), new CommonsStringKey("sync.button.noSync").getString(),
				new CommonsStringKey("global.button.cancel").getString()};
		int answer = JOptionPane.showOptionDialog(parent, message.getString(), new CommonsStringKey("sync.title").getString(),
				JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[syncIsPrimary ? 0 : 1]);
		return answer == 0 ? Option.UPLOAD : answer == 1 ? Option.NO_SYNC : Option.CANCEL;
	}
}
