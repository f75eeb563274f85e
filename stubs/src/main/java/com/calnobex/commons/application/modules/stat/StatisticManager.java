package com.calnobex.commons.application.modules.stat;

import com.calnobex.commons.application.modules.stat.data.EventType;
import com.calnobex.commons.application.modules.stat.data.ModuleName;
import com.calnobex.commons.application.modules.stat.data.StatButtonType;
import com.calnobex.commons.application.modules.stat.data.TriggerType;
import com.calnobex.commons.application.modules.stat.data.WindowName;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/** Stand-in for the maker's framework: usage statistics. Nothing is sent anywhere; events are logged and kept in memory. */
public class StatisticManager {
	private static final Logger LOG = LoggerFactory.getLogger(StatisticManager.class);
	private final List<Object> events = new CopyOnWriteArrayList<>();

	/** The events recorded, oldest first. */
	public List<Object> getEvents() {
		return events;
	}

	public void addEvent(EventType type) {
		LOG.debug("event {}", type);
		events.add(type);
	}

	public void addButtonClickedEvent(StatButtonType button) {
		addButtonClickedEvent(button, null);
	}

	public void addButtonClickedEvent(StatButtonType button, ModuleName module) {
		LOG.debug("button {} {}", button, module);
		events.add(button);
	}

	public void addWindowOpenedEvent(TriggerType trigger, WindowName window) {
		LOG.debug("window {} {}", trigger, window);
		events.add(window);
	}

	public void addTaskFinishedEvent(Supplier<?> event) {
		Object finished = event.get();
		LOG.debug("task finished {}", finished);
		events.add(finished);
	}
}
