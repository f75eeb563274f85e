package com.calnobex.commons.application.modules.stat;

import com.calnobex.commons.application.modules.stat.data.EventType;
import com.calnobex.commons.application.modules.stat.data.ModuleName;
import com.calnobex.commons.application.modules.stat.data.StatButtonType;
import com.calnobex.commons.application.modules.stat.data.TriggerType;
import com.calnobex.commons.application.modules.stat.data.WindowName;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.function.Supplier;

/** Stand-in for the maker's framework: usage statistics. Nothing is sent anywhere; events are only logged. */
public class StatisticManager {
	private static final Logger LOG = LoggerFactory.getLogger(StatisticManager.class);

	public void addEvent(EventType type) {
		LOG.debug("event {}", type);
	}

	public void addButtonClickedEvent(StatButtonType button) {
		addButtonClickedEvent(button, null);
	}

	public void addButtonClickedEvent(StatButtonType button, ModuleName module) {
		LOG.debug("button {} {}", button, module);
	}

	public void addWindowOpenedEvent(TriggerType trigger, WindowName window) {
		LOG.debug("window {} {}", trigger, window);
	}

	public void addTaskFinishedEvent(Supplier<?> event) {
		LOG.debug("task finished {}", event.get());
	}
}
