/*
 * Runs the New project wizard as a user would: the dialog is shown modally from a queued event,
 * the test thread fills its pages and clicks Finish on the event thread, then waits for show to
 * return and checks the project. A page index in a temporary directory supplies the site's meta
 * keywords. assertCoversItsPage is public and static so other tests can check a shown dialog's
 * size and position.
 */
package com.calnobex.ranktracker.modules.newproject.controller;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.ranktracker.RankTrackerApplicationStarterTest;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.AddKeywordsPanelView;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsExportAndPasteTest.find;
import static org.junit.jupiter.api.Assertions.*;

public class NewProjectDialogControllerTest {
	/** URL, Next, Google settings (the dialog grows to show the page), Next, keywords (the domain and the site's meta keywords are listed), Finish, as from File > New. */
	@Test
	void finishingTheWizardMakesTheProjectWithItsKeywords(@TempDir Path pages) throws Exception {
		Files.writeString(pages.resolve("a"), "https://example.com/\nExample shoes\nRed shoes. <meta name=\"keywords\" content=\"suede boots\">");
		System.setProperty("ranktracker.pageindex", pages.toString());
		// The application comes from another test class's shared starter.
		RankTrackerApplicationController app = RankTrackerApplicationStarterTest.app();
		// An array and an AtomicInteger let the lambdas pass values out; -1 means show has not
		// returned yet.
		NewProjectDialogController[] dialog = new NewProjectDialogController[1];
		AtomicInteger status = new AtomicInteger(-1);
		// the dialog's view is made on the event thread before show, so that the test waits for the one that shows
		SwingUtilities.invokeAndWait(() -> (dialog[0] = app.getProjectsTab().createDialog(NewProjectDialogController.class)).getDialogView());
		// A modal show blocks until the dialog closes, so it is queued with invokeLater;
		// invokeAndWait would block the test thread until then.
		SwingUtilities.invokeLater(() -> status.set(dialog[0].show()));
		DialogView view = dialog[0].getDialogView();
		// Polls up to 100 × 100 ms = 10 s for the dialog to appear.
		for (int i = 0; i < 100 && !view.isShowing(); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			// The first text field found is the URL field of the first page.
			find(view, JTextField.class).setText("https://example.com/");
			dialog[0].next();
			assertCoversItsPage(view, "the Google settings page");
			dialog[0].next();
			assertEquals(List.of("example.com", "suede boots"), find(view, AddKeywordsPanelView.class).getKeywordsListArea().getLines(), "the domain, then the site's meta keywords");
			// The blank line and surrounding spaces are dropped, so two keywords are expected.
			find(view, AddKeywordsPanelView.class).getKeywordsListArea().setText("red shoes\n\n blue shoes ");
			// The Finish button is found by its localized text.
			find(view, AbstractButton.class, new CommonsStringKey("global.button.finish").getString()).doClick();
		});
		for (int i = 0; i < 100 && status.get() == -1; i++)
			Thread.sleep(100);
		// After Finish, show is expected to return 0.
		assertEquals(0, status.get());
		RankTrackerProject project = (RankTrackerProject) dialog[0].getProject();
		assertEquals("https://example.com/", project.getProjectUrl().toString());
		assertTrue(project.getUseSearchEngineList().contains(SearchEngineList.GOOGLE));
		List<String> queries = new ArrayList<>();
		for (Keyword keyword : project.getKeywords().getKeywordsList())
			queries.add(keyword.getQuery());
		assertEquals(List.of("red shoes", "blue shoes"), queries);
	}

	/** A shown dialog covers the preferred size of the page it holds, as far as its screen allows, and lies on the screen. */
	public static void assertCoversItsPage(DialogView view, String page) {
		// Each side needs at least the smaller of preferred and screen size: a page needing 900 px
		// of height on a 768 px screen passes at 768.
		Dimension need = view.getPreferredSize();
		Rectangle screen = view.getGraphicsConfiguration().getBounds();
		assertTrue(view.getWidth() >= Math.min(need.width, screen.width) && view.getHeight() >= Math.min(need.height, screen.height),
				view.getSize() + " for " + page + "'s " + need);
		// The whole dialog lies within the bounds of its own screen.
		assertTrue(screen.contains(view.getBounds()), view.getBounds() + " on " + screen);
	}
}
