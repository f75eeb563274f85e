/*
 * Runs the keyword scan step of the add-keywords wizard and records what it found.
 * createRootOperation resets four shared counters and gathers the new keywords, existing records,
 * project and connection settings from providers. It then wraps a ScanKeywordOperation in an
 * ExecuteWithCommonOperation. That operation may fetch SEO/PPC data and group the keywords, copies
 * the fetched values into each keyword's KEI, and then passes every new keyword to
 * ScanProgressListener, which raises the counters. showStatus shows two of the counters, and
 * cleanup writes all the counts and the operation time into the wizard's scan info, so both need
 * createRootOperation to have run first.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.categorize.carrot.LingoCategorizeService;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.searchengine.data.KEI;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.CategorizeKeywordsScanInfo;
import com.calnobex.ranktracker.data.KeywordGroupBean;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.util.CategorizeGroupedKeywordsOperation;
import com.calnobex.ranktracker.util.RankTrackerTaskServiceImpl;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.UpdateSeoAndPpcCompositeOperation;
import com.calnobex.ranktracker.views.research.ScanKeywordKeiOperationPanelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class ScanKeywordPanelController extends CompositeOperationPanelController<ExecuteWithCommonOperation> {
	/**
	 * Holds the number of new keywords in the current run; it stays 0 until createRootOperation
	 * sets it, and cleanup uses it to work out the failed count.
	 */
	private int totalKeywordCount = 0;

	private ScanKeywordKeiOperationPanelView operationPanelView;
	/**
	 * The counters are AtomicIntegers raised by ScanProgressListener through the static accessors
	 * below; each stays null until the first createRootOperation.
	 */
	private AtomicInteger                    searchesCounter;
	private AtomicInteger                    competitionCounter;
	private AtomicInteger                    categorizedCounter;
	private AtomicInteger                    notCategorizedCounter;

	@Override
	protected CompositeOperationPanelView createCompositeOperationPanelView() {
		operationPanelView = new ScanKeywordKeiOperationPanelView(this);
		operationPanelView.setBackground(UiUtil.getBackgroundLightColor());
		return operationPanelView;
	}

	@Override
	protected ExecuteWithCommonOperation createRootOperation() {
		int flowCounter = AbstractKeywordsWizardDialogController.keywordsFlowCounter;
		// Fresh zeroed counters on every run, so a repeated scan does not add to the previous
		// totals; showStatus and cleanup read these new instances.
		searchesCounter = new AtomicInteger(0);
		competitionCounter = new AtomicInteger(0);
		categorizedCounter = new AtomicInteger(0);
		notCategorizedCounter = new AtomicInteger(0);
		
		GroupedKeywordsProvider groupedKeywordsProvider = getProvider(GroupedKeywordsProvider.class);
		assert groupedKeywordsProvider != null;
		// The existing records are used only to find groups that already exist, by name, when new
		// keywords are grouped.
		List allRecords = groupedKeywordsProvider.getAllRecordList().getList();
		AbstractKeywordsWizardDialogController<?> provider = getProvider(AbstractKeywordsWizardDialogController.class);
		assert provider != null;
		List newKeywords = provider.getNewKeywords();
		// Sets the total that cleanup uses as its base: every new keyword that is not counted as
		// scanned is reported as failed.
		totalKeywordCount = newKeywords.size();

		RankTrackerProject project = loadProject();
		
		ApplicationControllerImpl ctrl = (ApplicationControllerImpl) getApplicationController();
		IProxifiedConnectionSettings connectionSettings = ctrl.getConnectionSettings();
		SearchEngineManager searchEngineManager = getSearchEngineManager();

		// The listener holds this controller, so the counts it makes land in this instance's
		// counter fields.
		ScanKeywordOperation scanKeywordOperation = new ScanKeywordOperation(this, ctrl, connectionSettings, searchEngineManager, project, 
				new ScanProgressListener(this), allRecords, newKeywords);

        ExecuteWithCommonOperation rootOperation = new ExecuteWithCommonOperation(connectionSettings, scanKeywordOperation, this);
		if (flowCounter != 0) {
			RankTrackerStringKey.flowFlag = !RankTrackerStringKey.flowFlag;
		}
		
		return rootOperation;
	}

	private RankTrackerProject loadProject() {
		ProjectInfoProvider projectInfoProvider = getProvider(ProjectInfoProvider.class);
		assert projectInfoProvider != null;
		return (RankTrackerProject) projectInfoProvider.getProject();
	}

	@Override
	protected boolean cleanup(ExecuteWithCommonOperation currentOperation, boolean isCanceled) {
		AbstractKeywordsWizardDialogController<?> provider = getProvider(AbstractKeywordsWizardDialogController.class);
		assert provider != null;
		CategorizeKeywordsScanInfo scanInfo = provider.getScanInfo();
		scanInfo.setScanTime(currentOperation.getOperationTime());
		// A run counts as scanned only as many keywords as the smaller of the two checks reached.
		// Example: 10 new keywords, 8 with searches, 7 with competition gives scannedCount 7.
		int scannedCount = Math.min(searchesCounter.get(), competitionCounter.get());

		// Continuing the example, failedCount is 10 - 7 = 3, and the next line stores 10 - 3 = 7
		// complete tasks, which equals scannedCount.
		int failedCount = totalKeywordCount - scannedCount;
		scanInfo.setCompleteTasks(totalKeywordCount - failedCount);
		scanInfo.setFailedTasks(failedCount);
		scanInfo.setCategorized(categorizedCounter.get());
		scanInfo.setNotCategorized(notCategorizedCounter.get());

		// Returns true whether or not the run was canceled; the counts record whatever was
		// reached.
		return true;
	}

	/**
	 * Needs createRootOperation to have run first, because the counters are null before that.
	 */
	protected void showStatus() {
		operationPanelView.getKeywordsCheckedForNumberOfSearchesLabel().setText(Integer.toString(searchesCounter.get()));
		operationPanelView.getKeywordsCheckedForCompetitionLabel().setText(Integer.toString(competitionCounter.get()));
	}

	/**
	 * Static accessors that let the nested listener reach this instance's private counters.
	 */
	static AtomicInteger getCategorizedCounter(ScanKeywordPanelController scanKeywordPanelController) {
		return scanKeywordPanelController.categorizedCounter;
	}

	static AtomicInteger getNotCategorizedCounter(ScanKeywordPanelController scanKeywordPanelController) {
		return scanKeywordPanelController.notCategorizedCounter;
	}

	static AtomicInteger getSearchesCounter(ScanKeywordPanelController scanKeywordPanelController) {
		return scanKeywordPanelController.searchesCounter;
	}

	static AtomicInteger getCompetitionCounter(ScanKeywordPanelController scanKeywordPanelController) {
		return scanKeywordPanelController.competitionCounter;
	}

	/** Checks the searches and competition of the new keywords, then sorts them into groups (the group of that name among the records, else a new one). */
	static class ScanKeywordOperation extends SuccesiveCompositeOperation {
		private final ScanProgressListener listener;
		private final List<AbstractKeyword> newKeywords;
		private final CompetitionType competitionType;
		/**
		 * Stays null unless the wizard asked for SEO/PPC data; execute skips the merge step when
		 * it is null.
		 */
		private UpdateSeoAndPpcCompositeOperation seoPpcOperation;

		ScanKeywordOperation(ScanKeywordPanelController controller, ApplicationControllerImpl<?> ctrl, IProxifiedConnectionSettings connectionSettings,
				SearchEngineManager searchEngineManager, RankTrackerProject project, ScanProgressListener listener, List<AbstractKeyword> allRecords,
				List<AbstractKeyword> newKeywords) {
			super(new RankTrackerStringKey("operation.scanKeywords.name"));
			this.listener = listener;
			this.newKeywords = newKeywords;
			// The project service supplies the competition type used when storing competition, and
			// the lexical similarity used by the categorizer.
			RankTrackerProjectService service = ((ProjectServiceProvider<RankTrackerProjectService>) controller.getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
			competitionType = service.getCompetitionType();
			AbstractKeywordsWizardDialogController<?> provider = controller.getNotNullProvider(AbstractKeywordsWizardDialogController.class);
			// The SEO/PPC sub-operation receives only the query strings, and it is added before
			// the grouping sub-operation.
			if (provider.isCheckSeoAndPpc())
				addSubOperation(seoPpcOperation = ((RankTrackerTaskServiceImpl) ((RankTrackerApplicationController) ctrl).getTaskService())
						.createUpdateSeoAndPpcOperation(service, newKeywords.stream().map(AbstractKeyword::getQuery).collect(Collectors.toList())));
			if (provider.isGroupKeywords()) {
				// Seeded with the groups that existing records already use, keyed by name;
				// putIfAbsent keeps the first group found for each name.
				Map<String, KeywordGroupBean> groups = new HashMap<>();
				allRecords.stream().map(AbstractKeyword::getGroup).filter(Objects::nonNull).forEach(group -> groups.putIfAbsent(group.getName(), group));
				// For each (keyword, name) pair from the categorizer, computeIfAbsent reuses the
				// group of that name or creates one from the first keyword given that name.
				// Example: records hold group "shoes", so "shoes" maps to that bean; the first
				// keyword named "boots" creates a bean that a second "boots" keyword then shares.
				addSubOperation(new CategorizeGroupedKeywordsOperation<>(new LingoCategorizeService(service.getLexicalSimilarity()), newKeywords,
						AbstractKeyword::getQuery, (keyword, name) -> keyword.setGroup(groups.computeIfAbsent(name, n -> new KeywordGroupBean(keyword, n)))));
			}
		}

		@Override
		protected void execute() throws Exception {
			// Runs the sub-operations first, so the collected SEO/PPC data exists before it is
			// merged below.
			super.execute();
			if (seoPpcOperation != null) {
				// Maps query text to its new keyword; with duplicate queries the last keyword
				// wins, and the earlier ones get no fetched values.
				Map<String, AbstractKeyword> byQuery = new HashMap<>();
				newKeywords.forEach(keyword -> byQuery.put(keyword.getQuery(), keyword));
				for (CollectedKeyword collected : seoPpcOperation.getCollectedKeywords()) {
					// Collected entries whose text matches no new query are skipped.
					AbstractKeyword keyword = byQuery.get(collected.getKeyword());
					if (keyword != null) {
						KEI kei = keyword.getKEI();
						kei.setSearchVolume(collected.getSearchVolume());
						kei.setCostPerClick(collected.getCostPerClick());
						kei.setCompetition(competitionType, collected.getCompetition());
					}
				}
				// The separate competitions map is applied after the collected entries, so for the
				// same query it overrides the competition set above.
				seoPpcOperation.getCompetitions().forEach((query, competition) -> {
					if (byQuery.containsKey(query))
						byQuery.get(query).getKEI().setCompetition(competitionType, competition);
				});
			}
			// Every new keyword is reported, even when neither sub-operation ran, so the counts
			// reflect whatever KEI and group each keyword already holds.
			newKeywords.forEach(listener::scanned);
		}
	}

	/** Counts, for the status and the scan info, what the scan found for each new keyword. */
	static class ScanProgressListener {
		private final ScanKeywordPanelController controller;

		ScanProgressListener(ScanKeywordPanelController controller) {
			this.controller = controller;
		}

		void scanned(AbstractKeyword keyword) {
			// A search number other than -2 counts the keyword as checked for searches;
			// competition is tested the same way on the next check.
			if (keyword.getKEI().getSearchNum() != -2)
				getSearchesCounter(controller).incrementAndGet();
			// Each keyword then raises exactly one of the categorized or not-categorized counters,
			// so those two always add up to the number of keywords reported.
			if (keyword.getKEI().getCompetition() != -2)
				getCompetitionCounter(controller).incrementAndGet();
			(keyword.getGroup() != null ? getCategorizedCounter(controller) : getNotCategorizedCounter(controller)).incrementAndGet();
		}
	}
}
