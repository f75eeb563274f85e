/*
 * Builds the Swing actions for a keyword table screen: adding and removing keywords, checking
 * rankings, updating data groups such as keyword difficulty, tagging, assigning landing pages,
 * copying queries to the clipboard and exporting to CSV. Most actions open a dialog through the
 * given Controller inside performAndSaveSlaveSelection. That method snapshots the table selection,
 * runs an optional refresh only when the dialog returns OK, and then restores the selection.
 * Tables, keyword lists and search engine choices are passed as Suppliers, so they are read each
 * time an action fires rather than when it is built. Several actions also log a toolbar click to
 * the statistics manager under the keyword map module before showing their dialog.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.AddTableTagDialogController;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.RemoveTableTagsDialogController;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.ClipboardTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.stat.data.ModuleName;
import com.calnobex.commons.application.modules.stat.data.StatButtonType;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.application.util.tableclipboard.CopyToClipboardAction;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.CheckRankingsDialogController;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AbstractAddKeywordsDialogController;
import com.calnobex.ranktracker.controllers.landingpages.AssignLandingPageDialogController;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDifficultyDataGroupSettings;
import com.calnobex.ranktracker.modules.datagroup.controllers.KeywordsUpdateDataGroupsDialogController;
import com.calnobex.ranktracker.modules.keywordmap.view.CommonKeywordMapTable;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KeywordsActionHelper {

	/**
	 * Convenience overload with no refresh listener, so the supplier's result has no effect beyond
	 * being computed; the selection is still stored and restored around it.
	 */
	private static void performAndSaveSlaveSelection(AbstractCustomizableTable table, Supplier<Integer> resultSuppl) {
		performAndSaveSlaveSelection(table, resultSuppl,null);
	}

	/**
	 * The order is fixed: store the selection, run the supplier (usually one that shows a dialog
	 * and returns its close code), fire updateAfter, then restore. Restoring after the refresh
	 * keeps the user's rows selected even if the refresh reloads the table. Because
	 * JOptionPane.YES_OPTION and OK_OPTION are both 0, a YES from removeKeywords also counts as OK
	 * here. The event passed to updateAfter has the table as its source and the command string
	 * "updateAfter".
	 */
	public static void performAndSaveSlaveSelection(AbstractCustomizableTable table,Supplier<Integer> resultSuppl,ActionListener updateAfter ) {
		AbstractCustomizableTable.Selection selection = table.storeSelection();
		int result = resultSuppl.get();
		if (result==JOptionPane.OK_OPTION && updateAfter!=null) {
			updateAfter.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED,"updateAfter"));
		}
		selection.restoreSelection();
	}

	/**
	 * Opens AddKeywordMapDialogController; update may be null, in which case nothing is refreshed
	 * after the dialog closes.
	 */
	public static Action createAddTrackedKeywordsActions(@NotNull Controller controller, @Nullable ActionListener update) {
		return createAddKeywordsAction(controller, update, AddKeywordMapDialogController.class);
	}



	/**
	 * dialogClass picks which add-keywords dialog is created on each click. The work runs in
	 * actionPerformedProofed of the ErrorProofAbstractAction base, and the triggering event is
	 * forwarded unchanged to update only when the dialog returns OK.
	 */
	private static Action createAddKeywordsAction(@NotNull Controller controller, @Nullable ActionListener update, Class<? extends AbstractAddKeywordsDialogController> dialogClass) {
		return new ErrorProofAbstractAction() {
			@Override
			public void actionPerformedProofed(ActionEvent e) {
				AbstractAddKeywordsDialogController dialog = controller.createDialog(dialogClass);
				int show = dialog.show();
				if (show==JOptionPane.OK_OPTION && update!=null) {
					update.actionPerformed(e);
				}
			}
		};
	}

	/**
	 * The table is fetched from the supplier on each click and its selected row values are what
	 * gets removed. No refresh listener is given, so after removal only the selection restore
	 * runs.
	 */
	public static <K extends IKeyword> AbstractAction createRemoveKeywordsAction(@NotNull Supplier<? extends AbstractCustomizableTable<K>> tableSuppl, @NotNull Consumer<K> removeConsumer, @NotNull Component parentComponent) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AbstractCustomizableTable<K> table = tableSuppl.get();
				performAndSaveSlaveSelection(table,()->
						removeKeywords(table.getSelectedRowsValue(), removeConsumer, parentComponent));
			}
		};
	}

	/**
	 * With an empty list it returns CANCEL_OPTION without asking the user. Otherwise it returns
	 * the confirm dialog's answer, and only YES passes each keyword, in list order, to
	 * removeConsumer, which does the actual removal; NO leaves every keyword in place.
	 */
	public static <K extends IKeyword> int removeKeywords(@NotNull List<K> selectedKeywords, @NotNull Consumer<K> removeConsumer, @NotNull Component parentComponent) {
		if (selectedKeywords.size() > 0) {
			int result = LocalizedOptionPane.showConfirmDialog(parentComponent,
					new BundleOptionPaneStringKeySet(new RankTrackerStringKey("panel.remove.keywords")), JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION) {
				for (K selectedKeyword : selectedKeywords) {
					removeConsumer.accept(selectedKeyword);
				}
			}
			return result;
		}
		return JOptionPane.CANCEL_OPTION;
	}

	/**
	 * The singleton set limits the data-group dialog to SEO and PPC analysis alone.
	 */
	public static Action createUpdateSeoAndPpcAnalysisAction(@NotNull Controller controller, @NotNull Supplier<CommonKeywordMapTable> tableSuppl) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				performAndSaveSlaveSelection(tableSuppl.get(), () -> {
					addToolBarButtonClickedEvent(controller, StatButtonType.UPDATE_SEOPPC);
					KeywordsUpdateDataGroupsDialogController dialogController = controller.createDialog(KeywordsUpdateDataGroupsDialogController.class);
					dialogController.setDataGroups(Collections.singleton(KeywordDataGroup.SEO_AND_PPC_ANALYSIS));
					return dialogController.show();
				});
			}
		};
	}
	/**
	 * Builds the check-rankings dialog for the search engine the supplier returns at click time,
	 * and hands it the table's rows as the entities to check.
	 */
	public static Action createCheckRankingsAction(@NotNull Controller controller, @NotNull Supplier<CommonKeywordMapTable> tableSuppl, @NotNull Supplier<SearchEngineType> searchEngineTypesSupplier) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				performAndSaveSlaveSelection(tableSuppl.get(), () -> {
					addToolBarButtonClickedEvent(controller, StatButtonType.CHECK_RANKINGS);
					CheckRankingsDialogController checkRankingsDialogController = controller.createDialog(CheckRankingsDialogController.class);

					ImportKeywordsSettings importKeywordsSettings = new ImportKeywordsSettings();
					// Arrays.asList of one value gives a one-element search engine list.
					importKeywordsSettings.setSearchEngines(Arrays.asList(searchEngineTypesSupplier.get()));

					checkRankingsDialogController.setImportKeywordsSettings(importKeywordsSettings);

					checkRankingsDialogController.setEntitiesGroup(EntitiesGroup.SELECTED);
					// The rows come from the table model, and the dialog is told they form the
					// SELECTED group.
					checkRankingsDialogController.setEntities(tableSuppl.get().getCustomizibleTableModel().getRows());

					return checkRankingsDialogController.show();
				});
			}
		};
	}

	/**
	 * Delegates entirely to CopyToClipboardAction, which reads the table from the supplier.
	 */
	public static Action createCopyRowToClipboardAction(@NotNull Controller controller, @NotNull Supplier<? extends ClipboardTable> tableSupplier) {
		return new CopyToClipboardAction(controller, tableSupplier);
	}

	/**
	 * queryFunction turns each selected row value into the text line that is copied.
	 */
	public static <T extends CustomizableTable<K> , K> Action createCopyKeywordsToClipboardAction(@NotNull Supplier<T> tableSupplier, Function<K, String> queryFunction, Controller controller) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				copySelectedKeywords(tableSupplier.get(), queryFunction, controller);
			}
		};
	}

	/**
	 * Stops at once if the license check for COPY_AS_TEXT fails. Otherwise it joins the texts of
	 * the selected rows with a newline between them and none at the end, so rows giving "a" and
	 * "b" produce "a\nb". The table is passed as clipboard owner.
	 */
	private static <K> void copySelectedKeywords(CustomizableTable<K> keywordsTable, Function<K, String> queryFunction, Controller controller) {
		if (!LicenseTypeUtils.isAllowed(
				() -> ((ApplicationControllerImpl) controller.getApplicationController()).getLicenseType(),
				AbstractLicenseType.COPY_AS_TEXT, controller)) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		int[] selectedRows = keywordsTable.getSelectedRows();
		Iterator<K> keywordsIterator = keywordsTable.getSelectedRowsValue().iterator();
		while (keywordsIterator.hasNext()) {
			K keyword = keywordsIterator.next();
			String query = queryFunction.apply(keyword);
			builder.append(query);
			if (keywordsIterator.hasNext()) {
				builder.append('\n');
			}
		}
		TransferableData transferableData = new TransferableData(builder.toString());
		// With no selected rows the system clipboard is left as it was.
		if (selectedRows.length != 0) {
			Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			systemClipboard.setContents(transferableData, keywordsTable);
		}
	}

	/**
	 * The tag dialog gets its keywords from selectedKeywordsSuppl, not from the table; the table
	 * is used only to save and restore the selection.
	 */
	public static <K extends IKeyword> Action createAddTagsAction(@NotNull Controller controller, @NotNull Supplier<? extends AbstractCustomizableTable> tableSuppl, @NotNull Supplier<List<K>> selectedKeywordsSuppl) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				performAndSaveSlaveSelection(tableSuppl.get(), () -> {
					List<K> selectedKeywords = selectedKeywordsSuppl.get();
					AddTableTagDialogController<IKeyword> dialogController = controller.createDialog(AddTableTagDialogController.class);
					dialogController.setTagsRecord(selectedKeywords);
					return dialogController.show();
				});
			}
		};
	}

	/**
	 * Mirrors createAddTagsAction, but opens the dialog that removes tags from the supplied
	 * keywords.
	 */
	public static <K extends IKeyword> Action createRemoveTagsAction(@NotNull Controller controller, @NotNull Supplier<? extends AbstractCustomizableTable> tableSuppl, @NotNull Supplier<List<K>> selectedKeywordsSuppl) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				performAndSaveSlaveSelection(tableSuppl.get(), () -> {
					List<K> selectedKeywords = selectedKeywordsSuppl.get();
					RemoveTableTagsDialogController<Keyword> dialogController = controller.createDialog(RemoveTableTagsDialogController.class);
					dialogController.setTagsRecord(selectedKeywords);
					return dialogController.show();
				});
			}
		};
	}

	/**
	 * Stores and restores the selection itself instead of using performAndSaveSlaveSelection. It
	 * passes a null doLater, so nothing is refreshed, and the selection is restored once
	 * showAssignLandingPageDialog returns.
	 */
	public static Action createAssignLandingPageAction(Controller controller, Supplier<CommonKeywordMapTable> tableSuppl, Supplier<List<? extends ITrackedKeyword>> keywordsSupplier) {
		return ErrorProofAbstractAction.newAction(() -> {
			addToolBarButtonClickedEvent(controller, StatButtonType.ASSIGN_KEYWORD);
			AbstractCustomizableTable.Selection selection = tableSuppl.get().storeSelection();
			showAssignLandingPageDialog(controller, keywordsSupplier, null );
			selection.restoreSelection();
		});
	}
	/**
	 * The dialog reports its close status through a callback; doLater runs only when that status
	 * is OK and doLater is not null.
	 */
	public static void showAssignLandingPageDialog(@NotNull Controller controller, Supplier<List<? extends ITrackedKeyword>> keywordsSupplier, Runnable doLater) {
		AssignLandingPageDialogController dialog = controller.createDialog(AssignLandingPageDialogController.class);
		dialog.setKeywords(keywordsSupplier.get());
		dialog.show(null, closeStatus -> {
			if (closeStatus == JOptionPane.OK_OPTION && doLater!=null) {
				doLater.run();
			}
		});
	}

	/**
	 * Fires update when the dialog returns OK, through performAndSaveSlaveSelection, before the
	 * selection is restored.
	 */
	public static Action createUpdateKeywordDifficultyAction(@NotNull Controller controller, @NotNull Supplier<CommonKeywordMapTable> tableSuppl, @NotNull Supplier<SearchEngineType> searchEngineTypeSupplier, ActionListener update) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				performAndSaveSlaveSelection(tableSuppl.get(), () -> {
					addToolBarButtonClickedEvent(controller, StatButtonType.UPDATE_DIFFICULTY);
					KeywordsUpdateDataGroupsDialogController dialogController = controller.createDialog(KeywordsUpdateDataGroupsDialogController.class);
					SearchEngineType searchEngineType = searchEngineTypeSupplier.get();
					// With a known engine, the keyword difficulty group gets settings bound to
					// that engine; with null, the dialog is instead limited to the keyword
					// difficulty group alone.
					if (searchEngineType != null) {
						dialogController.addOverrideSetting(KeywordDataGroup.KEYWORD_DIFFICULTY, new KeywordDifficultyDataGroupSettings(searchEngineType));
					} else {
						dialogController.setDataGroups(Collections.singleton(KeywordDataGroup.KEYWORD_DIFFICULTY));
					}
					return dialogController.show();
					},update);
			}
		};
	}

	/**
	 * Casts the application controller to ApplicationControllerImpl to reach its StatisticManager,
	 * then records the click under the KEYWORD_MAP module.
	 */
	private static void addToolBarButtonClickedEvent(Controller controller, StatButtonType statButtonType) {
		StatisticManager statisticManager = ((ApplicationControllerImpl) controller.getApplicationController()).getStatisticManager();
		statisticManager.addButtonClickedEvent(statButtonType, ModuleName.KEYWORD_MAP);
	}
	/**
	 * Unlike the difficulty action, this logs no click, leaves the dialog's data groups
	 * unrestricted and runs no refresh afterwards. It only overrides the difficulty settings when
	 * an engine is known.
	 */
	public static Action createUpdateKeywordsAction(@NotNull Controller controller, @NotNull Supplier<CommonKeywordMapTable> tableSuppl, @NotNull Supplier<SearchEngineType> searchEngineTypeSupplier) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				performAndSaveSlaveSelection(tableSuppl.get(), () -> {
					KeywordsUpdateDataGroupsDialogController dialogController = controller.createDialog(KeywordsUpdateDataGroupsDialogController.class);
					SearchEngineType searchEngineType = searchEngineTypeSupplier.get();
					if (searchEngineType != null) {
						dialogController.addOverrideSetting(KeywordDataGroup.KEYWORD_DIFFICULTY, new KeywordDifficultyDataGroupSettings(searchEngineType));
					}
					return dialogController.show();
				});
			}
		};
	}
	/**
	 * The list passes through checkLicenseType, and the list it returns is converted by the table
	 * to text that is saved as a CSV template under the project and name. A
	 * LocalizedValidationException from any of these steps is caught here and not rethrown, so the
	 * export stops at that point.
	 */
	public static <K> void exportTableData(@NotNull PresentationController controller, @NotNull Supplier<List<K>> keywordListSuppl, @NotNull CustomizableTable<K> table, @NotNull String name, @NotNull RankTrackerProject project) {
		ExportGenerator exportGenerator = new ExportGenerator(controller);
		try {
			List<K> list = exportGenerator.checkLicenseType(keywordListSuppl.get());
			String generateResult = table.convertSelection(list);
			exportGenerator.saveCSVTemplateFile(project, name, generateResult);
		} catch (LocalizedValidationException e) {

		}
	}
}
