/*
 * Renders the report widget that lists keyword metrics grouped by keyword group, writing HTML into
 * a shared StringBuilder. For each group from the service, it writes a header block with the group
 * name and the group's search volume, then a table of that group's keywords. The table gets a
 * fixed set of columns: the keyword, one rank column per search engine, then the metric columns.
 * Each column reads its value through CompareAgainstExtractorFactory, which also supplies the sort
 * key. The markup fragments come from a string table that the static initializer builds once when
 * the class loads.
 */
package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.application.modules.widget.util.extractor.ExtractorFactory;
import com.calnobex.commons.application.modules.widget.util.extractor.ExtractorUtils;
import com.calnobex.commons.application.modules.widget.util.table.DefaultTableColumnFactory;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn.Align;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn.Size;
import com.calnobex.commons.application.modules.widget.util.table.ResponsiveHTMLTableVisitor;
import com.calnobex.commons.application.modules.widget.widget.renderers.MainColumnRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.TagsColumnRenderer;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.data.IKeywordGroup;
import com.calnobex.ranktracker.report.data.KeywordMetricsByKeywordGroupWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsByKeywordGroupWidgetSettings.Column;
import com.calnobex.ranktracker.report.data.widget.column.RankDifferenceHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;
import com.calnobex.ranktracker.report.data.widget.data.KeywordMetricsByKeywordGroupWidgetService;
import com.calnobex.ranktracker.report.data.widget.extractor.LandingPageExtractor;
import com.calnobex.ranktracker.report.data.widget.renderer.BounceRateColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.CPCColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.ExpectedClicksColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.ExpectedVisitsColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.KEIColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.LandingPageRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.NotesColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.PPCColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.RankWithDifferenceColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.ReachColumnRenderer;
import com.calnobex.ranktracker.modules.report.widget.renderer.SearchEngineHeaderRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.SearchVolumeColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.VisibilityColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.VisitsCalculatedColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.VisitsColumnRenderer;
import com.google.common.html.HtmlEscapers;

import java.util.ArrayList;
import java.util.List;

public class KeywordMetricsByKeywordGroupWidget extends RankTrackerWidget<KeywordMetricsByKeywordGroupWidgetSettings> {

	/**
	 * Kept in its typed form so the group, keyword, search-engine and compare-against queries
	 * below can be called directly. The same instance is also handed to the superclass.
	 */
	private KeywordMetricsByKeywordGroupWidgetService service;


	public KeywordMetricsByKeywordGroupWidget(ReportWidgetLocalizer localizer,
	                                          KeywordMetricsByKeywordGroupWidgetService service) {
		super(localizer, service);
		this.service = service;
	}

	/**
	 * Groups are rendered in the order the service returns them, each as a header followed by its
	 * table. When the shared RankTrackerWidget.breakLoops flag is set, only the first group is
	 * written.
	 */
	@Override
	protected void buildContent(StringBuilder sb, KeywordMetricsByKeywordGroupWidgetSettings settings, ResourceProvider provider) {

		for (IKeywordGroup keywordGroup : service.getKeywordGroups()) {
			//print group
			appendGroupHeader(sb, keywordGroup);

			//print table with keywords in group
			appendGroupTable(sb, settings, keywordGroup, provider);

			if (RankTrackerWidget.breakLoops) {
				break;
			}
		}
	}

	/**
	 * A new table and a new extractor factory are built for every group, so no column or data
	 * state carries over from one group to the next. Columns must be added before setData and
	 * applyView, because the view is applied to the columns the table already holds.
	 */
	private void appendGroupTable(StringBuilder sb, KeywordMetricsByKeywordGroupWidgetSettings settings, IKeywordGroup keywordGroup, ResourceProvider provider) {
		HTMLTable htmlTable = new HTMLTable();

		CompareAgainstExtractorFactory extractorFactory = new CompareAgainstExtractorFactory(service.getCompareAgainst());
		addColumns(htmlTable, extractorFactory, getFormatter(), provider);

		// The keywords are copied into a new ArrayList before sorting, so the service's collection
		// is not reordered. The sort key comes from the same extractor factory the columns use, so
		// sorting by a column orders rows by the value that column reads.
		htmlTable.setData(ExtractorUtils.sort(new ArrayList<>(service.getKeywords(keywordGroup)), extractorFactory.getExtractor(settings.getSortingColumn()), settings.isSortingAsc()));
		// Hides the columns that are not in the settings' visible list. Columns are still created
		// and filled for every case; only the view is narrowed.
		htmlTable.applyView(settings.getVisibleColumns());

		sb.append(htmlTable.generateHTML(new ResponsiveHTMLTableVisitor()));
	}

	/**
	 * Writes the group header as a fixed sequence of fragments from the string table, with the
	 * escaped group name and the formatted search volume placed between them. The order of the
	 * appends forms the markup, so moving one breaks the structure.
	 */
	private void appendGroupHeader(StringBuilder sb, IKeywordGroup keywordGroup) {
		sb.append(strings[7]);
		sb.append(strings[1]);

		// A null group stands for keywords outside any group. It is shown with a localized
		// fallback label instead of a name. Real names are HTML-escaped before insertion so that
		// characters in user-entered names cannot change the markup.
		sb.append(strings[11])
				.append(keywordGroup == null ? getString(strings[10]) : HtmlEscapers.htmlEscaper().escape(keywordGroup.getName()))
				.append(strings[5]);

		//add row with search volume
		sb.append(strings[9]);

		// The search volume may be null when the service has no value for the group. In that case
		// the standard HTML "not available" marker is written instead of a formatted number.
		Long searchVolume = service.getSearchVolume(keywordGroup);
		sb.append(strings[3]).append(searchVolume != null ? format(searchVolume) : getHtmlNA()).append(strings[2]).append(getString(strings[8])).append(strings[4]);

		sb.append(strings[6]);


		sb.append(strings[0]);
	}

	/**
	 * Columns are added in display order. Every column except the per-engine rank columns is built
	 * by the shared column factory, which pairs a Column key with the extractor for that key and a
	 * renderer that formats the value.
	 */
	private void addColumns(HTMLTable<IKeywordRank> htmlTable, CompareAgainstExtractorFactory extractorFactory, DataFormatter formatter, ResourceProvider provider) {
		DefaultTableColumnFactory<IKeywordRank, Column> columnFactory = new DefaultTableColumnFactory<>(formatter, extractorFactory);

		/**KEYWORD**/
		htmlTable.addColumn(columnFactory.create(Column.KEYWORD, new MainColumnRenderer()).setSize(Size.X2).setAlign(Align.LEFT));

		/**RANKS IN ALL SE**/
		List<SearchEngineType> searchEngines = service.getSearchEngines();
		// One rank column is added per search engine, in the order the service lists them. When
		// breakLoops is set, only the first engine gets a column.
		for (SearchEngineType searchEngine : searchEngines) {
			// These columns are built directly rather than through the column factory. Each
			// receives its own engine, the full engine list, the compare-against setting and the
			// positions limit from the service. The header value is the engine itself, which
			// SearchEngineHeaderRenderer draws.
			RankDifferenceHtmlColumn rankColumn = new RankDifferenceHtmlColumn(searchEngine.getName(), Column.RANKS_IN_ALL_SE, searchEngine, searchEngines, service.getCompareAgainst(), service.getPositionsLimit());
			rankColumn.setRenderer(new RankWithDifferenceColumnRenderer(getFormatter(), provider));
			rankColumn.setHeaderValue(searchEngine);
			rankColumn.setHeaderRenderer(new SearchEngineHeaderRenderer(provider));

			htmlTable.addColumn(rankColumn);

			if (RankTrackerWidget.breakLoops) {
				break;
			}
		}

		/**KEI**/
		htmlTable.addColumn(columnFactory.create(Column.KEI, new KEIColumnRenderer(formatter)));
		/**SEARCH VOLUME**/
		htmlTable.addColumn(columnFactory.create(Column.SEARCH_VOLUME, new SearchVolumeColumnRenderer(formatter)));
		/**EXPECTED VISITS**/
		htmlTable.addColumn(columnFactory.create(Column.EXPECTED_VISITS, new ExpectedVisitsColumnRenderer(formatter)));
		/**EXPECTED CLICKS**/
		htmlTable.addColumn(columnFactory.create(Column.EXPECTED_CLICKS, new ExpectedClicksColumnRenderer(formatter)));
		/**COST PER CLICK**/
		htmlTable.addColumn(columnFactory.create(Column.COST_PER_CLICK, new CPCColumnRenderer(formatter)));
		/**PPC COST MO**/
		htmlTable.addColumn(columnFactory.create(Column.PPC_COST_MO, new PPCColumnRenderer(formatter)));
		/**VISITS GA**/
		htmlTable.addColumn(columnFactory.create(Column.VISITS_GA, new VisitsColumnRenderer(formatter)));
		/**VISITS CALC**/
		htmlTable.addColumn(columnFactory.create(Column.VISITS_CALC, new VisitsCalculatedColumnRenderer(formatter)));
		/**REACH**/
		htmlTable.addColumn(columnFactory.create(Column.REACH, new ReachColumnRenderer(formatter)));
		/**BOUNCE RATE**/
		htmlTable.addColumn(columnFactory.create(Column.BOUNCE_RATE, new BounceRateColumnRenderer(formatter)));
		/**VISIBILITY**/
		htmlTable.addColumn(columnFactory.create(Column.VISIBILITY, new VisibilityColumnRenderer(formatter, provider)));
		/**LANDING PAGE**/
		htmlTable.addColumn(columnFactory.create(Column.LANDING_PAGE, new LandingPageRenderer()).setAlign(Align.LEFT).setSize(Size.X2));

		/**TAGS**/
		htmlTable.addColumn(columnFactory.create(Column.TAGS, new TagsColumnRenderer()));

		/**NOTES**/
		htmlTable.addColumn(columnFactory.create(Column.NOTES, new NotesColumnRenderer()));
	}

	/** The extractor of each column; visibility changes since the check compared against. */
	static class CompareAgainstExtractorFactory implements ExtractorFactory<IKeywordRank, Column> {
		/**
		 * Fixed at construction. It is read only by the VISIBILITY extractor.
		 */
		private final ICompareAgainst compareAgainst;

		CompareAgainstExtractorFactory(ICompareAgainst compareAgainst) {
			this.compareAgainst = compareAgainst;
		}

		/**
		 * Maps each Column to a function that reads that column's value from a keyword row. Any
		 * column not listed, RANKS_IN_ALL_SE among them, falls to the default branch and gets
		 * null.
		 */
		@Override
		public Extractor<IKeywordRank> getExtractor(Column column) {
			switch (column) {
				case KEYWORD: return IKeywordRank::getQuery;
				case KEI: return IKeywordRank::getKEI;
				case SEARCH_VOLUME: return IKeywordRank::getSearchVolume;
				case COMPETITION: return IKeywordRank::getCompetition;
				case EXPECTED_VISITS: return IKeywordRank::getExpectedVisits;
				case EXPECTED_CLICKS: return IKeywordRank::getExpectedClicks;
				case COST_PER_CLICK: return IKeywordRank::getCostPerClick;
				case PPC_COST_MO: return IKeywordRank::getEstimatedPPC;
				case VISITS_GA: return IKeywordRank::getVisits;
				case VISITS_CALC: return IKeywordRank::getCalculatedVisits;
				case REACH: return IKeywordRank::getReach;
				case BOUNCE_RATE: return IKeywordRank::getBounceRate;
				// The only extractor that depends on state: it passes the stored compare-against
				// setting to the row, so the value is a difference rather than a plain field.
				case VISIBILITY: return record -> record.getVisibilityValueDifference(compareAgainst);
				// A fresh LandingPageExtractor is returned on every call, unlike the stateless
				// method references above.
				case LANDING_PAGE: return new LandingPageExtractor();
				case TAGS: return IKeywordRank::getTags;
				case NOTES: return IKeywordRank::getNotes;
				default: return null;
			}
		}
	}

	/**
	 * Filled once by the static initializer below with twelve entries, indexed 0 to 11. The header
	 * and label code read these entries by fixed index.
	 */
	private static final String[] strings;
	// decodes the encoded string table with a repeating XOR key
	static {
		// Twelve slots, one per pass of the outer loop. target always points back to this same
		// array.
		String[] decoded = new String[12];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		// -1 selects the default branch on the first pass, which stores entry 0 and then sets up
		// the pass for entry 1.
		int nextCase = -1;
		outer:
		while (true) {
			int currentCase = nextCase;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			// state 1 goes straight to the completion check, while state 0 runs the XOR step.
			// After each XOR step the state returns to 1.
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] work = buffer;
					int at = pos;
					while (true) {
						char ch = work[at];
						int key;
						// The key for a character depends on its position modulo 5, so the same
						// five keys repeat across the string in order.
						switch (pos % 5) {
							case 0:
								key = 15;
								break;
							case 1:
								key = 60;
								break;
							case 2:
								key = 74;
								break;
							case 3:
								key = 23;
								break;
							default:
								key = 89;
								break;
						}
						work[at] = (char) (ch ^ key);
						pos++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						at = limit;
					}
					state = 1;
					continue;
				}
				// Once pos has reached limit, the buffer holds the finished text. It is interned
				// and stored at the current index.
				if (limit <= pos) {
					String value = new String(buffer).intern();
					// The branches form a chain: default stores entry 0, case 0 stores entry 1,
					// and so on, with case 9 storing entry 10. Each branch also sets the next
					// index and the next case. Case 10 stores entry 11 and leaves the outer loop,
					// so all twelve slots are filled in index order.
					switch (currentCase) {
						case 0:
							target[index] = value;
							target = decoded;
							index = 2;
							encoded = "";
							nextCase = 1;
							continue outer;
						case 1:
							target[index] = value;
							target = decoded;
							index = 3;
							encoded = "";
							nextCase = 2;
							continue outer;
						case 2:
							target[index] = value;
							target = decoded;
							index = 4;
							encoded = "";
							nextCase = 3;
							continue outer;
						case 3:
							target[index] = value;
							target = decoded;
							index = 5;
							encoded = "";
							nextCase = 4;
							continue outer;
						case 4:
							target[index] = value;
							target = decoded;
							index = 6;
							encoded = "";
							nextCase = 5;
							continue outer;
						case 5:
							target[index] = value;
							target = decoded;
							index = 7;
							encoded = "";
							nextCase = 6;
							continue outer;
						case 6:
							target[index] = value;
							target = decoded;
							index = 8;
							encoded = "";
							nextCase = 7;
							continue outer;
						case 7:
							target[index] = value;
							target = decoded;
							index = 9;
							encoded = "";
							nextCase = 8;
							continue outer;
						case 8:
							target[index] = value;
							target = decoded;
							index = 10;
							encoded = "";
							nextCase = 9;
							continue outer;
						case 9:
							target[index] = value;
							target = decoded;
							index = 11;
							encoded = "";
							nextCase = 10;
							continue outer;
						case 10:
							target[index] = value;
							break outer;
						default:
							target[index] = value;
							target = decoded;
							index = 1;
							encoded = "";
							nextCase = 0;
							continue outer;
					}
				}
				state = 0;
			}
		}
		// Published only after every slot has been assigned, so readers of strings see the
		// complete table.
		strings = decoded;
	}
}
