/*
 * Drives the keyword-ranks summary preview by building the panel view and wiring its buttons,
 * checkbox and label to small listener classes that call back through static access methods. Each
 * refresh copies the project's compare-against setting and competitor visibility into the view,
 * then shows or hides a prompt for keywords with missing positions. For rendering and export it
 * supplies an HTML generator built from the project, a page file name, image and engine-icon
 * copying, and a PDF name based on the project domain. Two nested wizard dialogs start either on
 * engine selection or on the remaining-position panel. A binder invalidates the data whenever the
 * project records a change, and a shared static counter plus a flag in RankTrackerStringKey alter
 * several branches when the counter is non-zero.
 */
package com.calnobex.ranktracker.summary.controllers;

import com.calnobex.commons.application.controllers.BrowserPreviewContainerPanelController;
import com.calnobex.commons.application.controllers.BrowserPreviewContainerPanelController.BrowserPreviewBinder;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.controllers.AbstractLicenseType.Operation;
import com.calnobex.commons.application.modules.widget.util.WidgetUtils;
import com.calnobex.commons.application.util.BrowserPreviewHTMLGenerator;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.io.CopyUtils;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage.Fixed;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.views.wizard.ContainerWizardPanelView;
import com.calnobex.commons.util.Resource;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.controllers.ChangeKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.CompareResultsSettingsDialogController;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.CompareAgainstInfoProvider;
import com.calnobex.ranktracker.summary.data.KeywordsRanksSummarySettings;
import com.calnobex.ranktracker.summary.util.KeywordsRanksSummaryHTMLGenerator;
import com.calnobex.ranktracker.summary.views.KeywordsRanksSummaryPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.data.RecordModifiedListener;
import com.calnobex.commons.gui.event.ClickListener;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.calnobex.ranktracker.controllers.ScanKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.ScanRemainingKeywordPositionWizardPanelController;
import com.calnobex.ranktracker.controllers.SelectSeachEnginesWizardPanelController;

public class KeywordsRanksSummaryPanelController extends BrowserPreviewContainerPanelController<KeywordsRanksSummaryBrowserPanelController> implements CompareAgainstInfoProvider {

	private static final Logger logger = LoggerFactory.getLogger(KeywordsRanksSummaryPanelController.class);
	
	/**
	 * This is set only in createContainerWizardPanelView, and the refresh methods and listeners
	 * dereference it, so that call must come first.
	 */
	private KeywordsRanksSummaryPanelView panelView;

	// Counter checked by the guarded branches below
	public static int stateCounter;

	/**
	 * The static block fills all nine entries, and indices 0 to 8 are read by the overwrite key,
	 * PDF name, image copying and page name methods below.
	 */
	private static final String[] strings;

	static {
		// Decodes the XOR-encoded constants
		String[] encoded = { "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			// The length test is needed because a do-while runs its body once before testing its
			// condition.
			if (chars.length > 0) do {
				int key;
				switch (index % 5) {
					case 0:
						key = 81;
						break;
					case 1:
						key = 115;
						break;
					case 2:
						key = 28;
						break;
					case 3:
						key = 67;
						break;
					default:
						key = 58;
						break;
				}
				// The key repeats every five chars and restarts for each string, so index 6 gives
				// 6 % 5 = 1 and key 115.
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < chars.length);
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}

	public KeywordsRanksSummaryPanelController() {
		// The class passed here is the same browser panel type named in the generic parameter.
		super(KeywordsRanksSummaryBrowserPanelController.class);
		
	}

	@Override
	protected ContainerWizardPanelView createContainerWizardPanelView() {
		// The counter is read once, so every later check in this call sees the same value.
		int counter = stateCounter;
		this.panelView = new KeywordsRanksSummaryPanelView();

		// Each listener holds this controller and reaches its private members through the static
		// access methods further down.
		this.panelView.getCheckRanksButton().addActionListener(new CheckRanksButtonListener(this));
		this.panelView.getCompareResultsButton().addActionListener(new CompareResultsButtonListener(this));
		this.panelView.getExportSummaryButton().addActionListener(new ExportSummaryButtonListener(this));
		this.panelView.getCheckNotCheckedKeywordsClickableLabel().addClickListener(new CheckNotCheckedLabelClickListener(this));
		this.panelView.getShowCompetitors().addActionListener(new ShowCompetitorsListener(this));
		// A non-zero counter flips the shared flag that showScanRemainingKeywordsDialog reads
		// after its dialog closes.
		if (counter != 0) {
			RankTrackerStringKey.stateFlag = !RankTrackerStringKey.stateFlag;
		}
		return this.panelView;
	}

	@Override
	protected void refreshPreviewData() {
		refreshCompareAgainst();
		refreshShowCompetitors();
		// At counter zero, unchecked keywords leave the prompt shown and the method returns. In
		// every other case the prompt is hidden, so a non-zero counter hides it even right after
		// showing it.
		if (hasUncheckedKeywords()) {
			this.panelView.showCheckNotYetCheckedContainer();
			if (stateCounter == 0) {
				return;
			}
		}
		this.panelView.hideCheckNotYetCheckedContainer();
	}

	/**
	 * Returns true at the first null positions list, whether for a keyword or for a visible,
	 * enabled competitor on a used engine. At counter zero, 2 engines, 3 keywords and 1 competitor
	 * mean up to 2 × 3 × (1 + 1) = 12 null checks. With a non-zero counter, only the first keyword
	 * and its first competitor on the first engine are checked before it returns false.
	 */
	private boolean hasUncheckedKeywords() {
		int counter = stateCounter;
		RankTrackerProject project = getProject();
		CompetitorsList competitorsList = project.getCompetitorsList();
		Keywords keywords = project.getKeywords();

		for (Iterator<SearchEngineType> iterator = project.getUseSearchEngineList().iterator(); iterator.hasNext();) {
			SearchEngineType searchEngine = iterator.next();
			for (Keyword keyword : keywords.getKeywordsList()) {
				if (keyword.getKeywordPositionsList(searchEngine) == null) {
					return true;
				}
				for (Competitor competitor : competitorsList.getList()) {
					// Hidden or disabled competitors are skipped, so their missing positions never
					// bring up the prompt.
					if ((competitor.isVisible()) && (competitor.isEnable()) && (keyword.getCompetitorKeywordPositionsList(competitor, searchEngine) == null))
						return true;
					if (counter != 0) {
						break;
					}
				}
				if (counter != 0) {
					break;
				}
			}
			if (counter != 0) {
				return false;
			}
		}
		return false;
	}

	protected BrowserPreviewBinder createBinder() {
		// Passing null makes the binder attach to the controller's current project.
		return new SummaryBrowserPreviewBinder(this, null);
	}

	/**
	 * A new settings object and generator are built on each call from the project fetched at that
	 * moment, with the directory and export flag passed through.
	 */
	protected BrowserPreviewHTMLGenerator createHTMLGenerator(File directory, boolean forExport) {
		RankTrackerProject project = getProject();
		KeywordsRanksSummarySettings summarySettings = new KeywordsRanksSummarySettings(project, directory);
		return new KeywordsRanksSummaryHTMLGenerator(summarySettings, forExport);
	}

	protected String getHTMLFileName() {
		return strings[8];
	}

	/**
	 * Two fixed resource image sets are always copied, but engine icons are copied only as the
	 * page needs them.
	 */
	protected void copyImages(File directory, String html) {
		WidgetUtils.copyResourcesImages(directory, strings[6]);
		WidgetUtils.copyResourcesImages(directory, strings[7]);

		copySearchEngineIcons(directory, html);
	}

	protected void copySearchEngineIcons(File directory, String html) {
		int counter = stateCounter;
		File iconsDir = IOUtils.createFile(directory, new String[] { strings[4] });
		// mkdirs returns false when the folder already exists, so isDirectory is also checked, and
		// copying stops only if no folder exists afterwards.
		if (!iconsDir.mkdirs() && !iconsDir.isDirectory()) {
			return;
		}
		for (SearchEngineType searchEngineType : getProject().getUseSearchEngineList()) {
			String iconFileName = searchEngineType.getIconFileName();
			// At counter zero, engines whose icon file name is absent from the HTML are skipped.
			// With three engines in use but one icon named in the page, one file is copied.
			if (!html.contains(iconFileName) && counter == 0) {
				continue;
			}
			String resourceName = strings[5] + iconFileName;
			Resource iconResource = ImageFactory.getResource(resourceName);
			// At counter zero, an engine whose icon resource cannot be found is skipped.
			if (iconResource == null && counter == 0) {
				continue;
			}
			try {
				// A fresh output stream is opened for each icon, and an IOException is logged so
				// the loop goes on to the next engine.
				CopyUtils.copyAndClose(iconResource.getInputStream(), new FileOutputStream(new File(iconsDir, iconFileName)));
			} catch (IOException e) {
				logger.error("", e);
			}
			// A non-zero counter stops the loop after the first engine.
			if (counter != 0) {
				break;
			}
		}
	}

	protected File getPdfExportFileName() {
		// The host, without a leading www, fills the domain slot of the localized name pattern,
		// and strings[3] is appended after it.
		String domain = UnicodeURLUtil.removeWWW(getProject().getDomain().getUnicodeHost());
		String fileName = new RankTrackerStringKey(strings[2])
				.createExtension(new Fixed(strings[1], domain)).getString() + strings[3];
		// The result is a bare relative File name with no folder.
		return new File(fileName);
	}

	protected StringKey getOverwriteDialogStringKey() {
		return new CommonsStringKey(strings[0]);
	}

	private RankTrackerProject getProject() {
		// The project is fetched from the ProjectInfoProvider on every call and cast to the
		// rank-tracker type, so nothing is cached here.
		return (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
	}

	private void showScanKeywordsDialog() {
		RankTrackerProject project = getProject();
		KeywordsList keywordsList = project.getKeywords().getKeywordsList();

		ChangeKeywordsWizardDialogController dialog = (ChangeKeywordsWizardDialogController) createDialog(ScanKeywordsForSummaryWizardDialogController.class);
		// All keywords go in with a null engine list, and this dialog's first panel is the search
		// engine selection.
		dialog.setImportKeywordsSettings(createImportSettings(project, keywordsList.getList(), null));
		dialog.show();
	}

	/**
	 * This method is static so that the browser panel's link listener and the label listener can
	 * both call it with any controller that provides the project. It loads every keyword and every
	 * engine the project uses into the remaining-scan wizard.
	 */
	static void showScanRemainingKeywordsDialog(Controller controller) {
		int counter = stateCounter;
		RankTrackerProject project = (RankTrackerProject) controller.getProvider(ProjectInfoProvider.class).getProject();
		KeywordsList keywordsList = project.getKeywords().getKeywordsList();
		List<SearchEngineType> searchEnginesList = project.getUseSearchEngineList().getList();

		ChangeKeywordsWizardDialogController dialog = (ChangeKeywordsWizardDialogController) controller.createDialog(ScanRemainingKeywordsWizardDialogController.class);
		dialog.setImportKeywordsSettings(createImportSettings(project, keywordsList.getList(), searchEnginesList));
		dialog.show();
		// If the shared flag is set once show returns, the entry value of the counter is raised by
		// one and stored, so 0 becomes 1.
		if (RankTrackerStringKey.stateFlag) {
			counter++;
			stateCounter = counter;
		}
	}

	private void refreshShowCompetitors() {
		RankTrackerProject project = getProject();
		// The checkbox mirrors the competitors list's visibility, which is read back on each
		// refresh.
		this.panelView.getShowCompetitors().setSelected(project.getCompetitorsList().isVisible());
	}

	/**
	 * The dialog takes an array, so one settings object is wrapped in a one-element array, and a
	 * null engine list is stored as given.
	 */
	private static ImportKeywordsSettings[] createImportSettings(RankTrackerProject project, List<Keyword> keywordsList,
			List<SearchEngineType> searchEngineList) {
		ImportKeywordsSettings importSettings = new ImportKeywordsSettings(project);
		importSettings.setImportKeywords(keywordsList);
		importSettings.setSearchEngines(searchEngineList);

		return new ImportKeywordsSettings[] { importSettings };
	}

	private void showCompareResultsSettings(Point location) {
		// The dialog opens at the screen point worked out by the compare button listener.
		CompareResultsSettingsDialogController dialog = createDialog(CompareResultsSettingsDialogController.class);
		dialog.show(location);
	}

	private void refreshCompareAgainst() {
		Keywords keywords = getProject().getKeywords();
		this.panelView.setCompareAgainst(keywords.getCompareAgainst());
	}

	/**
	 * These two methods serve CompareAgainstInfoProvider by reading and writing straight through
	 * to the project's keywords, so a change lands on the project immediately.
	 */
	public CompareAgainst getCompareAgainst() {
		return getProject().getKeywords().getCompareAgainst();
	}

	public void setCompareAgainst(CompareAgainst compareAgainst) {
		getProject().getKeywords().setCompareAgainst(compareAgainst);
	}

	// Accessors for the listener and binder classes of this package
	static void accessShowScanKeywordsDialog(KeywordsRanksSummaryPanelController controller) {
		controller.showScanKeywordsDialog();
	}

	static KeywordsRanksSummaryPanelView accessPanelView(KeywordsRanksSummaryPanelController controller) {
		return controller.panelView;
	}

	static void accessShowCompareResultsSettings(KeywordsRanksSummaryPanelController controller, Point location) {
		controller.showCompareResultsSettings(location);
	}

	static void accessExportDataToPDF(KeywordsRanksSummaryPanelController controller, Operation operation,
			StringKey key, StringKey secondKey) {
		controller.exportDataToPDF(operation, key, secondKey);
	}

	static RankTrackerProject accessProject(KeywordsRanksSummaryPanelController controller) {
		return controller.getProject();
	}

	/**
	 * This wizard starts on the remaining-position panel and shares TITLE_ALL with the
	 * engine-selection wizard, differing only in its second title.
	 */
	public static class ScanRemainingKeywordsWizardDialogController extends
			ChangeKeywordsWizardDialogController {

		private static final String scanRemainingTitle;

		static {
			// Decodes the XOR-encoded constant
			char[] chars = "".toCharArray();
			int index = 0;
			if (chars.length > 0) do {
				int key;
				switch (index % 5) {
					case 0:
						key = 87;
						break;
					case 1:
						key = 117;
						break;
					case 2:
						key = 116;
						break;
					case 3:
						key = 5;
						break;
					default:
						key = 67;
						break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < chars.length);
			scanRemainingTitle = new String(chars).intern();
		}

		public ScanRemainingKeywordsWizardDialogController() {
			super(ScanRemainingKeywordPositionWizardPanelController.class, ScanKeywordsWizardDialogController.TITLE_ALL, scanRemainingTitle);
		}
	}

	/**
	 * The Check Ranks button opens this wizard, whose first panel is search engine selection.
	 */
	public static class ScanKeywordsForSummaryWizardDialogController extends
			ChangeKeywordsWizardDialogController {

		private static final String scanTitle;

		static {
			// Decodes the XOR-encoded constant
			char[] chars = "".toCharArray();
			int index = 0;
			if (chars.length > 0) do {
				int key;
				switch (index % 5) {
					case 0:
						key = 105;
						break;
					case 1:
						key = 53;
						break;
					case 2:
						key = 53;
						break;
					case 3:
						key = 40;
						break;
					default:
						key = 12;
						break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < chars.length);
			scanTitle = new String(chars).intern();
		}

		public ScanKeywordsForSummaryWizardDialogController() {
			super(SelectSeachEnginesWizardPanelController.class, ScanKeywordsWizardDialogController.TITLE_ALL, scanTitle);
		}
	}

	static class CheckRanksButtonListener implements ActionListener {
		private final KeywordsRanksSummaryPanelController controller;

		CheckRanksButtonListener(KeywordsRanksSummaryPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			accessShowScanKeywordsDialog(controller);
		}
	}

	static class CompareResultsButtonListener implements ActionListener {
		private final KeywordsRanksSummaryPanelController controller;

		CompareResultsButtonListener(KeywordsRanksSummaryPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			// The point is the source component's top-left on screen moved down by its height. A
			// button at (100, 40) that is 24 high gives (100, 64), just below it.
			Component button = (Component) e.getSource();
			Point location = button.getLocationOnScreen();
			location.translate(0, button.getHeight());
			accessShowCompareResultsSettings(controller, location);
		}
	}

	static class ExportSummaryButtonListener implements ActionListener {
		private final KeywordsRanksSummaryPanelController controller;

		ExportSummaryButtonListener(KeywordsRanksSummaryPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			// The EXPORT_PDF operation and two localized license keys are handed to the inherited
			// exportDataToPDF.
			accessExportDataToPDF(controller, AbstractLicenseType.EXPORT_PDF, new RankTrackerStringKey("summary.export.license"),
					new RankTrackerStringKey("summary.export.license.necessary"));
		}
	}

	static class CheckNotCheckedLabelClickListener implements ClickListener {
		private final KeywordsRanksSummaryPanelController controller;

		CheckNotCheckedLabelClickListener(KeywordsRanksSummaryPanelController controller) {
			this.controller = controller;
		}

		public void mouseClicked(MouseEvent event) {
			// A label click uses the same static entry point as the browser's remaining-check
			// link.
			showScanRemainingKeywordsDialog(controller);
		}
	}

	static class ShowCompetitorsListener implements ActionListener {
		private final KeywordsRanksSummaryPanelController controller;

		ShowCompetitorsListener(KeywordsRanksSummaryPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			// The checkbox state is applied to every competitor in the list, and the next refresh
			// reads the list's visibility back into the checkbox.
			boolean visible = accessPanelView(controller).getShowCompetitors().isSelected();
			for (Competitor competitor : accessProject(controller).getCompetitorsList())
				competitor.setVisible(visible);
		}
	}

	/** Makes the page again when the project (the given one, else the controller's) changes. */
	static class SummaryBrowserPreviewBinder extends BrowserPreviewBinder {
		private final RankTrackerProject project;
		private final RecordModifiedListener listener;

		SummaryBrowserPreviewBinder(KeywordsRanksSummaryPanelController controller, RankTrackerProject project) {
			super(controller);
			// The given project is used when it is non-null, but createBinder always passes null,
			// so the controller's current project is bound.
			this.project = project != null ? project : accessProject(controller);
			// Any record change on the project invalidates the controller's data.
			listener = event -> controller.invalidateData();
			this.project.addRecordModifiedListener(listener);
		}

		protected void unbind() {
			// Removal needs the same listener instance that was added in the constructor, which is
			// why it is kept in a field.
			project.removeRecordModifiedListener(listener);
		}
	}
}
