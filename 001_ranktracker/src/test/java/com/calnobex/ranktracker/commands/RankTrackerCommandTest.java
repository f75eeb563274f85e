/*
 * Runs command-line commands against a saved project file through the command parser and reads the
 * file back to check results. One application controller and one temp folder are shared by all
 * tests, and every test gets a freshly written project with two keywords. Tests cover telling
 * commands apart by index, failures from the licence or an unreachable service, and report and
 * export output.
 */
package com.calnobex.ranktracker.commands;

import com.calnobex.commons.application.modules.commands.ScheduledCommand;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.SwingUtilities;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class RankTrackerCommandTest {
	/**
	 * Static, so all tests share one controller, including any templates or properties a test adds
	 * to it.
	 */
	static RankTrackerApplicationController app;
	@TempDir
	static Path folder;
	File file;

	@BeforeAll
	static void start() throws Exception {
		// Writes two page files, each holding a URL line followed by two text lines.
		Files.writeString(Files.createDirectory(folder.resolve("pages")).resolve("1"), "https://shoes.org/\nShoes\nGreen boots, green boots.");
		Files.writeString(folder.resolve("pages").resolve("2"), "https://example.com/\nShoes\nGreen boots and blue boots.");
		// Set before start so the controller sees the page folder when it starts.
		System.setProperty("ranktracker.pageindex", folder.resolve("pages").toString());
		// invokeAndWait runs start on the event thread and blocks until it finishes.
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
	}

	@BeforeEach
	void savedProject() throws Exception {
		RankTrackerProject project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		project.setCompetitionType(CompetitionType.SEARCH_ENGINES);
		app.createProjectService(project).getTrackedKeywordsService().addKeywords(List.of("green boots", "blue boots"), List.of());
		file = folder.resolve("site.ranktracker").toFile();
		// Marks the project with the latest version before writing it, ahead of the write.
		app.getProjectMigration().setLatestVersion(project);
		app.getProjectFileFilter().write(project, file, app.getClassMapper());
	}

	List<Keyword> saved() throws Exception {
		return ((RankTrackerProject) app.getProjectFileFilter().read(file, app.getClassMapper())).getKeywords().getKeywordsList().getList();
	}

	/**
	 * Each parsed command is executed in parse order against the shared controller.
	 */
	void run(String... args) throws Exception {
		for (ScheduledCommand command : app.getCommandsParser().parse(args))
			command.execute(app);
	}

	@Test
	void parsedCommandsAreToldApartByTheirIndex() throws Exception {
		run("-command", "0", "-project", file.getPath());
		// Command 2 must fail with a message mentioning a registered licence, while command 0
		// above has already written positions and KEI to the file.
		assertTrue(assertThrows(Exception.class, () -> run("-command", "2", "-project", file.getPath())).getMessage().contains("registered licence"));
		RankTrackerProject project = (RankTrackerProject) app.getProjectFileFilter().read(file, app.getClassMapper());
		Keyword green = project.getKeywords().getKeywordsList().getList().get(0);
		// Green boots is expected at position 2 on the project's first search engine and with a
		// KEI competition of 2.0.
		assertEquals(2, green.getKeywordPositionsList(project.getUseSearchEngineList().getList().get(0)).getPosition().getPosition());
		assertEquals(2.0, green.getKEI().getCompetition());
	}

	@Test
	void updateVisitsCalculatesTrafficFromRankAndVolumeAndAReportNeedsAKnownTemplate() throws Exception {
		RankTrackerProject project = (RankTrackerProject) app.getProjectFileFilter().read(file, app.getClassMapper());
		// Gives green boots 100 searches and saves it, so traffic can be calculated from rank and
		// volume.
		app.createProjectService(project).getTrackedKeywordsService().updateNumberOfSearches("green boots", SearchVolume.create(100));
		app.getProjectFileFilter().write(project, file, app.getClassMapper());
		assertTrue(assertThrows(Exception.class, () -> run("-command", "4", "-project", file.getPath())).getMessage().contains("google_analytics service can't be reached"));
		// Although command 4 threw, the saved traffic for the first keyword must already be above
		// zero.
		assertTrue(saved().get(0).getTotalTraffic() > 0);
		assertThrows(FileNotFoundException.class, () -> run("-command", "3", "-project", file.getPath(), "-template", "none"));
		// Points outgoing mail at a folder under the temp directory, and is cleared afterwards so
		// later tests do not write there.
		System.setProperty("ranktracker.outbox", folder.resolve("outbox").toString());
		run("-command", "3", "-project", file.getPath(), "-template", "report.default.rankings", "-email", "client@example.org");
		System.clearProperty("ranktracker.outbox");
		// try-with-resources closes the directory stream from Files.list.
		try (var mails = Files.list(folder.resolve("outbox"))) {
			String mail = Files.readString(mails.findFirst().orElseThrow());
			assertTrue(mail.contains("client@example.org") && mail.contains("green boots"), mail);
		}
	}

	@Test
	void exportWritesTheKeywordsBesideTheProjectFile() throws Exception {
		// With no export template named "keywords" the command throws FileNotFoundException; after
		// the one added below, the same call succeeds.
		assertThrows(FileNotFoundException.class, () -> run("-command", "1", "-project", file.getPath(), "-template", "keywords"));
		app.getParameters().getExportTemplatesList().add(new ExportTemplate(app.getParameters().getExportTemplatesList(), "keywords", ""));
		run("-command", "1", "-project", file.getPath(), "-template", "keywords");
		// The CSV is named from the project host and the template name and lands in the project
		// file's folder.
		String csv = Files.readString(folder.resolve("example.com - keywords.csv"));
		assertTrue(csv.contains("green boots") && csv.contains("blue boots"), csv);
	}
}
