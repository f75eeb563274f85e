package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.ranktracker.data.CategorizeKeywordsScanInfo;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.research.ScanKeywordKeiOperationPanelView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ScanKeywordPanelController extends CompositeOperationPanelController<ExecuteWithCommonOperation> {
	private int totalKeywordCount = 0;

	private ScanKeywordKeiOperationPanelView operationPanelView;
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
		searchesCounter = new AtomicInteger(0);
		competitionCounter = new AtomicInteger(0);
		categorizedCounter = new AtomicInteger(0);
		notCategorizedCounter = new AtomicInteger(0);
		
		GroupedKeywordsProvider groupedKeywordsProvider = getProvider(GroupedKeywordsProvider.class);
		assert groupedKeywordsProvider != null;
		List allRecords = groupedKeywordsProvider.getAllRecordList().getList();
		AddKeywordProvider provider = getProvider(AddKeywordProvider.class);
		assert provider != null;
		List newKeywords = provider.getNewKeywords();
		totalKeywordCount = newKeywords.size();

		RankTrackerProject project = loadProject();
		
		ApplicationControllerImpl ctrl = (ApplicationControllerImpl) getApplicationController();
		IProxifiedConnectionSettings connectionSettings = ctrl.getConnectionSettings();
		SearchEngineManager searchEngineManager = getSearchEngineManager();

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
		AddKeywordProvider provider = getProvider(AddKeywordProvider.class);
		assert provider != null;
		CategorizeKeywordsScanInfo scanInfo = provider.getScanInfo();
		scanInfo.setScanTime(currentOperation.getOperationTime());
		int scannedCount = Math.min(searchesCounter.get(), competitionCounter.get());

		int failedCount = totalKeywordCount - scannedCount;
		scanInfo.setCompleteTasks(totalKeywordCount - failedCount);
		scanInfo.setFailedTasks(failedCount);
		scanInfo.setCategorized(categorizedCounter.get());
		scanInfo.setNotCategorized(notCategorizedCounter.get());

		return true;
	}

	protected void showStatus() {
		operationPanelView.getKeywordsCheckedForNumberOfSearchesLabel().setText(Integer.toString(searchesCounter.get()));
		operationPanelView.getKeywordsCheckedForCompetitionLabel().setText(Integer.toString(competitionCounter.get()));
	}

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
}
