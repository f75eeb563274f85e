/*
 * Builds and drives the tracked-keywords panel. It creates the KeywordsPanelView, wires toolbar
 * buttons, context-menu items and hotkeys to actions, and most of those actions open a dialog for
 * the keywords selected in the KeywordsTable. refreshData loads the current project into the table
 * and registers three kinds of subscriptions: project listeners (ProjectChangeBinder), task-lock
 * listeners that lock column headers while tasks run, and an add-keywords-button event. Each
 * subscription is kept in its own BinderHolder, and released unbinds all three. Enabled states of
 * buttons and menu items are recomputed on selection changes, on row-count changes and after add
 * or remove. Almost every method dereferences panelView, so createPanelView must run before them.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller;

import com.calnobex.commons.application.controllers.AddTableTagDialogController;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.CommonMenuBarController;
import com.calnobex.commons.application.controllers.License;
import com.calnobex.commons.application.controllers.RemoveTableTagsDialogController;
import com.calnobex.commons.application.controllers.quicksearch.FilterColumnsProvider;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.EditWorkspaceLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.FilterWorkspaceLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.WorkspacesPanelController;
import com.calnobex.commons.application.data.providers.FilterPreViewProvider;
import com.calnobex.commons.application.data.providers.FilterProvider;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.gui.editableheader.TableHeaderLockManager;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.modules.blockermanager.CompositeLockListener;
import com.calnobex.commons.application.modules.blockermanager.DataGroupSettingsTaskLock;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.binder.CompositeAwtTaskLockBinder;
import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.export.controllers.ExportWizardDialogController;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.stat.data.ModuleName;
import com.calnobex.commons.application.modules.stat.data.StatButtonType;
import com.calnobex.commons.application.modules.taskmanager.data.SearchConsoleTaskSourceType;
import com.calnobex.commons.application.service.event.ApplicationEvent;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.application.util.datatransfer.TransferableDataRecipient;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.FieldModifiedListener;
import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.TableModifiedAdapter;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.PopupMenuAdapter;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.controllers.AddKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.CheckRankingsDialogController;
import com.calnobex.ranktracker.controllers.CompareResultsSettingsDialogController;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.RankTrackerKeywordNotesDialogController;
import com.calnobex.ranktracker.controllers.landingpages.AssignLandingPageDialogController;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.SearchEngineKeywordPositionsListMap;
import com.calnobex.ranktracker.data.SearchEnginePageTrafficMap;
import com.calnobex.ranktracker.data.TrafficRecordMap;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.providers.CompareAgainstInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.service.event.AddNewKeywordsButtonPressedEvent;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordsUtil;
import com.calnobex.ranktracker.data.util.OrganicTrafficDataGroupSettings;
import com.calnobex.ranktracker.data.util.SeoAndPpcAnalysisDataGroupSettings;
import com.calnobex.ranktracker.controllers.competitors.CompetitorsShowingDialogController;
import com.calnobex.ranktracker.modules.datagroup.controllers.KeywordsUpdateDataGroupsDialogController;
import com.calnobex.ranktracker.controllers.ExportSelectSeachEnginesWizardPanelController;
import com.calnobex.ranktracker.modules.keywordmap.controller.AssignLandingPageActionProvider;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.SelectKeywordGroupDialogController;
import com.calnobex.ranktracker.modules.newserpanalysis.utils.SerpAnalysisRunner;
import com.calnobex.ranktracker.modules.onboarding.RankTrackerOnBoardingManager;
import com.calnobex.ranktracker.modules.project.view.RankTrackerMenuBarView;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util.AbstractExtendedToolActionListener;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util.ExtendedToolFactorActionListener;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util.ExtendedToolFeaturedSnippetsActionListener;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util.ExtendedToolSerpHistoryActionListener;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util.ExtendedToolSerpHistoryLocalBulkActionListener;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util.ExtendedToolSnippetsActionListener;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.view.KeywordsPanelView;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTable;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTableLocks;
import com.calnobex.ranktracker.tasklock.SearchConsoleTaskLock;
import com.calnobex.ranktracker.tasklock.SearchEngineTaskLock;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;
import com.calnobex.ranktracker.views.ColorChooserMenu;
import com.calnobex.ranktracker.views.CustomColorizeKeywordsActionListener;
import com.google.common.collect.Sets;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.PopupMenuEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Besides being a workspaces panel, the controller serves as provider for several interfaces:
 * selected records, paste target, compare-against source, landing-page assignment, filter and
 * filter-preview source, and header update actions. Most of these implementations delegate to the
 * KeywordsTable held by panelView or to the project obtained from the provider chain.
 */
public class KeywordsPanelController extends WorkspacesPanelController implements RecordListPanelInfoProvider<Keyword>, TransferableDataRecipient, CompareAgainstInfoProvider, AssignLandingPageActionProvider,
    FilterProvider, FilterColumnsProvider, FilterPreViewProvider, RTUpdateHeaderActionPerformer {

	/**
	 * Assigned only in createPanelView and never cleared. released checks it for null, but the
	 * other methods assume the view already exists.
	 */
	private KeywordsPanelView panelView;

	/**
	 * Each holder is handed to one kind of binder, and released passes each to Binder.unbind. This
	 * holder serves ProjectChangeBinder, the next serves the task-lock binder, and the third
	 * serves the add-keywords-button event binder.
	 */
	private final BinderHolder projectChangeBinderHolder = new BinderHolder.SimpleBinderHolder();
	private final BinderHolder lockBinderHolder = new BinderHolder.SimpleBinderHolder();
	private final BinderHolder addKeywordButtonPressedBinderHolder = new BinderHolder.SimpleBinderHolder();

	protected LocalizedPanel createPanelView() {
		// Both method references become cell-click handlers in the view. checkKeywordDifficulty
		// runs a SERP analysis for the clicked keyword, and updateKeywordDifficulty queues a
		// data-group update task for that single keyword.
		panelView = new KeywordsPanelView(this, this::checkKeywordDifficulty, this::updateKeywordDifficulty);
        final ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
        // The extended tool buttons are made visible and receive listeners only when the license
        // type is DEVELOPER. For any other license this block registers nothing on them.
        if (applicationController.getLicenseType().getType() == License.DEVELOPER) {
            panelView.setExtendedToolVisibility(true);
            panelView.getExtendedToolFeaturedSnippetsButton().addActionListener(new ExtendedToolFeaturedSnippetsActionListener(this));
            panelView.getExtendedToolSnippetsButton().addActionListener(new ExtendedToolSnippetsActionListener(this));
            panelView.getExtendedToolGoogleDirect().addActionListener(new ExtendedToolFactorActionListener(this, AbstractExtendedToolActionListener.GoogleEngineType.DIRECT));
            panelView.getExtendedToolGoogleMobile().addActionListener(new ExtendedToolFactorActionListener(this, AbstractExtendedToolActionListener.GoogleEngineType.MOBILE));
            panelView.getExtendedToolSerpHistory().addActionListener(new ExtendedToolSerpHistoryActionListener(this));
            panelView.getExtendedToolSerpHistoryLocalBulk().addActionListener(new ExtendedToolSerpHistoryLocalBulkActionListener(this));
        }
		// One action instance is shared by the toolbar button, the Add menu item and the Insert
		// hotkey. Every path therefore records an ADD_KEYWORDS click statistic before the wizard
		// opens.
		Action addKeywordAction = new ErrorProofAbstractAction() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				addToolBarButtonClickedEvent(StatButtonType.ADD_KEYWORDS);
				addKeywords();
			}
		};
		panelView.getAddKeywordButton().addActionListener(addKeywordAction);

		// Shared by the Remove menu item and the Delete hotkey. Unlike the toolbar actions, it
		// records no statistics event.
		Action removeAction = new ErrorProofAbstractAction() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				removeKeyword();
			}
		};

		// Also bound to the scan menu item, so clicks there are counted as CHECK_RANKINGS
		// statistics as well.
		Action checkRankingsAction = new ErrorProofAbstractAction() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				addToolBarButtonClickedEvent(StatButtonType.CHECK_RANKINGS);
				checkSelectedRankings();
			}
		};
		panelView.getCheckRankingsButton().addActionListener(checkRankingsAction);

		panelView.getKeywordsTable().getSelectionModel().addListSelectionListener(new ErrorProofListSelectionListener() {

			@Override
			public void valueChangedProofed(ListSelectionEvent e) {
				// Intermediate events raised while the user drags a selection are skipped. The
				// workspaces tab and the button states are then updated once per finished
				// selection change.
				if (!e.getValueIsAdjusting()) {
                    // The assert is checked only when assertions are enabled. Without them, a
                    // missing provider surfaces as a NullPointerException on the following call.
                    final KeywordsWorkspacesTabController workspacesTabController = getProvider(KeywordsWorkspacesTabController.class);
                    assert workspacesTabController != null;
                    workspacesTabController.fireKeywordChanged(KeywordsPanelController.this, e);
					setButtonsEnabled(getProject());
				}
			}
		});

        // Remove Tags is re-evaluated each time the popup opens, so it follows the current
        // selection. It is enabled only if at least one selected keyword has a tag; with nothing
        // selected, anyMatch is false and the item is disabled.
        panelView.getEditPopupMenu().addPopupMenuListener(new PopupMenuAdapter() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                panelView.getRemoveTagsMenuItem()
                         .setEnabled(getSelectedRecords().stream().anyMatch(keyword -> !keyword.getTags().isEmpty()));
            }
        });

        // Focus moves to the table whenever the panel joins a displayed hierarchy. The hotkeys
        // registered below use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they work without a click
        // first.
        panelView.addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                panelView.getKeywordsTable().requestFocus();
            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {

            }

            @Override
            public void ancestorMoved(AncestorEvent event) {

            }
        });

        // Menu item i paints with PREDEFINED_COLORS[i], so the colors array must be at least as
        // long as the menu item array. Each listener captures its own color through the
        // per-iteration local.
        final JMenuItem[] menuItemArray = panelView.getColorizeKeywordsMenuItemArray();
        for (int i = 0; i < menuItemArray.length; i++) {
            final Color color = ColorChooserMenu.PREDEFINED_COLORS[i];
            menuItemArray[i].addActionListener((ActionEvent e) -> {
                getSelectedRecords()
                        .forEach(keyword -> getKeywordsService().setColor(keyword.getId(), color))
                        ;
            });
        }

        // Passing null as the color resets each selected keyword to the default coloring through
        // the service.
        panelView.getDefaultColorizeKeywordMenuItem().addActionListener((ActionEvent e) -> {
            getSelectedRecords()
                    .forEach(keyword -> getKeywordsService().setColor(keyword.getId(), null))
                    ;
        });

        // The supplier reads the selection each time it is called, not once at setup, and hands
        // out a read-only view of it.
        final Supplier<List<ITrackedKeyword>> selectedKeywords = () -> Collections.unmodifiableList(getSelectedRecords());
        final BiConsumer<List<ITrackedKeyword>, Color> colorBiConsumer = (keywords, newColor) -> {
            keywords.forEach(keyword -> getKeywordsService().setColor(keyword.getId(), newColor));
        };
        // The third argument seeds the custom color chooser with the color of the first selected
        // keyword, so it expects at least one row to be selected when it is invoked.
        panelView.getCustomColorizeKeywordsMenuItem().addActionListener(new CustomColorizeKeywordsActionListener<ITrackedKeyword>(colorBiConsumer, selectedKeywords, () -> selectedKeywords.get().get(0).getKeywordColor()));

        UiUtil.addHotKey(panelView.getKeywordsTable(), null, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "null", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        panelView.getAddMenuItem().addActionListener(addKeywordAction);

		// Plain lambda with no ErrorProof wrapper and no statistics event, unlike most other menu
		// items.
		panelView.getMoveToGroupMenuItem().addActionListener(e -> moveToGroup());

		panelView.getRemoveMenuItem().addActionListener(removeAction);

		panelView.getScanKeywordMenuItem().addActionListener(checkRankingsAction);

		Action updateTrafficAction = new ErrorProofAbstractAction() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				addToolBarButtonClickedEvent(StatButtonType.UPDATE_TRAFFIC);
				updateTraffic();
			}
		};
		panelView.getUpdateTrafficButton().addActionListener(updateTrafficAction);

		// Records the SCHEDULE_TASKS click, then opens the application-wide scheduler
		// configuration rather than anything specific to this panel.
		panelView.getSchedulerButton().addActionListener(ErrorProofActionListener.newInstance(actionEvent -> {
			addToolBarButtonClickedEvent(StatButtonType.SCHEDULE_TASKS);
			showSchedulerSettings();
		}));

		panelView.getUpdateKeywordsMenuItem().addActionListener(new ErrorProofActionListener() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				updateKeywords();
			}
		});

		panelView.getAddTagsMenuItem().addActionListener(new ErrorProofActionListener() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				addTagsToKeywords();
			}
		});

		panelView.getRemoveTagsMenuItem().addActionListener(new ErrorProofActionListener() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				removeTagsFromKeywords();
			}
		});

		panelView.getAddLandingPagesMenuItem().addActionListener(new ErrorProofActionListener() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				addLandingPagesToKeywords();
			}
		});

		panelView.getSetNotesMenuItem().addActionListener(new ErrorProofAbstractAction() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				setNotesToKeywords();
			}
		});

		panelView.getRemoveDateRageMenuItem().addActionListener(new ErrorProofActionListener() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				removeKeywordsHistoryDateRange();
			}
		});

		Action updateSeoAndPpcAnalysisAction = new ErrorProofAbstractAction() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				addToolBarButtonClickedEvent(StatButtonType.UPDATE_SEOPPC);
				updateSeoAndPpcAnalysis();
			}
		};
		panelView.getUpdateSeoAndPpcAnalysisButton().addActionListener(updateSeoAndPpcAnalysisAction);

        // ROW_COUNT changes come from filtering, adds and deletes. The toolbar states are
        // refreshed then, because setMenuItemsEnabled also requires the table to hold rows.
        panelView.getKeywordsTable().addPropertyChangeListener(CustomizableTable.ROW_COUNT, evt -> setMenuItemsEnabled());

		// Delete and Insert fire while focus is anywhere inside the table. Delete still passes
		// through the confirmation dialog in removeKeyword.
		UiUtil.addHotKey(panelView.getKeywordsTable(), removeAction, Platform.getKeyStroke("pressed DELETE"), "delete", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		UiUtil.addHotKey(panelView.getKeywordsTable(), addKeywordAction, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "insert", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// The description supplier is evaluated when the export runs, so the export follows
		// whichever workspace the table shows at that moment.
		panelView.getExportButton().addActionListener(new ExportTableColumnsActionListener(this, () -> panelView.getKeywordsTable().getWorkspace().getDescription()));

		panelView.getShowCompetitors().addActionListener(new ErrorProofActionListener() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				addToolBarButtonClickedEvent(StatButtonType.SHOW_COMPETITORS);
				// The dialog is anchored to the Show Competitors button. Its completion callback
				// ignores the status; column and toggle updates come from the competitors listener
				// in ProjectChangeBinder.
				CompetitorsShowingDialogController dialogController = createDialog(CompetitorsShowingDialogController.class);
				dialogController.show(panelView.getShowCompetitors(), status -> {
				});
			}
		});

		// The compare dialog opens directly under the button's bottom-left corner. For example, a
		// button at screen point (200, 50) with height 30 gives the point (200, 80).
		panelView.getCompareResultsButton().addActionListener(e -> {
			addToolBarButtonClickedEvent(StatButtonType.COMPARE_RESULTS);
			Point locationOnScreen = panelView.getCompareResultsButton().getLocationOnScreen();
			Point point = new Point(locationOnScreen.x, locationOnScreen.y + panelView.getCompareResultsButton().getHeight());
			showCompareResults(point);
		});

		// Second listener on the same button, running in addition to addKeywordAction. It records
		// that the button was pressed and switches the icon.
		panelView.getAddKeywordButton().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::addKeywordButtonPressed));

		return panelView;
	}

	/**
	 * Casts to ApplicationControllerImpl, so it assumes the application controller is of that
	 * type.
	 */
	private void showSchedulerSettings() {
		((ApplicationControllerImpl) getApplicationController()).configureScheduler();
	}

	/**
	 * Move selected keywords to group
	 */
	private void moveToGroup() {
		// Offered groups are the keys of the service's group map, wrapped as KeywordGroup objects.
		TrackedKeywordService service = getKeywordsService();
		final Set<KeywordGroup> groups = service.getKeywordGroups().keySet().stream()
				.map(KeywordGroup::create)
				.collect(Collectors.toSet());
		// The selection is captured before the dialog opens, so selection changes made while it is
		// shown do not change which keywords get moved.
		final List<Keyword> keywords = getSelectedRecords();
		// The groups of the selected keywords are passed to the dialog as the current ones.
		// Collecting into a Set removes repeats: three keywords in "brand" and one in "misc" give
		// {brand, misc}.
		final Set<KeywordGroup> selectedGroups = keywords.stream()
				.map(keyword -> KeywordGroup.create(KeywordsUtil.getGroupName(keyword)))
				.collect(Collectors.toSet());
		SelectKeywordGroupDialogController dialog = createDialog(SelectKeywordGroupDialogController.class);
		dialog.setAllGroups(groups);
		dialog.setSelectedGroups(selectedGroups);
		dialog.show(status -> {
			// Status 0 is taken as confirmation. Each captured keyword is then moved to the chosen
			// group name by a separate service call.
			if (status.intValue() == 0) {
				String groupName = dialog.getSelectedGroup().getName();
				keywords.forEach(keyword -> service.updateGroup(keyword.getId(), groupName));
			}
		});
	}

	private void updateKeywordDifficulty(final CellClickEvent e) {
		final RankTrackerProjectService projectService = getProjectService();
		// Row and column come straight from the click event. The table maps the column to its
		// search engine, and the row is read from the customizable model.
		final Keyword keyword = panelView.getKeywordsTable().getCustomizibleTableModel().getRow(e.getRow());
		final SearchEngineType searchEngineType = panelView.getKeywordsTable().getSearchEngineType(e.getColumn());

		final RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
		final RankTrackerTaskService taskService = applicationController.getTaskService();
		// Queues one keyword-difficulty data-group task through the application task service, for
		// exactly one keyword and one engine.
		taskService.addUpdateKeywordDifficultyDataGroupTask(projectService, Collections.singletonList(keyword), Collections.singletonList(searchEngineType));
	}

	private void checkKeywordDifficulty(final CellClickEvent e) {
		final Keyword keyword = panelView.getKeywordsTable().getCustomizibleTableModel().getRow(e.getRow());
		final SearchEngineType searchEngineType = panelView.getKeywordsTable().getSearchEngineType(e.getColumn());
		// The SERP analysis runner must be registered as a provider; getNotNullProvider is used to
		// obtain it. It is filled with the clicked keyword's query and that column's engine, then
		// started.
		SerpAnalysisRunner serpAnalysisRunner = this.getNotNullProvider(SerpAnalysisRunner.class);
		serpAnalysisRunner.fillAndRunTask(searchEngineType, keyword.getQuery());
	}

	@Override
	public void assignLandingPage(CellClickEvent clickEvent) {
		// The clicked cell itself is ignored. The dialog works on the current table selection,
		// like the menu item.
		addLandingPagesToKeywords();
	}

	private void showCompareResults(Point point) {
		CompareResultsSettingsDialogController dialog = createDialog(CompareResultsSettingsDialogController.class);
		dialog.show(point);
	}

	public void updateSeoAndPpcAnalysis() {
		// updateSeoAndPpcAnalysis, updateTraffic and updateKeywords all open the same data-group
		// dialog and differ only in which groups are preselected.
		updateKeywordsDataGroups(KeywordDataGroup.SEO_AND_PPC_ANALYSIS);
	}

	public void updateTraffic() {
		updateKeywordsDataGroups(KeywordDataGroup.ORGANIC_TRAFFIC);
	}

	public void updateKeywords() {
		// Called with no varargs, so the dialog receives an empty data-group set.
		updateKeywordsDataGroups();
	}
	
	private void updateKeywordsDataGroups(KeywordDataGroup... keywordDataGroups) {
       KeywordsUpdateDataGroupsDialogController dialogController = createDialog(KeywordsUpdateDataGroupsDialogController.class);
       // The varargs are copied into a HashSet, so repeated groups collapse into one entry.
       dialogController.setDataGroups(Sets.newHashSet(keywordDataGroups));
       dialogController.show();
	}

    @Override
    @Nullable
    public ICompositeFilter getFilter() {
        IWorkspace workspace = panelView.getKeywordsTable().getWorkspace();
        // Returns null when the table has no workspace applied yet, as the @Nullable contract
        // allows.
        return workspace != null ? workspace.getFilter() : null;
    }

    @Override
    public List<CustomizableTableColumn<?, ?>> getColumnList() {
        AbstractCustomizibleTableModel model = getTable().getCustomizibleTableModel();
        return model.getColumns();
    }

	@Override
	public void refreshFilter() {
		getTable().refreshFilter();
	}

	@Override
	public void preViewFilter(ICompositeFilter compositeFilter) {
		getTable().preViewFilter(compositeFilter);
	}

	@Override
	public Pair<Long, Long> getPreFilterResult() {
		// Pairs the row count the table currently shows with the total number of keywords in the
		// project. For example, a filter keeping 40 of 250 keywords yields (40, 250).
		return Pair.create((long) getTable().getRowCount(), (long) getKeywordsList().size());
	}

	public void removeKeyword() {
		List<Keyword> selectedRows = panelView.getKeywordsTable().getSelectedRowsValue();
		// An empty selection returns before any dialog is shown.
		if (selectedRows.isEmpty()) {
			return;
		}

        int value = JOptionPane.showConfirmDialog(panelView,
            new RankTrackerStringKey("confirm.keyword.delete.message").getString(selectedRows.size()),
            new RankTrackerStringKey("confirm.keyword.delete.title").getString(),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);
        // 0 is JOptionPane.YES_OPTION. Each keyword is deleted by id through the tracked-keyword
        // service.
        if (value == 0) {
            for (Keyword selectedRow : selectedRows) {
                getKeywordsService().remove(selectedRow.getId());
            }
        } else {
            // On No or a closed dialog the method returns early, so button states are refreshed
            // only after an actual deletion.
            return;
		}
		setButtonsEnabled(getProject());
	}

	public void addTagsToKeywords() {
		List<Keyword> selectedKeywords = getSelectedRecords();
        // The dialog class is raw, so the assignment to the Keyword-typed controller is unchecked.
        // The selection is passed without an emptiness check.
        AddTableTagDialogController<Keyword> dialogController = createDialog(AddTableTagDialogController.class);
		dialogController.setTagsRecord(selectedKeywords);
		dialogController.show();
	}

	public void removeTagsFromKeywords() {
		List<Keyword> selectedKeywords = getSelectedRecords();
        RemoveTableTagsDialogController<Keyword> dialogController = createDialog(RemoveTableTagsDialogController.class);
		dialogController.setTagsRecord(selectedKeywords);
		dialogController.show();
	}

	public void addLandingPagesToKeywords() {
		// Receives the current selection. show is called with a null argument.
		AssignLandingPageDialogController dialog = createDialog(AssignLandingPageDialogController.class);
		dialog.setKeywords(getSelectedRecords());
		dialog.show(null);
	}

	public void setNotesToKeywords() {
		List<Keyword> selectedKeywords = getSelectedRecords();
        RankTrackerKeywordNotesDialogController notesDialogController = createDialog(RankTrackerKeywordNotesDialogController.class);
		notesDialogController.setRecordNotes(selectedKeywords);
		notesDialogController.show();
	}

	public void removeKeywordsHistoryDateRange() {
		List<Keyword> selectedKeywords = getSelectedRecords();
		// The dialog opens only when at least one keyword is selected; otherwise nothing happens.
		if (!selectedKeywords.isEmpty()) {
            RemoveHistoryDialogController dialogController = createDialog(RemoveHistoryDialogController.class);
			dialogController.setSelectedKeywords(selectedKeywords);
			dialogController.show();
		}
	}

	public int addKeywords() {
		// Opens the wizard with no pre-filled keywords and returns its status code.
		return addKeywords(Collections.emptyList());
	}

	private int addKeywords(List<String> keywords) {
		RankTrackerProject project = getProject();
		// The wizard is pre-filled with the given keyword lines and with every engine in the
		// project's used search engine list.
		ImportKeywordsSettings importKeywordsSettings = createStringImportKeywordsSettings(keywords, project.getUseSearchEngineList().getList());

        AddKeywordsWizardDialogController dialogController = createDialog(AddKeywordsWizardDialogController.class);
		dialogController.setImportKeywordsSettings(importKeywordsSettings);
        int status = dialogController.show();
		// Button states are refreshed after show returns, whether the wizard was confirmed or
		// cancelled.
		setButtonsEnabled(project);

		// Only a status of 0 reports a manual keyword addition to the onboarding manager.
		if (status == 0){
			final RankTrackerOnBoardingManager onBoardingManager = (RankTrackerOnBoardingManager) ((ApplicationControllerImpl) getApplicationController()).getOnBoardingManager();
			onBoardingManager.trackedKeywordsManuallyAdded();
		}
		return status;
	}

	private ImportKeywordsSettings createStringImportKeywordsSettings(List<String> keywords, List<SearchEngineType> searchEngines) {
		ImportKeywordsSettings importKeywordsSettings = new ImportKeywordsSettings();
		importKeywordsSettings.setNewKeywords(keywords);
		importKeywordsSettings.setSearchEngines(searchEngines);
		return importKeywordsSettings;
	}

	private void setButtonsEnabled(RankTrackerProject project) {
		// Checked only with assertions enabled; setCompetitorButtonEnabled dereferences project in
		// any case.
		assert project != null;

		int selectedRowCount = panelView.getKeywordsTable().getSelectedRowCount();
		// Adding is always allowed. The remaining items depend on the selected row count, and the
		// checks in setMenuItemsEnabled also require a non-empty table.
		panelView.getAddKeywordButton().setEnabled(true);
		panelView.getAddMenuItem().setEnabled(true);

		panelView.getRemoveMenuItem().setEnabled(selectedRowCount > 0);
		panelView.getScanKeywordMenuItem().setEnabled(selectedRowCount > 0);
		setMenuItemsEnabled();

		setCompetitorButtonEnabled(project);

		panelView.getUpdateKeywordsMenuItem().setEnabled(selectedRowCount > 0);
		panelView.getSetNotesMenuItem().setEnabled(selectedRowCount > 0);
	}

	private void setCompetitorButtonEnabled(RankTrackerProject project) {
		CompetitorsList competitorsList = project.getCompetitorsList();
		// Sets the selected state of the toggle to the competitors list visibility. The toggle's
		// enabled state is not changed here.
		panelView.getShowCompetitors().setSelected(competitorsList.isVisible());
	}

	private void setMenuItemsEnabled() {
		int selectedRowCount = panelView.getKeywordsTable().getSelectedRowCount();
		boolean tableNotEmpty = !getAllInTable().isEmpty();
		// True only when the table model holds rows and at least one row is selected. Check,
		// SEO/PPC and traffic buttons are disabled otherwise.
		boolean selectedNotEmpty = tableNotEmpty && selectedRowCount > 0;

		panelView.getCheckRankingsButton().setEnabled(selectedNotEmpty);
		panelView.getUpdateSeoAndPpcAnalysisButton().setEnabled(selectedNotEmpty);
		panelView.getUpdateTrafficButton().setEnabled(selectedNotEmpty);
		
		ApplicationController appController = getApplicationController();
        // The application menu bar item is updated only when the application controller is a
        // RankTrackerApplicationController. Its view is then cast to RankTrackerMenuBarView.
        if (appController instanceof RankTrackerApplicationController) {
            RankTrackerApplicationController applicationController = (RankTrackerApplicationController) appController;
            CommonMenuBarController applicationMenuBarController = applicationController.getApplicationMenuBarController();
            RankTrackerMenuBarView menuBarView = (RankTrackerMenuBarView) applicationMenuBarController.getView();
            menuBarView.getRemoveDateRageMenuItem().setEnabled(selectedRowCount > 0);
        }
	}

	protected void initController() {
		// Each layout item is added to panelView when supplied, so the view must already exist.
		addLayoutItemSupplier(QuickSearchLayoutItemController.class, item -> panelView.add(item));
		addLayoutItemSupplier(FilterWorkspaceLayoutItemController.class, item -> panelView.add(item));
		addLayoutItemSupplier(EditWorkspaceLayoutItemController.class, item -> panelView.add(item));
	}

	protected void refreshData() {
        ProjectInfoProvider<RankTrackerProject> projectInfoProvider = this.getNotNullProvider(ProjectInfoProvider.class);
        RankTrackerProject project = projectInfoProvider.getProject();
        RankTrackerProjectService projectService = getProjectService();
        // Without a project the table data, project listeners, compare-against state, button
        // states and lock listeners are all skipped. The event binding below still runs.
        if (project != null) {
			// The calculator is handed to the table together with the project and this controller
			// as its data sources.
			PageVisitsCalculator pageVisitsFunction = new PageVisitsCalculator(getProjectService());
			updateTableData(project, pageVisitsFunction);
			// Not stored in a field: the Binder constructor registers it through
			// projectChangeBinderHolder, and released unbinds it from there.
			new ProjectChangeBinder(project);
			setSelectedCompareAgainst(project);
			setButtonsEnabled(project);
			updateLockListeners((ApplicationControllerImpl) getApplicationController(), project);
		}

		// Button-press events for this project id refresh the add icon; getProjectId is read from
		// the project service.
		new ProjectEventBinder<>(addKeywordButtonPressedBinderHolder, getEventPublisherSubscriberProvider(), projectService.getProjectId(), AddNewKeywordsButtonPressedEvent.class,
						(ApplicationEvent event) -> handleAddNewKeywordButton((AddNewKeywordsButtonPressedEvent) event));
		// Called once with null so the icon reflects the stored flag immediately, before any event
		// arrives.
		handleAddNewKeywordButton(null);
	}

	private void handleAddNewKeywordButton(@Nullable AddNewKeywordsButtonPressedEvent e) {
		// The event argument is unused; the icon depends only on the flag stored in the project
		// service. The red-point icon shows until the button has been pressed.
		if (getProjectService().isAddKeywordButtonPressed()) {
			panelView.setAddInCircleIcon();
		} else {
			panelView.setAddInCircleWithRedPointIcon();
		}
	}

	private EventPublisherSubscriber getEventPublisherSubscriberProvider() {
		EventPublisherSubscriberProvider eventPublisherSubscriberProvider = getNotNullProvider(EventPublisherSubscriberProvider.class);
		return eventPublisherSubscriberProvider.getEventPublisherSubscriber();
	}

	private void addKeywordButtonPressed() {
		// The flag is written only on the first press. Later presses find it already set and do
		// nothing.
		if (!getProjectService().isAddKeywordButtonPressed()) {
			panelView.setAddInCircleIcon();
			getProjectService().setAddKeywordButtonPressed();
		}
	}

	private void updateTableData(RankTrackerProject project, PageVisitsCalculator pageVisitsFunction) {
		// Data is set first, then the workspace is applied. Grouping columns are then shown or
		// hidden according to whether competitors are visible.
		panelView.getKeywordsTable().setData(project, this, pageVisitsFunction);
		panelView.getKeywordsTable().applyView(this.workspace);
		panelView.getKeywordsTable().applyShowGroupingColumns(project.getCompetitorsList().isVisible());
		// If any rows exist, row 0 is selected. Through the selection listener this notifies the
		// workspaces tab and updates button states.
		if (panelView.getKeywordsTable().getRowCount() > 0) {
			panelView.getKeywordsTable().getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	private void updateLockListeners(ApplicationControllerImpl appController, RankTrackerProject project) {
		// Collects every task lock whose state affects a table header: seven fixed locks plus two
		// per used search engine. With two engines that is 7 + 2 + 2 additions.
		Set<TaskLock> tLocks = new HashSet<>();
		ProjectId projectId = project.getProjectId();
		TaskLock searchVolume = new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
				projectId, SeoAndPpcAnalysisDataGroupSettings.Setting.NUMBER_OF_SEARCHES);
		tLocks.add(searchVolume);
		TaskLock competition = new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
				projectId, SeoAndPpcAnalysisDataGroupSettings.Setting.COMPETITION);
		tLocks.add(competition);
		TaskLock ppc = new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
				projectId, SeoAndPpcAnalysisDataGroupSettings.Setting.PPC_ANALYSIS);
		tLocks.add(ppc);

		TaskLock googleAnalitycs = new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
				projectId, OrganicTrafficDataGroupSettings.Setting.GOOGLE_ANALYTICS);
		tLocks.add(googleAnalitycs);
		TaskLock calculated = new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
				projectId, OrganicTrafficDataGroupSettings.Setting.CALCULATED_TRAFFIC);
		tLocks.add(calculated);
		// The visibility header follows the project-level CHECK_RANKINGS lock rather than the
		// per-engine locks built below.
		TaskLock visibility = new ProjectTypedTaskLock(RankTrackerTaskType.CHECK_RANKINGS, projectId);
		tLocks.add(visibility);
		TaskLock googleSearchConsole = new SearchConsoleTaskLock(RankTrackerTaskType.UPDATE_SEARCH_CONSOLE_METRICS,
				projectId, SearchConsoleTaskSourceType.TARGET_KEYWORDS);
		tLocks.add(googleSearchConsole);

		// The maps are keyed by lock so the listener can find which engine's header a held lock
		// belongs to. The loop and map are rebuilt on each refresh from the project's current
		// engine list.
		Map<TaskLock, SearchEngineType> seCheckRankingsLocks = new HashMap<>();
		for (SearchEngineType searchEngineType: project.getUseSearchEngineList()) {
			seCheckRankingsLocks.put(new SearchEngineTaskLock(RankTrackerTaskType.CHECK_RANKINGS,
					projectId, searchEngineType), searchEngineType);
		}
		tLocks.addAll(seCheckRankingsLocks.keySet());


		// Per-engine UPDATE_KEYWORD_DATA_GROUP locks drive the keyword-difficulty header of the
		// matching engine.
		Map<TaskLock, SearchEngineType> seKeywordDifficultyLocks = new HashMap<>();
		for (SearchEngineType searchEngineType: project.getUseSearchEngineList()) {
			seKeywordDifficultyLocks.put(new SearchEngineTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP,
					projectId, searchEngineType), searchEngineType);
		}
		tLocks.addAll(seKeywordDifficultyLocks.keySet());

		// Each header lock is set to whether its task lock is present in the set passed in. Every
		// tracked lock is re-evaluated on every call, so locks that are no longer held are
		// unlocked.
		CompositeLockListener listener = lockSet -> {
			TableHeaderLockManager lockManager = getTable().getLockManager();
			lockManager.updateLock(KeywordsTableLocks.SV_LOCK, lockSet.contains(searchVolume));
			lockManager.updateLock(KeywordsTableLocks.CMPT_LOCK, lockSet.contains(competition));
			lockManager.updateLock(KeywordsTableLocks.PPC_LOCK, lockSet.contains(ppc));
			lockManager.updateLock(KeywordsTableLocks.GA_LOCK, lockSet.contains(googleAnalitycs));
			lockManager.updateLock(KeywordsTableLocks.CLT_LOCK, lockSet.contains(calculated));
			lockManager.updateLock(KeywordsTableLocks.GSC_LOCK, lockSet.contains(googleSearchConsole));
			seCheckRankingsLocks.forEach((taskLock, searchEngineType) ->
					lockManager.updateLock(KeywordsTableLocks.getCheckRankingLock(searchEngineType), lockSet.contains(taskLock)));

			seKeywordDifficultyLocks.forEach((taskLock, searchEngineType) ->
					lockManager.updateLock(KeywordsTableLocks.getKeywordDifficultyLock(searchEngineType), lockSet.contains(taskLock)));

			lockManager.updateLock(KeywordsTableLocks.VISIBILITY_LOCK, lockSet.contains(visibility));
		};
		// The current intersection with held locks is applied once immediately, so headers are
		// correct before any lock change is reported.
		Set<TaskLock> locked = appController.getLockerManager().getLockIntersection(tLocks);
		listener.lockSetChanged(locked);

		// From here the binder reports lock changes to the same listener. It is held in
		// lockBinderHolder and unbound in released.
		new CompositeAwtTaskLockBinder(lockBinderHolder , appController.getLockerManager(), listener, tLocks);

	}

	private KeywordsList getKeywordsList() {
		// Throws if there is no project; getAllInProject adds a null check only for the keywords
		// list itself.
		return getProject().getKeywords().getKeywordsList();
	}

	private TrackedKeywordService getKeywordsService() {
		RankTrackerProjectService projectService = getProjectService();
        return projectService.getTrackedKeywordsService();
	}

	private RankTrackerProjectService getProjectService() {
		// Both helpers look the provider up on every call instead of caching it.
		ProjectServiceProvider<RankTrackerProjectService> provider  = this.getNotNullProvider(ProjectServiceProvider.class);
		return provider.getProjectService();
	}

	private RankTrackerProject getProject() {
        ProjectInfoProvider<RankTrackerProject> provider = this.getNotNullProvider(ProjectInfoProvider.class);
        return provider.getProject();
	}

	private void setSelectedCompareAgainst(RankTrackerProject project) {
		Keywords keywords = project.getKeywords();
		// The view and the table both read the same project value, so the compare control and the
		// table columns agree.
		panelView.setCompareAgainst(keywords.getCompareAgainst());
		panelView.getKeywordsTable().setCompareAgainst(keywords.getCompareAgainst());
	}

	protected void released() {
		// The null check covers release before createPanelView has run. Without it, released would
		// throw.
		if (panelView != null) {
			panelView.getKeywordsTable().clear();
		}
		// All three holders are unbound whether or not the view exists. This removes the project,
		// lock and event listeners registered in refreshData.
		Binder.unbind(projectChangeBinderHolder);
		Binder.unbind(lockBinderHolder);
		Binder.unbind(addKeywordButtonPressedBinderHolder);
	}

	@Override
	public KeywordsTable getTable() {
		return panelView.getKeywordsTable();
	}

	public LocalizedSpinner getExtendedToolSpinner() {
		return this.panelView.getExtendedToolSpinner();
	}

	private void checkSelectedRankings() {
		// Passing null engines makes checkRankings use all engines in the project's used list.
		checkRankings(EntitiesGroup.SELECTED, getSelectedRecords(), null);
	}


	private void checkRankings(EntitiesGroup group, List<Keyword> keywords, @Nullable List<SearchEngineType> searchEngineTypes) {
		ImportKeywordsSettings importKeywordsSettings = new ImportKeywordsSettings();
		// The dialog receives a read-only view of the keyword list, so it cannot change the
		// caller's list.
		importKeywordsSettings.setImportKeywords(Collections.unmodifiableList(keywords));
		RankTrackerProject project = getProject();
		// A non-null list limits the check to those engines; null falls back to every used engine
		// of the project.
		importKeywordsSettings.setSearchEngines(searchEngineTypes == null ? project.getUseSearchEngineList().getList() : searchEngineTypes);
        CheckRankingsDialogController checkRankingsDialogController = createDialog(CheckRankingsDialogController.class);
		checkRankingsDialogController.setImportKeywordsSettings(importKeywordsSettings);
        checkRankingsDialogController.setEntitiesGroup(group);
        checkRankingsDialogController.show();
	}

	@Override
	public List<Keyword> getSelectedRecords() {
		return panelView.getKeywordsTable().getSelectedRowsValue();
	}

	public List<Keyword> getAllInTable() {
		// Rows held by the table model, which feed the non-empty check in setMenuItemsEnabled and
		// updateSE.
		return panelView.getKeywordsTable().getCustomizibleTableModel().getRows();
	}

	public List<Keyword> getAllInProject() {
		KeywordsList keywordsList = getKeywordsList();
		// A null keywords list yields an empty list, so callers need no null check.
		return keywordsList != null ? keywordsList.getList() : Collections.emptyList() ;
	}

	public void exportKeywords() {
        ExportWizardDialogController exportWizardDialogController = createDialog(ExportWizardDialogController.class);
		exportWizardDialogController.setExportTemplateAdditionalControllerClass(ExportSelectSeachEnginesWizardPanelController.class);
		exportWizardDialogController.show();
	}

	public Keyword getFirstSelectedKeyword() {
		List<Keyword> selectedKeywords = getSelectedRecords();
		// Returns null when nothing is selected.
		return selectedKeywords.isEmpty() ? null : selectedKeywords.get(0);
	}

	@Override
	public void paste(TransferableData transferableData) {
		// The pasted text is split by StringUtil.splitNotEmptyLines. The resulting lines pre-fill
		// the add-keywords wizard, which still has to be confirmed.
		addKeywords(StringUtil.splitNotEmptyLines(transferableData.getText()));
	}

	@Override
	public boolean isSupported(TransferableData transferableData) {
		// Text is taken, one keyword a line; paste above opens the add-keywords wizard with them.
		return transferableData.getText() != null;
	}

	@Override
	public CompareAgainst getCompareAgainst() {
		// getCompareAgainst and setCompareAgainst read and write the project's Keywords record.
		// ProjectChangeBinder's compare-against listener watches that field.
		return getProject().getKeywords().getCompareAgainst();
	}

	@Override
	public void setCompareAgainst(CompareAgainst compareAgainst) {
		getProject().getKeywords().setCompareAgainst(compareAgainst);
	}

	@Override
	public void update(Collection<Pair<KeywordDataGroup, DataGroupSettings>> dataGroupSettings) {
		// Header-triggered update covering all keywords in the workspace. Each pair adds an
		// override setting for its data group before the dialog opens.
		KeywordsUpdateDataGroupsDialogController dialogController = createDialog(KeywordsUpdateDataGroupsDialogController.class);
		dialogController.setEntitiesGroup(EntitiesGroup.ALL_IN_WORKSPACE);
		for(Pair<KeywordDataGroup, DataGroupSettings> dataGroupSetting : dataGroupSettings) {
            dialogController.addOverrideSetting(dataGroupSetting.getA(), dataGroupSetting.getB());
        }
		dialogController.show();
	}

	@Override
	public void updateSE(List<SearchEngineType> searchEngineTypes) {
		// Checks rankings of every row in the table, limited to the engines passed in.
		checkRankings(EntitiesGroup.ALL_IN_WORKSPACE, getAllInTable(), searchEngineTypes);
	}

    /**
     * This function return list of total traffic for all page visits found for keyword. Example: Page 1 has 100 visits for google and 400 visits for yahoo, where keyword was found two times (at the 2nd place at google and at the first place at yahoo).
     * Then page 2 has 250 visits for google and 330 visits for yahoo and keyword was found one times (at the 3rd place at google).
     * Then list of total traffic will be the following list [500, 250]
     */
    public static class PageVisitsCalculator implements Function<Keyword, Collection<Long>> {

        private final TrackedKeywordService trackedKeywordsService;
        /**
         * Not final, but assigned only in the constructor. The tracked-keyword service is fetched
         * once there.
         */
        private RankTrackerProjectService projectService;

        public PageVisitsCalculator(RankTrackerProjectService projectService) {
            this.projectService = projectService;
            this.trackedKeywordsService = projectService.getTrackedKeywordsService();
        }

        @Override
        public Collection<Long> apply(Keyword keyword) {
            // One total is produced per URL, in the iteration order of the set returned by
            // KeywordsUtil for the project's search engines.
            final Set<UnicodeURL> foundUrls = KeywordsUtil.getSortedListKeywordFoundUrl(keyword, projectService.getSearchEngines());
            return foundUrls.stream()
                    .map(trackedKeywordsService::getPageTraffic)
                    .map(PageVisitsCalculator::calculatePageTotalTraffic)
                    .collect(Collectors.toList());
        }

        private static Long calculatePageTotalTraffic(Map<SearchEngineType, Long> pageTrafficMap) {
            // Sums per-engine traffic for one page, skipping null and -1 values. For example,
            // {A:100, B:400} gives 500 and {A:-1, B:30} gives 30.
            final Collection<Long> pageTraffic = pageTrafficMap.values();

            final List<Long> calculatedPageTraffic = pageTraffic.stream().filter(Objects::nonNull).filter(traffic -> traffic != -1L).collect(Collectors.toList());
            // When nothing is left to sum, the result is null if every value is null, else -1. For
            // example, {A:null} gives null and {A:null, B:-1} gives -1. An empty map gives null,
            // because allMatch is true on an empty stream.
            if (calculatedPageTraffic.isEmpty()) {
                return pageTraffic.stream().allMatch(Objects::isNull) ? null : -1L;
            }
            return calculatedPageTraffic.stream().mapToLong(Long::longValue).sum();
        }
    }

    /**
     * Registers five listeners on the project and its lists in the constructor, and unbind removes
     * exactly those. Passing projectChangeBinderHolder to super ties its lifetime to released.
     */
    private final class ProjectChangeBinder extends Binder {
		private final RankTrackerProject project;
		private final TableModifiedAdapter searchEngineTableModifiedListener;
		private final TableModifiedAdapter regionSearchEngineTableModifiedListener;
		private final TableModifiedListener competitorsTableModifiedListener;
		private final FieldModifiedListener projectModifiedListener;
		private final FieldModifiedListener compareAgainstBinderHolder;

		private ProjectChangeBinder(RankTrackerProject project) {
			super(projectChangeBinderHolder);
			this.project = project;

			final CompetitorsList competitorsList = project.getCompetitorsList();
			// When a used search engine is added, its keyword-position columns are added. The
			// selection is stored before and restored after, so the selected rows survive the
			// column change.
			searchEngineTableModifiedListener = new TableModifiedAdapter() {
				@Override
				public void recordCreated(RecordCreatedEvent event) {
					SearchEngineType searchEngineType = (SearchEngineType) event.getObject();
                    AbstractCustomizableTable.Selection selection = panelView.getKeywordsTable().storeSelection();
					panelView.getKeywordsTable().addSearchEngineKeywordPositionColumns(searchEngineType, competitorsList);
					selection.restoreSelection();
				}

				@Override
				public void recordDeleted(RecordDeletedEvent event) {
					SearchEngineType searchEngineType = (SearchEngineType) event.getObject();
					panelView.getKeywordsTable().removeSearchEngineKeywordPositionColumns(searchEngineType);
				}
			};
			project.getUseSearchEngineList().addTableModifiedListener(searchEngineTableModifiedListener);

			// Reacts only to deletion of a regional engine. Its entries are purged from every
			// keyword's position map and traffic map and from the project's page traffic map, and
			// then its custom columns are removed.
			regionSearchEngineTableModifiedListener = new TableModifiedAdapter() {
				@Override
				public void recordDeleted(RecordDeletedEvent<?,?> event) {
					SearchEngineType searchEngineType = (SearchEngineType) event.getObject();
					// Each map is checked with containsKey before remove. Keywords without data
					// for the engine are left untouched.
					for (Keyword keyword: project.getKeywords().getKeywordsList()) {
						SearchEngineKeywordPositionsListMap keywordPositionsListMap = keyword.getSearchEngineKeywordPositionMap();
						if (keywordPositionsListMap.containsKey(searchEngineType)) {
							keywordPositionsListMap.remove(searchEngineType);
						}
						TrafficRecordMap trafficMap = keyword.getTrafficData().getTrafficMap();
						if (trafficMap.containsKey(searchEngineType)) {
							trafficMap.remove(searchEngineType);
						}
					}

					SearchEnginePageTrafficMap pageTrafficMap = project.getKeywords().getSearchEnginePageTrafficMap();
					if (pageTrafficMap.containsKey(searchEngineType)) {
						pageTrafficMap.remove(searchEngineType);
					}
					panelView.getKeywordsTable().removeCustomSearchEngineColumns(searchEngineType);
				}
			};
			project.getRegionalSearchEngineList().addTableModifiedListener(regionSearchEngineTableModifiedListener);
            // Keeps competitor columns in step with the list: creation adds columns, deletion
            // removes them, and visibility toggles add or remove them.
            competitorsTableModifiedListener = new TableModifiedAdapter() {
                @Override
                public void recordCreated(RecordCreatedEvent<?, ?> event) {
                    addCompetitorColumn((Competitor) event.getObject());
                }

                @Override
                public void recordDeleted(RecordDeletedEvent<?, ?> event) {
                    removeCompetitorColumn((Competitor) event.getObject());
                }

                @Override
                public void recordModified(RecordModifiedEvent<?, ?> event) {
                    // Modification events with a null old value are ignored.
                    if (event.getOldValue() == null) {
                        return;
                    }
                    // The cause carries the field that actually changed. Only VISIBLE_FIELD is
                    // handled, and its new Boolean value decides between adding and removing the
                    // competitor's columns.
                    Field field = event.getCause().getField();
                    if (field == Competitor.VISIBLE_FIELD) {
                        final Competitor competitor = (Competitor) event.getValue();
                        final RecordModifiedEvent<Competitor, Boolean> cause = (RecordModifiedEvent<Competitor, Boolean>) event.getCause();
                        if (cause.getValue()) {
                            addCompetitorColumn(competitor);
                        } else {
                            removeCompetitorColumn(competitor);
                        }
                    }
                }

                // Add and remove both store and restore the selection around the column change.
                // Both then refresh grouping columns and the Show Competitors toggle, since
                // visibility may have changed.
                private void addCompetitorColumn(Competitor competitor) {
                    AbstractCustomizableTable.Selection selection = panelView.getKeywordsTable().storeSelection();
                    panelView.getKeywordsTable().addCompetitorColumns(competitor);
                    selection.restoreSelection();
                    applyShowGrouping();
                    setCompetitorButtonEnabled(project);
                }

                private void removeCompetitorColumn(Competitor competitor) {
                    AbstractCustomizableTable.Selection selection = panelView.getKeywordsTable().storeSelection();
                    panelView.getKeywordsTable().removeCompetitorColumns(competitor);
                    selection.restoreSelection();
                    applyShowGrouping();
                    setCompetitorButtonEnabled(project);
                }

                private void applyShowGrouping() {
                    panelView.getKeywordsTable().applyShowGroupingColumns(project.getCompetitorsList().isVisible());
                }


            };
			competitorsList.addTableModifiedListener(competitorsTableModifiedListener);
			// A change to the project's short name or landing pages color only needs a view
			// refresh, since no columns change.
			projectModifiedListener = new FieldModifiedListener(
			    RankTrackerProject.PROPERTY_SHORT_NAME, RankTrackerProject.PROPERTY_LANDING_PAGES_COLOR){
				@Override
				protected void fieldModified(RecordModifiedEvent event) {
					panelView.getKeywordsTable().refreshView();
				}
			};
			project.addRecordModifiedListener(projectModifiedListener);

			// Despite its name, this field is a listener for COMPARE_AGAINST_FIELD on the Keywords
			// record.
			compareAgainstBinderHolder = new FieldModifiedListener(
				Keywords.COMPARE_AGAINST_FIELD) {
				@Override
				protected void fieldModified(RecordModifiedEvent<?, ?> event) {
					// Work is deferred through ThreadSafeUtil.invokeLater. It then re-syncs the
					// compare control and table, and reapplies the current workspace so the
					// columns reflect the new baseline.
					ThreadSafeUtil.invokeLater(() -> {
						setSelectedCompareAgainst(project);
						KeywordsTable keywordsTable = panelView.getKeywordsTable();
						keywordsTable.applyView(keywordsTable.getWorkspace());
					});
				}
			};
			project.getKeywords().addRecordModifiedListener(compareAgainstBinderHolder);
		}

		@Override
		protected void unbind() {
			// Listeners are removed from the project captured at construction, so unbinding
			// reaches the same objects even after another project is loaded.
			project.removeRecordModifiedListener(projectModifiedListener);
			project.getKeywords().removeRecordModifiedListener(compareAgainstBinderHolder);
			project.getUseSearchEngineList().removeTableModifiedListener(searchEngineTableModifiedListener);
			project.getRegionalSearchEngineList().removeTableModifiedListener(regionSearchEngineTableModifiedListener);
			project.getCompetitorsList().removeTableModifiedListener(competitorsTableModifiedListener);
		}
	}

	private void addToolBarButtonClickedEvent(StatButtonType statButtonType) {
		// Casts to ApplicationControllerImpl for the statistics manager. Every click recorded here
		// is tagged with the RANK_TRACKING module.
		StatisticManager statisticManager = ((ApplicationControllerImpl)getApplicationController()).getStatisticManager();
		statisticManager.addButtonClickedEvent(statButtonType, ModuleName.RANK_TRACKING);
	}
}
