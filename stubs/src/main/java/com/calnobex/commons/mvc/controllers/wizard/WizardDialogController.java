package com.calnobex.commons.mvc.controllers.wizard;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.validation.ValidationException;

import javax.swing.BorderFactory;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the maker's framework: a modal dialog that walks through wizard pages with Back, Next, Finish and
 * Cancel. Next and Finish check and collect the current page; Finish then collects the dialog itself. A shown
 * dialog grows to fit a page that needs more room, staying on its screen.
 * {@link #show()} returns 0 when finished.
 */
public abstract class WizardDialogController extends DialogController {
	private final Class<? extends WizardPanelController> firstPage;
	private final Deque<WizardPanelController> pages = new ArrayDeque<>();
	private final LocalizedLabel header = new LocalizedLabel();
	private LocalizedButton backButton;
	private LocalizedButton nextButton;
	private LocalizedButton finishButton;
	private Class<? extends WizardPanelController> rollbackControllerClass;

	protected WizardDialogController(Class<? extends WizardPanelController> firstPage, StringKey title, String name) {
		super(title, name, true);
		this.firstPage = firstPage;
	}

	@Override
	protected DialogView createView(Window owner, StringKey title) {
		DialogView view = super.createView(owner, title);
		header.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		view.getContentPane().add(header, BorderLayout.NORTH);
		backButton = addButton(view, new CommonsStringKey("global.button.back"), FlowLayout.RIGHT, this::back);
		nextButton = addButton(view, new CommonsStringKey("global.button.next"), FlowLayout.RIGHT, this::next);
		finishButton = addButton(view, new CommonsStringKey("global.button.finish"), FlowLayout.RIGHT, this::finish);
		addButton(view, new CommonsStringKey("global.button.cancel"), FlowLayout.RIGHT, this::close);
		return view;
	}

	public int show() {
		if (pages.isEmpty())
			showPage(getFirstPage());
		return showMe();
	}

	protected Class<? extends WizardPanelController> getFirstPage() {
		return firstPage;
	}

	private void showPage(Class<? extends WizardPanelController> type) {
		WizardPanelController page = setContentPane(type);
		if (!pages.isEmpty())
			getDialogView().getContentPane().remove(pages.peek().getContainer());
		pages.push(page);
		updatePage();
		growToPage();
	}

	/** A shown dialog grows to a page that needs more room. */
	private void growToPage() {
		if (getDialogView().isShowing())
			growToContent();
	}

	/** Re-reads what the current page allows (Back, Next, Finish). */
	public void updatePage() {
		WizardPanelController page = pages.peek();
		WizardInfoHeaderViewStringKeySet keySet = page.getWizardInfoHeaderViewStringKeySet();
		header.setKey(keySet == null ? null : keySet.getHeaderKey());
		boolean last = page.getNextController() == null;
		backButton.setEnabled(pages.size() > 1 && page.canGoBack());
		nextButton.setEnabled(!last && page.canGoNext());
		finishButton.setEnabled(page.isCanBeFinal(last));
		getDialogView().getContentPane().revalidate();
		getDialogView().getContentPane().repaint();
	}

	/** Checks and collects the current page; false when its check failed. */
	private boolean leavePage() {
		WizardPanelController page = pages.peek();
		try {
			page._validate();
		} catch (ValidationException e) {
			requestFocus(e);
			return false;
		}
		page.collectAllData();
		return true;
	}

	public void next() {
		Class<? extends WizardPanelController> next = pages.peek().getNextController();
		if (next != null && leavePage())
			showPage(next);
	}

	/** The page {@link #rollback()} returns to. */
	public void setRollbackControllerClass(Class<? extends WizardPanelController> rollbackControllerClass) {
		this.rollbackControllerClass = rollbackControllerClass;
	}

	/** Goes back to the page set by {@link #setRollbackControllerClass} (if shown), then forgets it. */
	public void rollback() {
		Class<? extends WizardPanelController> page = rollbackControllerClass;
		rollbackControllerClass = null;
		if (page != null && pages.stream().anyMatch(page::isInstance))
			while (!page.isInstance(pages.peek()))
				back();
	}

	private void back() {
		WizardPanelController page = pages.pop();
		getDialogView().getContentPane().remove(page.getContainer());
		page.release();
		getDialogView().getContentPane().add(pages.peek().getContainer(), BorderLayout.CENTER);
		updatePage();
		growToPage();
	}

	private void finish() {
		if (leavePage()) {
			collectData();
			closeStatus = ACCEPTED;
			close();
		}
	}
}
