/*
 * Drives the rename-group dialog on the Swing event thread through its first child panel's text
 * field. An empty name and a name already in the existing list must each be refused by validate. A
 * free name then passes, and collectData writes it back to the dialog.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation;

import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.views.keyrepresentation.RenameGroupPanelView;
import org.junit.jupiter.api.Test;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class RenameGroupDialogControllerTest {

	@Test
	void anEmptyOrTakenNameIsRefusedAndANewOneIsCollected() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			RenameGroupDialogController dialog = new RenameGroupDialogController();
			dialog.setGroupName("Hat");
			dialog.setExistingGroupNames(List.of("Hat", "Shoes"));
			RenameGroupDialogController.RenameGroupPanelController panel = (RenameGroupDialogController.RenameGroupPanelController) dialog.getChildren().get(0);
			JTextField field = ((RenameGroupPanelView) panel.getContainer()).getField();
			for (String name : new String[] {"", "Shoes"}) {
				field.setText(name);
				assertThrows(ValidationException.class, panel::validate);
			}
			field.setText("Caps");
			assertDoesNotThrow(panel::validate);
			// collectData copies the field into the dialog, replacing the name Hat that was set
			// above with Caps.
			panel.collectData();
			assertEquals("Caps", dialog.getGroupName());
		});
	}
}
