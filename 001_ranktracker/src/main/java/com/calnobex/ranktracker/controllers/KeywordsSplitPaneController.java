/*
 * Splits the keyword workspace tabs (left or top) from the keyword data tabs (right or bottom),
 * with the divider starting at 0.6. It supplies the first keyword selected in the active keywords
 * panel, and tells the data tabs when the selection settles. On refresh it places the divider from
 * the project's keyword height. A binder then writes the divider position back to the project
 * until `released` unbinds it.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class KeywordsSplitPaneController extends SplitPaneController<KeywordsWorkspacesTabController, KeywordDataTabController> implements KeywordInfoProvider {
	
	private BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
	
	public KeywordsSplitPaneController() {
		super(0.6d, SwingConstants.HORIZONTAL, KeywordsWorkspacesTabController.class, KeywordDataTabController.class);
	}

	@Override
	protected void initController() {
		super.initController();
		// Runs after `super.initController()`, so the left-hand controller exists when the
		// listener is set.
		getLeftTopController().setKeywordSelectionListener(new KeywordSelectionHandler(this));
	}

	@Override
	protected void refreshData() {
		RankTrackerProject project = (RankTrackerProject)getProvider(ProjectInfoProvider.class).getProject();
		if (project != null) {
			setProportionalLocation(project.getKeywordHeight());
			// Also stores the value in the field that `KeywordHeightBinder` updates as the divider
			// moves.
			proportionalLocation = project.getKeywordHeight();
			// The binder joins `binderHolder` through its super constructor, so `released` removes
			// its divider listener.
			new KeywordHeightBinder(this, binderHolder, getSplitPaneView(), project);
		}
	}

	@Override
	protected void released() {
		Binder.unbind(binderHolder);
	}

	@Override
	public Keyword getKeyword() {
		KeywordsPanelController keywordsPanelController = getLeftTopController().getActiveController();
		// Null when no keywords panel is active.
		return keywordsPanelController != null ? keywordsPanelController.getFirstSelectedKeyword() : null;
	}

	// Shows the data of the keyword selected in the keywords table.
	private static class KeywordSelectionHandler implements ListSelectionListener {
		private final KeywordsSplitPaneController controller;

		KeywordSelectionHandler(KeywordsSplitPaneController controller) {
			this.controller = controller;
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Events fired while the selection is still being adjusted are skipped, so the data
			// tabs refresh once per finished selection.
			if (!e.getValueIsAdjusting()) {
				controller.getRightBottomController().fireKeywordChanged();
			}
		}
	}

	// Keeps the divider's place as the project's keyword height.
	private static class KeywordHeightBinder extends Binder implements PropertyChangeListener {
		private final KeywordsSplitPaneController controller;
		private final JSplitPane splitPane;
		private final RankTrackerProject project;

		KeywordHeightBinder(KeywordsSplitPaneController controller, BinderHolder holder, JSplitPane splitPane, RankTrackerProject project) {
			super(holder);
			this.controller = controller;
			this.splitPane = splitPane;
			this.project = project;
			splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, this);
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The space excludes the divider. For example, width 1000, divider size 10 and
			// location 594 give 594 / 990 = 0.6. A size of 0 or less, as before layout, is skipped
			// to avoid dividing by it.
			int size = (splitPane.getOrientation() == JSplitPane.VERTICAL_SPLIT ? splitPane.getHeight() : splitPane.getWidth()) - splitPane.getDividerSize();
			if (size > 0) {
				controller.proportionalLocation = (double) splitPane.getDividerLocation() / size;
				project.setKeywordHeight(controller.proportionalLocation);
			}
		}

		@Override
		protected void unbind() {
			splitPane.removePropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, this);
		}
	}
}
