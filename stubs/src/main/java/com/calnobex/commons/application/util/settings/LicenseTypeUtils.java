package com.calnobex.commons.application.util.settings;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;

import javax.swing.JOptionPane;
import java.util.function.Supplier;

/** Stand-in for the maker's framework: licence checks that tell the user when the tier does not allow a step. */
public final class LicenseTypeUtils {
	private LicenseTypeUtils() {
	}

	public static boolean isAllowed(Supplier<AbstractLicenseType> licenseType, AbstractLicenseType.Operation operation, Controller controller) {
		if (licenseType.get().isAllowed(operation))
			return true;
		show(controller, operation.getStringKey());
		return false;
	}

	public static void showChangeLicenseMessage(AbstractLicenseType licenseType, AbstractLicenseType.Operation operation, Controller controller, StringKey message, StringKey necessaryMessage, int count) {
		show(controller, necessaryMessage != null ? necessaryMessage : message);
	}

	public static void showExtendExpiredLicenseMessage(AbstractLicenseType licenseType, Controller controller, StringKey message) {
		show(controller, message);
	}

	private static void show(Controller controller, StringKey message) {
		JOptionPane.showMessageDialog(controller == null ? null : controller.getWindowController().getWindowView(), message.getString(),
				new CommonsStringKey("license.notAllowed.title").getString(), JOptionPane.WARNING_MESSAGE);
	}
}
