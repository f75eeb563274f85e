/*
 * Wraps one factor-list settings sub-panel, chosen by class, in a composite view that adds a
 * show-competitors check box. createView builds the view and keeps it in a field. initController
 * then creates the sub-controller with a listener that moves the sub-panel's container into that
 * view, so the listener relies on the view already existing. refreshData copies the
 * show-competitors flag from the current widget settings into the check box, and collectData
 * writes the box state back to the same settings object.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.FactorListWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.report.data.CompetitorSupportWidgetSettings;
import com.calnobex.ranktracker.report.view.CompetitorsCompositeWidgetPanelView;

public class CompetitorsWidgetCompositePanelController<T extends FactorListWidgetSettingsPanelController> extends PanelController {
	/**
	 * Class given to createSubController; it is set only by the constructor.
	 */
	private Class<T> panelClass;
	/**
	 * Set by createView and read by the refresh and collect steps and the listener; those throw
	 * NullPointerException if they run before it is set.
	 */
	private CompetitorsCompositeWidgetPanelView compositeView;

	protected CompetitorsWidgetCompositePanelController(Class<T> panelClass) {
		this.panelClass = panelClass;
	}

	@Override
	protected LocalizedPanel createView() {
		compositeView = new CompetitorsCompositeWidgetPanelView();
		return compositeView;
	}

	private CompetitorSupportWidgetSettings getSupportSettings() {
		// The cast requires the provider's current settings to implement
		// CompetitorSupportWidgetSettings; any other type throws ClassCastException in both
		// refreshData and collectData.
		return (CompetitorSupportWidgetSettings) getProvider(WidgetSettingsProvider.class).getWidgetSettings();
	}

	@Override
	protected void initController() throws Exception {
		createSubController(panelClass, new SubControllerListener(this));
	}

	@Override
	protected void refreshData() throws Exception {
		CompetitorSupportWidgetSettings settings = getSupportSettings();
		// This is the only field of the settings that this controller shows; the factor list is
		// handled by the sub-controller.
		compositeView.getShowCompetitorsCheckBox().setSelected(settings.isShowCompetitors());
	}

	@Override
	protected void collectData() {
		getSupportSettings().setShowCompetitors(compositeView.getShowCompetitorsCheckBox().isSelected());
	}

	public static boolean sharedEnabled = false;
	public static boolean markFlag;

	/**
	 * Lets the static nested listener reach the view of the controller it was built for.
	 */
	static CompetitorsCompositeWidgetPanelView getCompositeView(CompetitorsWidgetCompositePanelController controller) {
		return controller.compositeView;
	}

	/** Puts the factor list of the sub-controller into the composite view. */
	static class SubControllerListener implements ControllerInitializer<FactorListWidgetSettingsPanelController> {
		private final CompetitorsWidgetCompositePanelController<?> controller;

		SubControllerListener(CompetitorsWidgetCompositePanelController<?> controller) {
			this.controller = controller;
		}

		@Override
		public void initController(FactorListWidgetSettingsPanelController panel) {
			getCompositeView(controller).addFactorsListContainer(panel.getContainer());
		}
	}
}
