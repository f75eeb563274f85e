package com.calnobex.ranktracker.commands;

import com.calnobex.commons.application.modules.commands.ScheduledCommand;
import com.calnobex.commons.application.modules.commands.execution.impl.SpsReportCommandExecutor;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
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
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class RankTrackerCommandTest {
	static RankTrackerApplicationController app;
	@TempDir
	static Path folder;
	File file;
	ProjectLocationInfo location;

	@BeforeAll
	static void start() throws Exception {
		Files.writeString(Files.createDirectory(folder.resolve("pages")).resolve("1"), "https://shoes.org/\nShoes\nGreen boots, green boots.");
		Files.writeString(folder.resolve("pages").resolve("2"), "https://example.com/\nShoes\nGreen boots and blue boots.");
		System.setProperty("ranktracker.pageindex", folder.resolve("pages").toString());
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
	}

	@BeforeEach
	void savedProject() throws Exception {
		RankTrackerProject project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		project.setCompetitionType(CompetitionType.SEARCH_ENGINES);
		app.createProjectService(project).getTrackedKeywordsService().addKeywords(List.of("green boots", "blue boots"), List.of());
		file = folder.resolve("site.ranktracker").toFile();
		app.getProjectMigration().setLatestVersion(project);
		app.getProjectFileFilter().write(project, file, app.getClassMapper());
		location = new ProjectLocationInfo(project.getProjectId(), file);
	}

	List<Keyword> saved() throws Exception {
		return ((RankTrackerProject) app.getProjectFileFilter().read(file, app.getClassMapper())).getKeywords().getKeywordsList().getList();
	}

	@Test
	void everyParsedCommandIsTheRankCheckWhichStoresPositionsInTheFile() throws Exception {
		List<ScheduledCommand> commands = app.getCommandsParser().parse(new String[]{"-command", "", "-project", file.getPath()});
		commands.get(0).execute(app);
		RankTrackerProject project = (RankTrackerProject) app.getProjectFileFilter().read(file, app.getClassMapper());
		Keyword red = project.getKeywords().getKeywordsList().getList().get(0);
		assertEquals(2, red.getKeywordPositionsList(project.getUseSearchEngineList().getList().get(0)).getPosition().getPosition());
	}

	@Test
	void updateKeiStoresCompetitionInTheFile() throws Exception {
		new UpdateKEICommandExecutor(app, location, Map.of()).execute();
		assertEquals(2.0, saved().get(0).getKEI().getCompetition());
	}

	@Test
	void updateVisitsLeavesTrafficAndAReportNeedsAKnownTemplate() throws Exception {
		new UpdateVisitsCommandExecutor(app, location, Map.of()).execute();
		assertNull(saved().get(0).getTrafficData().getTraffic(app.getProjectFileFilter().read(file, app.getClassMapper()) instanceof RankTrackerProject p
				? p.getUseSearchEngineList().getList().get(0) : null));
		assertThrows(FileNotFoundException.class, () -> new SpsReportCommandExecutor(app, location, Map.of("template", "none")).execute());
	}

	@Test
	void exportWritesTheKeywordsBesideTheProjectFile() throws Exception {
		new RTExportTemplateCommandExecutor(app, location, Map.of("template", "keywords")).execute();
		String csv = Files.readString(folder.resolve("example.com - keywords.csv"));
		assertTrue(csv.contains("green boots") && csv.contains("blue boots"), csv);
	}
}
