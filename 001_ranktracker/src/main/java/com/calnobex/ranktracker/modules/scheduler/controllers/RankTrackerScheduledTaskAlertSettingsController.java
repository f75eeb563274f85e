/*
 * Maps the six predicate panels of the alert settings view to and from RankTrackerAlertConditions,
 * and passes the alert e-mails through to the view. panels() fixes the order that both directions
 * use.
 */
package com.calnobex.ranktracker.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.workspace.PredicatePanel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions.Condition;
import com.calnobex.ranktracker.views.RankTrackerAddScheduledTaskAlertSettingsPanelView;

import java.util.List;

/** The alert conditions of a scheduled rank check (position, top and visibility changes) and the e-mails alerts go to. */
public class RankTrackerScheduledTaskAlertSettingsController extends PanelController {
	/**
	 * Set by createView; the other methods reach the view through getContainer instead.
	 */
	protected LocalizedPanel panelView;

	@Override
	protected LocalizedPanel createView() {
		return panelView = new RankTrackerAddScheduledTaskAlertSettingsPanelView();
	}

	/**
	 * The order matches the RankTrackerAlertConditions constructor and getters: position gain,
	 * position loss, top gain, top loss, visibility gain, visibility loss. A new array is built on
	 * each call.
	 */
	private PredicatePanel[] panels() {
		RankTrackerAddScheduledTaskAlertSettingsPanelView view = (RankTrackerAddScheduledTaskAlertSettingsPanelView) getContainer();
		return new PredicatePanel[]{view.getGainPositionPanel(), view.getLosePositionPanel(), view.getGainTopPanel(), view.getLoseTopPanel(),
				view.getGainVisibilityPanel(), view.getLoseVisibilityPanel()};
	}

	public RankTrackerAlertConditions getConditions() {
		Condition[] c = new Condition[6];
		PredicatePanel[] panels = panels();
		// A checked visibility-gain panel holding 5 becomes c[4] = Condition(true, 5), the
		// percentGrowthVisibility argument.
		for (int i = 0; i < 6; i++)
			c[i] = new Condition(panels[i].isSelected(), panels[i].getValue());
		return new RankTrackerAlertConditions(c[0], c[1], c[2], c[3], c[4], c[5]);
	}

	/**
	 * conditions must not be null; every panel is overwritten, the unselected ones included.
	 */
	public void setConditions(RankTrackerAlertConditions conditions) {
		Condition[] c = {conditions.getPositionGrowth(), conditions.getPositionLowering(), conditions.getTopGrowth(), conditions.getTopLowering(),
				conditions.getPercentGrowthVisibility(), conditions.getPercentLoweringVisibility()};
		PredicatePanel[] panels = panels();
		for (int i = 0; i < 6; i++) {
			panels[i].setSelected(c[i].isSelected());
			panels[i].setValue(c[i].getValue());
		}
	}

	/**
	 * The e-mail list lives in the view; this controller keeps no copy.
	 */
	public List<String> getEmails() {
		return ((RankTrackerAddScheduledTaskAlertSettingsPanelView) getContainer()).getEmails();
	}

	public void setEmails(List<String> emails) {
		((RankTrackerAddScheduledTaskAlertSettingsPanelView) getContainer()).setEmails(emails);
	}
}
