/*
 * Builds the Swing actions behind the keyword tab menus. Most go through the private action
 * helper: a step, usually a modal dialog, returns a status, and 0 counts as accepted. Keywords are
 * added to or removed from their parent record, which the code treats as a java.util.List, so the
 * changes go straight into the stored lists. Removing keywords and assigning landing pages are
 * handed to the keyword map helper; difficulty updates, tags and the add and update wizards go to
 * dialog controllers; group and project moves edit the records here.
 */
package com.calnobex.ranktracker.data.keyrepresentation;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.AddTableTagDialogController;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.RemoveTableTagsDialogController;
import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.application.util.tableclipboard.CopyToClipboardAction;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.controllers.keyrepresentation.CategorizedMainTabController;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AbstractKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.UpdateKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.found.AddFoundKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.tracked.AddTrackedKeywordsWizardDialogController;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.FoundKeyword;
import com.calnobex.ranktracker.data.IKeyword;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.KeywordGroupBean;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.modules.datagroup.controllers.KeywordsUpdateDataGroupsDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.SelectKeywordGroupDialogController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Actions of the older categorized keyword tabs. Each works on the keywords its supplier gives at click time and runs
 * the follow-up listener after an accepted dialog. The forms with a leading extra supplier (keyword research) ignore it.
 */
public class KeywordsActionHelper {

	/**
	 * Runs the step, then calls after only if it returned 0; any other status, or a null listener,
	 * ends the action with no follow-up.
	 */
	private static AbstractAction action(IntSupplier dialog, ActionListener after) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Evaluating the step first means the dialog still runs when after is null.
				if (dialog.getAsInt() == 0 && after != null)
					after.actionPerformed(e);
			}
		};
	}

	public static AbstractAction createRemoveKeywordsAction(Supplier<?> all, Supplier<? extends List<? extends AbstractKeyword>> keywords, Component parent, ActionListener after) {
		// The callback removes each keyword from its parent record cast to a List; the helper's
		// int result decides whether after runs.
		return action(() -> com.calnobex.ranktracker.modules.keywordmap.controller.KeywordsActionHelper.removeKeywords(keywords.get(),
				k -> ((List<?>) k.getParentRecord()).remove(k), parent), after);
	}

	public static Action createMoveToGroupAction(Controller controller, Supplier<?> all, Supplier<? extends List<? extends AbstractKeyword>> keywords, Supplier<?> table,
			CategorizedMainTabController<?> provider, ActionListener after) {
		return createMoveToGroupAction(controller, keywords, table, provider, after);
	}

	/** The chosen group is one of the existing ones (by name, ignoring case) or a new one. */
	public static Action createMoveToGroupAction(Controller controller, Supplier<? extends List<? extends AbstractKeyword>> keywords, Supplier<?> table,
			CategorizedMainTabController<?> provider, ActionListener after) {
		// No dialog status reaches the private helper here, because the result comes back through
		// the show callback.
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Read once when clicked and reused in the callback, so the keywords changed are
				// those supplied when the dialog opened.
				List<? extends AbstractKeyword> list = keywords.get();
				SelectKeywordGroupDialogController dialog = controller.createDialog(SelectKeywordGroupDialogController.class);
				// Offers groups rebuilt from the existing groups' names rather than the group
				// objects themselves.
				dialog.setAllGroups(provider.getExistGroups().values().stream().map(g -> KeywordGroup.create(g.getName())).collect(Collectors.toSet()));
				// Preselects the groups of keywords that have one; ungrouped keywords add nothing.
				dialog.setSelectedGroups(list.stream().filter(k -> k.getGroup() != null).map(k -> KeywordGroup.create(k.getGroup().getName())).collect(Collectors.toSet()));
				dialog.show(status -> {
					// Cancelling, or an empty list, does nothing; the empty check also makes
					// list.get(0) below safe to call.
					if (status == 0 && !list.isEmpty()) {
						String name = dialog.getSelectedGroup().getName();
						KeywordGroupBean group = provider.getExistGroups().get(name.toLowerCase());
						// With no match, one new group is made under the first keyword's parent
						// record, keeping the name as typed, and every keyword in the list shares
						// it.
						if (group == null)
							group = new KeywordGroupBean(list.get(0).getParentRecord(), name);
						for (AbstractKeyword keyword : list)
							keyword.setGroup(group);
						// Runs only inside the accepted branch, so a cancelled or empty move calls
						// no listener.
						if (after != null)
							after.actionPerformed(e);
					}
				});
			}
		};
	}

	public static Action createUpdateKeiAction(Controller controller, Supplier<?> all, Supplier<? extends List<? extends IKeyword>> keywords, RankTrackerStringKey title, ActionListener after) {
		return createUpdateKeiAction(controller, keywords, title, after);
	}

	/**
	 * The wizard's show result is the status the helper checks, so after runs only when the wizard
	 * ends with 0.
	 */
	public static Action createUpdateKeiAction(Controller controller, Supplier<? extends List<? extends IKeyword>> keywords, RankTrackerStringKey title, ActionListener after) {
		return action(() -> {
			UpdateKeywordsWizardDialogController dialog = controller.createDialog(UpdateKeywordsWizardDialogController.class);
			// The list is taken when the action fires, as in the other actions built on the
			// helper.
			dialog.setKeywordList(keywords.get());
			dialog.setStringKey(title);
			return dialog.show();
		}, after);
	}

	/**
	 * Both add actions use one flow and differ only in the wizard class and the keyword type.
	 */
	public static Action createAddFoundKeywordsActions(Controller controller, AbstractKeywordsWizardDialogController.KeywordFactory<FoundKeyword> factory, ActionListener after) {
		return createAddKeywordsAction(controller, AddFoundKeywordsWizardDialogController.class, factory, after);
	}

	public static Action createAddTrackedKeywordsActions(Controller controller, AbstractKeywordsWizardDialogController.KeywordFactory<Keyword> factory, ActionListener after) {
		return createAddKeywordsAction(controller, AddTrackedKeywordsWizardDialogController.class, factory, after);
	}

	/** The new keywords the wizard made (the factory gives each its list) are added to that list. */
	private static <K extends AbstractKeyword> Action createAddKeywordsAction(Controller controller, Class<? extends AbstractKeywordsWizardDialogController<K>> dialogClass,
			AbstractKeywordsWizardDialogController.KeywordFactory<K> factory, ActionListener after) {
		return action(() -> {
			// A new wizard is made on each click, so no keywords are left over from an earlier
			// run.
			AbstractKeywordsWizardDialogController<K> dialog = controller.createDialog(dialogClass);
			dialog.setKeywordFactory(factory);
			int result = dialog.show();
			// Only an accepted wizard adds anything; otherwise every list stays as it was, and the
			// status still goes back to the helper.
			if (result == 0)
				for (K keyword : dialog.getNewKeywords())
					((List<K>) keyword.getParentRecord()).add(keyword);
			// Returning the wizard's own status lets the helper run after only on acceptance.
			return result;
		}, after);
	}

	/** A keywords supplier of a tab controller: the copy action checks the licence with that controller. */
	public interface TabKeywordsSupplier<K> extends Supplier<List<K>> {
		/**
		 * The controller whose application licence decides whether copying as text is allowed.
		 */
		Controller getController();
	}

	public static Action createCopyKeywordsToClipboardAction(Supplier<? extends List<? extends IKeyword>> keywords) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The supplier must be a TabKeywordsSupplier; any other kind fails this cast with
				// ClassCastException when the action fires.
				Controller controller = ((TabKeywordsSupplier) keywords).getController();
				// Without the copy-as-text right the action stops here, before the supplier is
				// read.
				if (!LicenseTypeUtils.isAllowed(((ApplicationControllerImpl<?>) controller.getApplicationController())::getLicenseType, AbstractLicenseType.COPY_AS_TEXT, controller))
					return;
				List<? extends IKeyword> list = keywords.get();
				// An empty list leaves the clipboard untouched; otherwise the queries are joined
				// one per line, so "a" and "b" give two lines.
				if (!list.isEmpty())
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(list.stream().map(IKeyword::getQuery).collect(Collectors.joining("\n"))), null);
			}
		};
	}

	/** Copies the selected rows of the tab's table. */
	public static Action createCopyRowToClipboardAction(CategorizedMainTabController<?> controller, Supplier<?> keywords) {
		return new CopyToClipboardAction(controller, controller::getCustomizableTable);
	}

	/**
	 * Short form with no all-supplier and no follow-up listener.
	 */
	public static Action createAddTagsAction(Controller controller, Supplier<? extends List<? extends IKeyword>> keywords) {
		return createAddTagsAction(controller, null, keywords, null);
	}

	public static Action createAddTagsAction(Controller controller, Supplier<?> all, Supplier<? extends List<? extends IKeyword>> keywords, ActionListener after) {
		return action(() -> {
			// The dialog gets the whole list and applies the tags itself; its show status gates
			// the follow-up.
			AddTableTagDialogController<IKeyword> dialog = controller.createDialog(AddTableTagDialogController.class);
			dialog.setTagsRecord(keywords.get());
			return dialog.show();
		}, after);
	}

	/**
	 * Short form with no all-supplier and no follow-up listener.
	 */
	public static Action createRemoveTagsAction(Controller controller, Supplier<? extends List<? extends IKeyword>> keywords) {
		return createRemoveTagsAction(controller, null, keywords, null);
	}

	public static Action createRemoveTagsAction(Controller controller, Supplier<?> all, Supplier<? extends List<? extends IKeyword>> keywords, ActionListener after) {
		return action(() -> {
			RemoveTableTagsDialogController<IKeyword> dialog = controller.createDialog(RemoveTableTagsDialogController.class);
			// The same pattern as adding tags, with the removal dialog.
			dialog.setTagsRecord(keywords.get());
			return dialog.show();
		}, after);
	}

	/** The keywords become tracked keywords of the project (same group and tags) and leave the research list. */
	public static Action createMoveToProjectAction(Controller controller, Supplier<? extends List<? extends AbstractKeyword>> keywords, Keywords project, ActionListener after) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Keywords are added straight to the project's tracked list, without any dialog.
				KeywordsList tracked = project.getKeywordsList();
				for (AbstractKeyword keyword : keywords.get()) {
					// A query already tracked is not copied again, yet the source keyword is still
					// removed below, so the project keeps one keyword per query.
					if (!tracked.contains(keyword.getQuery())) {
						Keyword moved = new Keyword(tracked, keyword.getQuery());
						// Tags are carried over from the source keyword, so the moved keyword
						// keeps the same tags.
						moved.setTags(keyword.getTags());
						// The group is recreated by name under the tracked list instead of reusing
						// the source list's group object.
						if (keyword.getGroup() != null)
							moved.setGroup(new KeywordGroupBean(tracked, keyword.getGroup().getName()));
						tracked.add(moved);
					}
					((List<?>) keyword.getParentRecord()).remove(keyword);
				}
				// With no dialog to accept, after runs once the loop ends, even when the list was
				// empty.
				if (after != null)
					after.actionPerformed(e);
			}
		};
	}

	public static Action createAssignLandingPageAction(Controller controller, Supplier<? extends List<? extends ITrackedKeyword>> keywords, Supplier<?> table, ActionListener after) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes a Runnable only when a listener exists, so the other helper gets null
				// instead of an empty callback; the raw Supplier cast widens the keyword type.
				com.calnobex.ranktracker.modules.keywordmap.controller.KeywordsActionHelper.showAssignLandingPageDialog(controller, (Supplier) keywords,
						after == null ? null : () -> after.actionPerformed(e));
			}
		};
	}

	public static Action createUpdateKeywordDifficultyAction(Controller controller, Supplier<? extends List<Keyword>> keywords, Supplier<?> table, ActionListener after) {
		return action(() -> {
			KeywordsUpdateDataGroupsDialogController dialog = controller.createDialog(KeywordsUpdateDataGroupsDialogController.class);
			// Limits the update to keyword difficulty alone, for the keywords supplied when the
			// action fires.
			dialog.setDataGroups(Collections.singleton(KeywordDataGroup.KEYWORD_DIFFICULTY));
			dialog.setEntitiesGroup(EntitiesGroup.SELECTED);
			dialog.setEntities(keywords.get());
			return dialog.show();
		}, after);
	}
}
