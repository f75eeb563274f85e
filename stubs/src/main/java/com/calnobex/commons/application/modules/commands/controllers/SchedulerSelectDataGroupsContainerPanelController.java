package com.calnobex.commons.application.modules.commands.controllers;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.util.SchedulerDataGroupUtil;
import com.calnobex.commons.application.modules.datagroup.controllers.SelectDataGroupsPanelController;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupPredefinedSettingsFactory;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;

import java.awt.BorderLayout;
import java.util.List;

/**
 * Stand-in for the maker's framework: the data groups a scheduled task updates, kept in its parameters (the selected
 * group ids, and each group's predefined settings under its id).
 */
public abstract class SchedulerSelectDataGroupsContainerPanelController<P extends SelectDataGroupsPanelController<G>, G extends DataGroup> extends PanelController {
	private final Class<P> panelClass;
	private P panel;

	protected SchedulerSelectDataGroupsContainerPanelController(Class<P> panelClass) {
		this.panelClass = panelClass;
	}

	protected abstract DataGroupPredefinedSettingsFactory<G> getDataGroupPredefinedSettingsProducer();

	public P getPanel() {
		if (panel == null)
			panel = createChild(panelClass);
		return panel;
	}

	@Override
	protected void initController() {
		getView().add(getPanel().getContainer(), BorderLayout.CENTER);
	}

	public void collectTask(ScheduledTaskSettingsBean task) {
		List<G> groups = getPanel().getSelectedDataGroups();
		task.setCommandParameters(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY, SchedulerDataGroupUtil.serializeDataGroups(groups));
		for (G group : groups)
			task.setCommandParameters(group.getId(), SchedulerDataGroupUtil.serializedDataGroupSettings(getDataGroupPredefinedSettingsProducer().createPredefinedSettings(group)));
	}
}
