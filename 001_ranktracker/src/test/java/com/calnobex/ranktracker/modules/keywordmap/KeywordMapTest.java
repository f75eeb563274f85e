/*
 * Checks keyword groups on a fresh project per test, made through the tracked keyword service with
 * "red shoes" and "blue shoes" in group "Shoes" and "straw hat" ungrouped. One test reads them
 * through the group list view; the other renames, moves and removes them. The application is
 * started once for the class.
 */
package com.calnobex.ranktracker.modules.keywordmap;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.IGroupedKeyword;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.modules.keywordmap.controller.GroupListPanelController;
import com.calnobex.ranktracker.modules.keywordmap.view.KeywordGroupsListPanelView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class KeywordMapTest {
	static RankTrackerApplicationController app;
	RankTrackerProject project;
	TrackedKeywordService service;
	List<ITrackedKeyword> keywords;

	@BeforeAll
	static void startApplication() throws Exception {
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
	}

	@BeforeEach
	void project() throws Exception {
		project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		service = app.createProjectService(project).getTrackedKeywordsService();
		// Kept in the order given, so index 2 is "straw hat", the keyword left without a group.
		keywords = service.addKeywords(List.of("red shoes", "blue shoes", "straw hat"), List.of());
		service.updateGroup(keywords.get(0).getId(), "Shoes");
		service.updateGroup(keywords.get(1).getId(), "Shoes");
	}

	@Test
	void theGroupListShowsAllGroupsAndUncategorizedAndSelectsTheFirstGroup() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			KeywordGroupsListPanelView view = new KeywordGroupsListPanelView();
			view.setData(GroupListPanelController.index(service.getKeywords().iterator(), IGroupedKeyword::getGroup));
			// Rows hold 3, 2 and 1 keywords: all three, the two in "Shoes", and the ungrouped one;
			// index 1 selects "Shoes".
			view.setSelectedIndex(1);
			assertEquals(3, view.getRowCount());
			assertEquals(List.of(3, 2, 1), view.getModel().getRows().stream().map(w -> w.getCount()).toList());
			assertEquals("Shoes", view.getSelectedGroups().get(0).getName());
			assertTrue(view.getSelectedGroups().get(0).getFilter().test(keywords.get(0)));
		});
	}

	@Test
	void renamingMovingAndDeletingChangeTheProjectsGroups() {
		// Renaming the group object in the project's keyword list shows on the keyword's own
		// group, so both refer to the same group.
		project.getKeywords().getKeywordsList().getKeywordGroup("Shoes").setName("Footwear");
		assertEquals("Footwear", ((IKeyword) keywords.get(1)).getGroup().getName());
		service.updateGroup(keywords.get(2).getId(), "Footwear");
		// After "straw hat" joins, the renamed group holds all 3 keywords.
		assertEquals(3, service.getKeywordGroups().get("Footwear").size());
		keywords.forEach(k -> service.remove(k.getId()));
		// Removing every keyword leaves no group behind, not even an empty "Footwear".
		assertTrue(service.getKeywordGroups().isEmpty());
	}
}
