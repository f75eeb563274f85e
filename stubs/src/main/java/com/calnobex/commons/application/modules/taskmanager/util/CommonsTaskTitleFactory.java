package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

import javax.swing.JComponent;
import javax.swing.JLabel;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the maker's framework: makes a task's title from its info, with the builder registered for its task
 * type; a type without one (or a task holding only its type) shows the type id. The operation target is what the
 * task works on (the project name).
 */
public abstract class CommonsTaskTitleFactory {
	private final Map<TaskType, BiFunction<ITaskInfo, String, JComponent>> actions = new HashMap<>();

	protected void registerCreateTitleActionByTaskType(TaskType taskType, BiFunction<ITaskInfo, String, JComponent> action) {
		actions.put(taskType, action);
	}

	public JComponent createTitle(ITaskInfo info, String operationTarget) {
		BiFunction<ITaskInfo, String, JComponent> action = actions.get(info.getTaskType());
		return action != null && !(info instanceof SimpleTaskInfo) ? action.apply(info, operationTarget) : SimpleTitleComponent.create(info.getTaskType().getId(), operationTarget, "");
	}

	/** A one-line title: operation, target and description, the empty parts left out. */
	public interface SimpleTitleComponent {
		static JComponent create(String operationName, String operationTarget, String description) {
			return new JLabel(Stream.of(operationName, operationTarget, description).filter(s -> s != null && !s.isEmpty()).collect(Collectors.joining(" - ")));
		}
	}
}
