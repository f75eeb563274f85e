/*
 * Shows the keyword's recorded SERPs for the engine in one table backed by
 * SerpDeepAnalysisTableModel. SERP feature rows are drawn as a comma-separated list of feature
 * type names. SerpRecord cells are drawn and edited by a SerpRecordEditorRenderer that can add a
 * record's URL as a competitor. refreshData reads the project, keyword and engine from the
 * providers, turns the history into SerpDay entries and pushes the project settings into the model
 * before the days.
 */
package com.calnobex.ranktracker.modules.serpanalysis.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.RankTrackerLicenseType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.SerpHistory;
import com.calnobex.ranktracker.data.serp.NoRankedFeatureUrl;
import com.calnobex.ranktracker.data.serp.SerpDay;
import com.calnobex.ranktracker.data.serp.SerpRecord;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.modules.serp.view.SerpDeepAnalysisTableModel;
import com.calnobex.ranktracker.modules.serp.view.SerpRecordEditorRenderer;
import com.calnobex.ranktracker.util.AddCompetitorCellButtonActionListener;
import com.calnobex.ranktracker.views.table.columns.SearchResultTypeDescriptor;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The recorded SERPs of the keyword in the engine, one column a day: the SERP features found, then
 * each block with its URL; the project's URLs in bold, competitors marked, a URL picked out in
 * every day.
 */
public class SerpDeepAnalysisPanelController extends PanelController {

	/**
	 * The same model is shared by the table, the renderer and the add-competitor listener, so row
	 * and column indexes mean the same thing in all three.
	 */
	private final SerpDeepAnalysisTableModel model = new SerpDeepAnalysisTableModel();
	/**
	 * This is assigned in createView and read in refreshData, so refreshData needs the view to
	 * have been created.
	 */
	private SerpRecordEditorRenderer renderer;

	@Override
	protected LocalizedPanel createView() {
		TableCellRenderer featuresRenderer = new DefaultTableCellRenderer() {
			@Override
			protected void setValue(Object value) {
				// The cell value is a list of NoRankedFeatureUrl. Each entry maps to its type's
				// localized name, and distinct() drops repeats, so two URLs of type A and one of
				// type B show as "A, B".
				setText(((List<?>) value).stream().map(url -> SearchResultTypeDescriptor
						.getNameStringKey(((NoRankedFeatureUrl) url).getSearchResultType()).getString()).distinct().collect(Collectors.joining(", ")));
			}
		};
		JTable table = new JTable(model) {
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// Feature rows get the joined-names renderer. All other rows fall back to the
				// default chosen by column class, which is the SerpRecord renderer for record
				// cells.
				return model.isSerpFeaturesRow(row) ? featuresRenderer : super.getCellRenderer(row, column);
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				// Only SERP record rows can be edited. The editor is what makes the buttons inside
				// a record cell clickable.
				return model.isSerpRecordRow(row) && super.isCellEditable(row, column);
			}
		};
		renderer = new SerpRecordEditorRenderer(model, this);
		renderer.addCompetitorActionListener(new AddCompetitorCellButtonActionListener<SerpRecord>(this) {
			@Override
			protected UnicodeURL getCompetitorUrl(JTable table, int editingRow, int editingColumn) {
				// The competitor offered is the active URL of the record in the cell being edited.
				return ((SerpRecord) model.getValueAt(editingRow, editingColumn)).getActiveUrl();
			}
		});
		table.setDefaultRenderer(SerpRecord.class, renderer);
		table.setDefaultEditor(SerpRecord.class, renderer);
		// One row height fits the tallest cell kind, the record renderer, so record cells are not
		// clipped.
		table.setRowHeight(renderer.getPreferredSize().height);
		LocalizedPanel view = new LocalizedPanel(new BorderLayout());
		view.add(new JScrollPane(table), BorderLayout.CENTER);
		return view;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() {
		RankTrackerProject project = (RankTrackerProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
		Keyword keyword = getNotNullProvider(KeywordInfoProvider.class).getKeyword();
		// A missing keyword or a missing history for the engine leaves days empty, so the table is
		// cleared, not left stale.
		SerpHistory history = keyword == null ? null : keyword.getSerpHistory(getNotNullProvider(SearchEngineTypeInfoProvider.class).getSearchEngineType());
		List<SerpDay> days = new ArrayList<>();
		if (history != null) {
			// Each date and day pair becomes one SerpDay, in the map's iteration order.
			history.getSerpHistoryDaysMap().forEach((date, day) -> days.add(new SerpDay(date, day)));
		}
		RankTrackerLicenseType licenseType = (RankTrackerLicenseType) ((RankTrackerApplicationController) getApplicationController()).getLicenseType();
		// The license is asked about one more competitor than the project has. With 3 competitors
		// it checks whether 4 are allowed, which enables or disables the add button.
		renderer.setCanAddCompetitors(licenseType.isAllowed(RankTrackerLicenseType.ADD_COMPETITORS, project.getCompetitorsList().size() + 1));
		model.setIgnoreProjectWww(project.isIgnoreWWW());
		// Set.of rejects null, so the project must have a project URL here.
		model.setProjectUrls(Set.of(project.getProjectUrl()));
		model.setCompetitors(project.getCompetitorsList());
		model.setShowCompetitors(true);
		model.setProjectColor(project.getProjectColor());
		model.setProjectName(project.getShortName());
		model.setData(days);
	}
}
