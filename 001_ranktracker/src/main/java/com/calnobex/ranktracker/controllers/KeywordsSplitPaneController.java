package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;

import javax.swing.SwingConstants;

public class KeywordsSplitPaneController extends SplitPaneController<KeywordsWorkspacesTabController, KeywordDataTabController> implements KeywordInfoProvider {
	
	private BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
	
	public KeywordsSplitPaneController() {
		super(0.6d, SwingConstants.HORIZONTAL, KeywordsWorkspacesTabController.class, KeywordDataTabController.class);
	}

	@Override
	protected void initController() {
		super.initController();
		((KeywordsWorkspacesTabController)getLeftTopController()).setKeywordSelectionListener(new KeywordSelectionHandler(this));
	}

	@Override
	protected void refreshData() {
		RankTrackerProject project = (RankTrackerProject)((ProjectInfoProvider)getProvider(ProjectInfoProvider.class)).getProject();
		if (project != null) {
			setProportionalLocation(project.getKeywordHeight());
			proportionalLocation = project.getKeywordHeight();
			new KeywordHeightBinder(this, binderHolder, getSplitPaneView(), project);
		}
	}

	@Override
	protected void released() {
		Binder.unbind(binderHolder);
	}

	@Override
	public Keyword getKeyword() {
		KeywordsPanelController keywordsPanelController = (KeywordsPanelController)getLeftTopController().getActiveController();
		return keywordsPanelController != null ? keywordsPanelController.getFirstSelectedKeyword() : null;
	}
}
