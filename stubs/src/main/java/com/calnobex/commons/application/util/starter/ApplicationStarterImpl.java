package com.calnobex.commons.application.util.starter;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.data.field.types.BooleanType;
import com.calnobex.commons.data.field.types.DateType;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.data.field.types.LongType;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.commons.application.modules.commands.ScheduledCommand;
import org.slf4j.LoggerFactory;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import java.util.List;

/**
 * Stand-in for the maker's framework: starts a desktop application. It makes the application controller from
 * its class on the Swing thread and opens the main window.
 */
public class ApplicationStarterImpl {
	private final Class<? extends ApplicationControllerImpl> controllerClass;
	private final String applicationName;

	public ApplicationStarterImpl(Class<? extends ApplicationControllerImpl> controllerClass, String applicationName) {
		this.controllerClass = controllerClass;
		this.applicationName = applicationName;
	}

	/** Registers the framework's value types. */
	public static void loadTypes() {
		Object[] types = {BooleanType.TYPE, StringType.TYPE, IntegerType.TYPE, LongType.TYPE, DoubleType.TYPE, DateType.TYPE};
	}

	/** Opens the main window; commands given as arguments then run one after another and the application closes. */
	public void startApplication(String[] args, String propertiesFileName) {
		SwingUtilities.invokeLater(() -> {
			try {
				ApplicationControllerImpl<?> controller = controllerClass.getConstructor().newInstance();
				controller.start(applicationName);
				List<ScheduledCommand> commands = controller.getCommandsParser().parse(args);
				if (!commands.isEmpty())
					new Thread(() -> {
						for (ScheduledCommand command : commands)
							try {
								command.execute(controller);
								LoggerFactory.getLogger(ApplicationStarterImpl.class).info("Command done: " + String.join(" ", args));
							} catch (Exception e) {
								LoggerFactory.getLogger(ApplicationStarterImpl.class).error("Command failed", e);
							}
						SwingUtilities.invokeLater(controller::close);
					}).start();
			} catch (Exception | Error e) {
				LoggerFactory.getLogger(ApplicationStarterImpl.class).error("Start failed (" + propertiesFileName + ")", e);
				JOptionPane.showMessageDialog(null, String.valueOf(e), applicationName, JOptionPane.ERROR_MESSAGE);
				System.exit(1);
			}
		});
	}
}
