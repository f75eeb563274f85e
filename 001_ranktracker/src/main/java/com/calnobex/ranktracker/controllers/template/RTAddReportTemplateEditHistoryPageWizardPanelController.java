/*
 * Wizard page that picks which history sections a generated report template includes: rank
 * history, the historical chart, and rank history entries. refreshData loads the three flags from
 * the shared generator settings into check boxes and draws a preview with the settings' colour
 * scheme. validate rejects the page when all three boxes are unticked, and collectData copies the
 * boxes back into the same settings object. A click on any box redraws the preview, and the page
 * always leads on to RTAddReportTemplateEditFinalPageWizardPanelController.
 */
package com.calnobex.ranktracker.controllers.template;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.RTReportTemplateGeneratorSettings;
import com.calnobex.ranktracker.data.providers.RTReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.template.RTAddReportTemplateEditHistoryPagePanelView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RTAddReportTemplateEditHistoryPageWizardPanelController extends WizardPanelController {

	private RTAddReportTemplateEditHistoryPagePanelView view;
	/**
	 * Fetched from the provider in refreshData; the preview listeners and collectData both read
	 * it, so it must be loaded before either runs.
	 */
	private RTReportTemplateGeneratorSettings settings;

	private static final String[] STRINGS = {
		decode(""),
		decode("")
	};

	// Strings are stored XOR-ed with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 10;
					break;
				case 1:
					key = 103;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 68;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interned, so equal decoded results share one instance.
		return new String(chars).intern();
	}

	protected void initController() throws Exception {
	}

	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// The second string key supplies the wizard header text for this page.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(STRINGS[1]));
	}

	protected LocalizedPanel createView() {
		boolean debug = RTAddReportTemplateEditFinalPageWizardPanelController.b;
		view = new RTAddReportTemplateEditHistoryPagePanelView();
		// All three boxes get a preview-redrawing listener; the two subclasses used for the later
		// boxes behave the same as RefreshPreviewListener.
		view.getShowRankHistoryCheckBox().addActionListener(new RefreshPreviewListener(this));
		view.getShowHistoricalChartCheckBox().addActionListener(new HistoricalChartListener(this));
		view.getShowRankHistoryEntriesCheckBox().addActionListener(new RankHistoryEntriesListener(this));

		if (RankTrackerStringKey.a != 0) {
			debug = !debug;
			RTAddReportTemplateEditFinalPageWizardPanelController.b = debug;
		}
		return view;
	}

	protected void refreshData() throws Exception {
		boolean debug = RTAddReportTemplateEditFinalPageWizardPanelController.b;
		RTReportTemplateGeneratorSettingsInfoProvider provider = getProvider(RTReportTemplateGeneratorSettingsInfoProvider.class);
		settings = provider.getRTReportTemplateGeneratorSettings();
		view.getShowRankHistoryCheckBox().setSelected(settings.isShowHistoricalRankHistory());
		view.getShowHistoricalChartCheckBox().setSelected(settings.isShowHistoricalChart());
		view.getShowRankHistoryEntriesCheckBox().setSelected(settings.isShowHistoricalRankHistoryEntries());
		// The preview is drawn from the colour scheme held in the loaded settings.
		view.initPreviewImage(settings.getReportColorScheme());
		if (debug) {
			RankTrackerStringKey.a++;
		}
	}

	protected void validate() throws ValidationException {
		// At least one section must stay ticked; with all three unticked, the error is tied to the
		// rank history check box.
		if ((!view.getShowRankHistoryCheckBox().isSelected()) &&
			(!view.getShowHistoricalChartCheckBox().isSelected()) &&
			(!view.getShowRankHistoryEntriesCheckBox().isSelected())) {
			throw new LocalizedValidationException(new RankTrackerStringKey(STRINGS[0]), view.getShowRankHistoryCheckBox());
		}
	}

	protected void collectData() {
		settings.setShowHistoricalRankHistory(view.getShowRankHistoryCheckBox().isSelected());
		settings.setShowHistoricalChart(view.getShowHistoricalChartCheckBox().isSelected());
		// Each flag is copied straight from its box, with no dependency between the three.
		settings.setShowHistoricalRankHistoryEntries(view.getShowRankHistoryEntriesCheckBox().isSelected());
	}

	public Class<? extends WizardPanelController> getNextController() {
		// The next page is fixed and does not depend on which sections were chosen.
		return RTAddReportTemplateEditFinalPageWizardPanelController.class;
	}

	/**
	 * Static accessor so the nested listeners can reach the private view.
	 */
	static RTAddReportTemplateEditHistoryPagePanelView getPanelView(RTAddReportTemplateEditHistoryPageWizardPanelController controller) {
		return controller.view;
	}

	/** Draws the preview again when a part of the page is ticked or unticked. */
	static class RefreshPreviewListener implements ActionListener {
		private final RTAddReportTemplateEditHistoryPageWizardPanelController controller;

		RefreshPreviewListener(RTAddReportTemplateEditHistoryPageWizardPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			// Reads the controller's settings field, which is set only in refreshData.
			getPanelView(controller).initPreviewImage(controller.settings.getReportColorScheme());
		}
	}

	/**
	 * Separate type with no behaviour of its own; it only redraws the preview.
	 */
	static class HistoricalChartListener extends RefreshPreviewListener {
		HistoricalChartListener(RTAddReportTemplateEditHistoryPageWizardPanelController controller) {
			super(controller);
		}
	}

	/**
	 * Same behaviour as its parent: a click redraws the preview.
	 */
	static class RankHistoryEntriesListener extends RefreshPreviewListener {
		RankHistoryEntriesListener(RTAddReportTemplateEditHistoryPageWizardPanelController controller) {
			super(controller);
		}
	}
}
