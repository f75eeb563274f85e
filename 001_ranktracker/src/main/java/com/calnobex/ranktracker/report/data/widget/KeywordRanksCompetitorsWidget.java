/*
 * Builds the HTML body of a report widget that, for each search engine the service returns, writes
 * a heading with that engine's icon and name and then a responsive table of the service's
 * keywords. Each table starts with a keyword column, then a rank-with-difference column for the
 * project and one per competitor, then keyword metric, group, landing page, tags and notes
 * columns. The service supplies the search engines, competitors, compare-against choice, positions
 * limit and keyword rows, while the settings choose visible columns and sorting. The nested column
 * classes only forward their constructors to column types defined elsewhere, binding them to this
 * widget type.
 */
package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.table.DefaultTableColumn;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.HtmlColumn;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn.Align;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn.Size;
import com.calnobex.commons.application.modules.widget.util.table.ResponsiveHTMLTableVisitor;
import com.calnobex.commons.application.modules.widget.widget.column.TagsHtmlColumn;
import com.calnobex.commons.application.modules.widget.widget.renderers.MainColumnRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.TagsColumnRenderer;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.KeywordRanksCompetitorsWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksCompetitorsWidgetSettings.Column;
import com.calnobex.ranktracker.report.data.widget.column.CPCHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.CompetitionHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.ExpectedClicksHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.ExpectedVisitsHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.KEIHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.KeywordDifficultyHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.PPCHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.RankDifferenceHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.data.KeywordRanksCompetitorsWidgetService;
import com.calnobex.ranktracker.report.data.widget.extractor.KeywordGroupExtractor;
import com.calnobex.ranktracker.report.data.widget.extractor.LandingPageExtractor;
import com.calnobex.ranktracker.report.data.widget.renderer.CPCColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.CompetitionColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.ExpectedClicksColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.ExpectedVisitsColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.KEIColumnRenderer;
import com.calnobex.ranktracker.modules.report.widget.renderer.KeywordDifficultyColumnRenderer;
import com.calnobex.ranktracker.modules.report.widget.renderer.KeywordGroupRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.LandingPageRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.NotesColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.PPCColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.RankWithDifferenceColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.SearchVolumeColumnRenderer;

import java.util.Collections;
import java.util.List;

public class KeywordRanksCompetitorsWidget extends RankTrackerWidget<KeywordRanksCompetitorsWidgetSettings>{

	/**
	 * Kept with its concrete type, beside the copy passed to super, so appendContent can call the
	 * competitor-specific service methods.
	 */
	private KeywordRanksCompetitorsWidgetService service;
	/**
	 * Text fragments appended around each search engine's icon path and name; filled once by the
	 * static initializer and read by index, not in array order, in appendContent.
	 */
	private static final String[] STRINGS;

	static {
		// string literals are stored encoded and decoded once on class load
		String[] encoded = { "", "", "", "", "", "", "", "", "" };
		// The result array has one slot per source entry, and each entry is decoded on its own, so
		// indexes match between the two arrays.
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			STRINGS[i] = decode(encoded[i]);
		}
	}

	/**
	 * Returns a string of the same length, with every char XORed by one of five fixed masks chosen
	 * by position; XOR with the same mask restores a char, so applying decode twice gives back the
	 * input. The result is interned, so equal decoded values share one instance.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// The mask cycles every five chars: positions 0, 5 and 10 use the first mask, position
			// 3 the fourth, and positions 4 and 9 fall to the default.
			switch (i % 5) {
				case 0:
					mask = 105;
					break;
				case 1:
					mask = 71;
					break;
				case 2:
					mask = 91;
					break;
				case 3:
					mask = 6;
					break;
				default:
					mask = 89;
					break;
			}
			// All masks are below 128, so only the low seven bits of each char can change; the
			// cast narrows the int result back to char.
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	public KeywordRanksCompetitorsWidget(ReportWidgetLocalizer reportWidgetLocalizer, KeywordRanksCompetitorsWidgetService service) {
		super(reportWidgetLocalizer, service);
		this.service = service;
	}

	@Override
	protected void appendContent(StringBuilder builder, KeywordRanksCompetitorsWidgetSettings settings,
			ResourceProvider resourceProvider) {
		// Both lists are read once, before the loop, so every per-engine table is built from the
		// same competitors.
		List<SearchEngineType> searchEngines = service.getSearchEngines();
		List<ICompetitor> competitors = service.getCompetitors();
		for (SearchEngineType searchEngine : searchEngines) {
			// The heading is assembled in a fixed order: fragments 7, 2, 5, the icon path, 3, 8,
			// the engine name, 6, 1 and 0. The icon path is fragment 4 followed by the engine's
			// icon file name, resolved through resourceProvider.
			builder.append(STRINGS[7]);
			builder.append(STRINGS[2]);
			builder.append(STRINGS[5])
					.append(resourceProvider.getPath(STRINGS[4] + searchEngine.getIconFileName()))
					.append(STRINGS[3]);
			builder.append(STRINGS[8]).append(searchEngine.getName()).append(STRINGS[6]);
			builder.append(STRINGS[1]);
			builder.append(STRINGS[0]);
			HTMLTable searchEngineTable = new HTMLTable();
			HtmlColumn keywordColumn = new KeywordHtmlColumn(this, localize(Column.KEYWORD.getNameKey()), Column.KEYWORD);
			keywordColumn.setRenderer(new MainColumnRenderer());
			searchEngineTable.addColumn(keywordColumn);
			// The project column's header is the project's short name; it is limited to this one
			// engine through a single-element list, and also receives the full competitor list,
			// the compare-against choice and the positions limit as its notFoundBase.
			RankDifferenceHtmlColumn projectRankColumn = new ProjectRanksHtmlColumn(this,
					service.getProjectShortName(),
					Column.RANKS_PROJECT_COMPETITORS, 
					searchEngine, 
					Collections.singletonList(searchEngine), 
					competitors,
					service.getCompareAgainst(),
					service.getPositionsLimit());
			projectRankColumn.setRenderer(new RankWithDifferenceColumnRenderer(getFormatter(), resourceProvider));
			searchEngineTable.addColumn(projectRankColumn);
			// Each competitor column is built like the project column but with the competitor's
			// short name as header and the competitor itself; all of them share the
			// Column.RANKS_PROJECT_COMPETITORS model with the project column.
			for (ICompetitor competitor : competitors) {
				RankDifferenceHtmlColumn competitorColumn = new RankDifferenceHtmlColumn(
						competitor.getShortName(),
						Column.RANKS_PROJECT_COMPETITORS, 
						searchEngine, 
						service.getCompareAgainst(), 
						Collections.singletonList(searchEngine), 
						competitors,
						competitor,
						service.getPositionsLimit());
				competitorColumn.setRenderer(new RankWithDifferenceColumnRenderer(getFormatter(), resourceProvider));
				searchEngineTable.addColumn(competitorColumn);
				// With SHOW_ONE_COMPETITOR set, only the first competitor gets a column.
				if (SHOW_ONE_COMPETITOR) {
					break;
				}
			}
			
			// Keyword difficulty is the only metric column given the current search engine; the
			// other metric columns take just a header and a column model.
			KeywordDifficultyHtmlColumn keywordDifficultyColumn = new KeywordDifficultyHtmlColumn(
					localize(Column.KEYWORD_DIFFICULTY.getNameKey()), Column.KEYWORD_DIFFICULTY, searchEngine);
			keywordDifficultyColumn.setRenderer(new KeywordDifficultyColumnRenderer(getFormatter()));
			searchEngineTable.addColumn(keywordDifficultyColumn);
			
			KEIHtmlColumn keiColumn = new KEIHtmlColumn(localize(Column.KEI.getNameKey()),
					Column.KEI);
			keiColumn.setRenderer(new KEIColumnRenderer(getFormatter()));
			searchEngineTable.addColumn(keiColumn);
			
			HtmlColumn searchVolumeColumn = new SearchVolumeHtmlColumn(this, localize(Column.SEARCH_VOLUME.getNameKey()),
					Column.SEARCH_VOLUME);
			searchVolumeColumn.setRenderer(new SearchVolumeColumnRenderer(getFormatter()));
			searchEngineTable.addColumn(searchVolumeColumn);
			
			CompetitionHtmlColumn competitionColumn = new CompetitionHtmlColumn(localize(Column.COMPETITION.getNameKey()),
					Column.COMPETITION);
			competitionColumn.setRenderer(new CompetitionColumnRenderer(getFormatter()));
			searchEngineTable.addColumn(competitionColumn);
			
			ExpectedVisitsHtmlColumn expectedVisitsColumn = new ExpectedVisitsHtmlColumn(localize(Column.EXPECTED_VISITS.getNameKey()),
					Column.EXPECTED_VISITS);
			expectedVisitsColumn.setRenderer(new ExpectedVisitsColumnRenderer(getFormatter()));
			searchEngineTable.addColumn(expectedVisitsColumn);
			
			ExpectedClicksHtmlColumn expectedClicksColumn = new ExpectedClicksHtmlColumn(localize(Column.EXPECTED_CLICKS.getNameKey()),
					Column.EXPECTED_CLICKS);
			expectedClicksColumn.setRenderer(new ExpectedClicksColumnRenderer(getFormatter()));
			searchEngineTable.addColumn(expectedClicksColumn);
			
			CPCHtmlColumn cpcColumn = new CPCHtmlColumn(localize(Column.COST_PER_CLICK.getNameKey()),
					Column.COST_PER_CLICK);
			cpcColumn.setRenderer(new CPCColumnRenderer(getFormatter()));
			searchEngineTable.addColumn(cpcColumn);
			
			PPCHtmlColumn ppcColumn = new PPCHtmlColumn(localize(Column.PPC_COST_MO.getNameKey()),
					Column.PPC_COST_MO);
			ppcColumn.setRenderer(new PPCColumnRenderer(getFormatter()));
			searchEngineTable.addColumn(ppcColumn);
			
			// The same extractor instance fills two constructor arguments of DefaultTableColumn,
			// and the last argument is null; the landing page column below follows the same
			// pattern.
			KeywordGroupExtractor groupExtractor = new KeywordGroupExtractor();
			DefaultTableColumn groupColumn = new DefaultTableColumn(getFormatter(),
					Column.KEYWORD_GROUP, groupExtractor, groupExtractor,
					new KeywordGroupRenderer(), null);
			// Group, landing page, tags and notes are all left-aligned and given Size.X2 width.
			groupColumn.setAlign(Align.LEFT);
			groupColumn.setSize(Size.X2);
			searchEngineTable.addColumn(groupColumn);
			
			LandingPageExtractor landingPageExtractor = new LandingPageExtractor();
			DefaultTableColumn landingPageColumn = new DefaultTableColumn(getFormatter(),
					Column.LANDING_PAGE, landingPageExtractor, landingPageExtractor,
					new LandingPageRenderer(), null);
			landingPageColumn.setAlign(Align.LEFT);
			landingPageColumn.setSize(Size.X2);
			searchEngineTable.addColumn(landingPageColumn);
			
			TagsHtmlColumn tagsColumn = new ProjectTagsHtmlColumn(this, localize(Column.TAGS.getNameKey()),
					Column.TAGS);
			tagsColumn.setRenderer(new TagsColumnRenderer());
			tagsColumn.setSize(Size.X2);
			tagsColumn.setAlign(Align.LEFT);
			searchEngineTable.addColumn(tagsColumn);
						
			HtmlColumn notesColumn = new NotesHtmlColumn(this, localize(Column.NOTES.getNameKey()),
					Column.NOTES);
			notesColumn.setRenderer(new NotesColumnRenderer());
			notesColumn.setSize(Size.X2);
			notesColumn.setAlign(Align.LEFT);
			searchEngineTable.addColumn(notesColumn);
						
			// Every engine's table gets the same keyword list; values differ between tables only
			// through the columns bound to this engine.
			searchEngineTable.setData(service.getKeywords());
			// Applies the settings' visible columns and sort column and direction to the columns
			// added above.
			searchEngineTable.applyView(settings.getVisibleColumns(), settings.getSortingColumn(), settings.isSortingAsc());
			builder.append(searchEngineTable.generateHTML(new ResponsiveHTMLTableVisitor()));		
			// Returning here ends the whole method after the first engine's table, so with
			// SHOW_ONE_COMPETITOR set at most one engine is rendered.
			if (SHOW_ONE_COMPETITOR) {
				return;
			}
		}
	}

	/**
	 * Each nested class below only passes this widget and its arguments to the constructor of its
	 * superclass.
	 */
	static class KeywordHtmlColumn extends KeywordRanksBySEWidget.KeywordColumn {
		KeywordHtmlColumn(KeywordRanksCompetitorsWidget widget, String headerValue, Object headerValueSortModel) {
			super(widget, headerValue, headerValueSortModel);
		}
	}

	/**
	 * Forwards every argument except the widget to the RankDifferenceHtmlColumn constructor that
	 * takes no competitor.
	 */
	static class ProjectRanksHtmlColumn extends RankDifferenceHtmlColumn {
		ProjectRanksHtmlColumn(KeywordRanksCompetitorsWidget widget, String headerValue, Object headerValueSortModel, SearchEngineType searchEngineType,
				List<SearchEngineType> searchEngineTypes, List<ICompetitor> competitors, ICompareAgainst compareAgainst, int notFoundBase) {
			super(headerValue, headerValueSortModel, searchEngineType, searchEngineTypes, competitors, compareAgainst, notFoundBase);
		}
	}

	static class SearchVolumeHtmlColumn extends KeywordRanksBySEWidget.SearchVolumeColumn {
		SearchVolumeHtmlColumn(KeywordRanksCompetitorsWidget widget, String headerValue, Object headerValueSortModel) {
			super(widget, headerValue, headerValueSortModel);
		}
	}

	static class ProjectTagsHtmlColumn extends KeywordRanksBySEWidget.TagsColumn {
		ProjectTagsHtmlColumn(KeywordRanksCompetitorsWidget widget, String headerValue, Object headerValueSortModel) {
			super(widget, headerValue, headerValueSortModel);
		}
	}

	static class NotesHtmlColumn extends KeywordRanksBySEWidget.NotesColumn {
		NotesHtmlColumn(KeywordRanksCompetitorsWidget widget, String headerValue, Object headerValueSortModel) {
			super(widget, headerValue, headerValueSortModel);
		}
	}
}
