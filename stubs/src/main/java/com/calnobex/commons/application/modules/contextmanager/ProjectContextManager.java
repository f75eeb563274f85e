package com.calnobex.commons.application.modules.contextmanager;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/** Stand-in for the maker's framework: named values shared by the parts of one open project (e.g. "a check is running"), with listeners. */
public class ProjectContextManager {
	private final Map<String, Object> contexts = new HashMap<>();
	private final Map<String, List<BiConsumer<Object, Object>>> listeners = new HashMap<>();

	public void putProjectContext(String key, Object value) {
		changed(key, value);
	}

	public void removeProjectContext(String key) {
		changed(key, null);
	}

	/** The value as a Boolean (null when absent); the listener gets (old, new) on every later change until the holder is unbound. */
	public synchronized Boolean getProjectContextBooleanAndBind(String key, BinderHolder holder, BiConsumer<Object, Object> listener) {
		listeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
		new Binder(holder) {
			@Override
			protected void unbind() {
				synchronized (ProjectContextManager.this) {
					listeners.get(key).remove(listener);
				}
			}
		};
		return (Boolean) contexts.get(key);
	}

	private void changed(String key, Object value) {
		Object old;
		List<BiConsumer<Object, Object>> toCall;
		synchronized (this) {
			old = value == null ? contexts.remove(key) : contexts.put(key, value);
			toCall = new ArrayList<>(listeners.getOrDefault(key, new ArrayList<>()));
		}
		for (BiConsumer<Object, Object> listener : toCall)
			listener.accept(old, value);
	}
}
