package com.calnobex.commons.application.modules.scheduler;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskTypeController;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;
import org.slf4j.LoggerFactory;

import javax.swing.Timer;
import java.util.ArrayList;

/**
 * Stand-in for the maker's framework: while the program runs, starts each scheduled task of the application's settings
 * when its time comes (checked every {@code scheduler.period} ms, default 15 s), then moves it on by its period; a task
 * without a period runs once and leaves the list.
 */
public class Scheduler {
	private final ApplicationControllerImpl<?> application;
	private final Timer timer;

	public Scheduler(ApplicationControllerImpl<?> application) {
		this.application = application;
		timer = new Timer(Integer.getInteger("scheduler.period", 15000), e -> runDueTasks(System.currentTimeMillis()));
		timer.start();
	}

	public void runDueTasks(long now) {
		ScheduledTaskSettingsList tasks = application.getParameters().getScheduledTasksList();
		for (ScheduledTaskSettingsBean task : new ArrayList<>(tasks)) {
			if (task.getStart() <= 0 || task.getStart() > now)
				continue;
			if (task.getPeriod() > 0)
				while (task.getStart() <= now)
					task.setStart(task.getStart() + task.getPeriod() * 60000L);
			else
				tasks.remove(task);
			try {
				EditScheduledTaskTypeController type = application.createDialog(application.getEditScheduledTaskTypeControllerClass());
				type.getCard().runTask(task);
				type.release();
			} catch (RuntimeException e) {
				LoggerFactory.getLogger(Scheduler.class).error("Scheduled task failed: " + task.getCommand(), e);
			}
		}
	}

	public void stop() {
		timer.stop();
	}
}
