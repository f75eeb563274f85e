package com.calnobex.commons.application.modules.widget.controllers.settings;

import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.views.settings.TableWidgetSettingsPanelView;
import com.calnobex.commons.mvc.controllers.PanelController;

/** Stand-in for the maker's framework: edits the visible columns and the sorting of a table widget. */
public abstract class TableWidgetSettingsPanelController extends PanelController {

	protected abstract TableWidgetSettingsPanelView createTableWidgetSettingsPanelView();

	protected abstract void refreshAdditionalData();

	protected abstract void collectAdditionalData();

	protected abstract WidgetColumn getMainColumn();

	protected abstract WidgetColumn[] getAvailableColumns();

	@Override
	protected TableWidgetSettingsPanelView createView() {
		return createTableWidgetSettingsPanelView();
	}

	public TableWidgetSettingsPanelView getPanelView() {
		return (TableWidgetSettingsPanelView) getContainer();
	}

	@SuppressWarnings("rawtypes")
	private TableWidgetSettings getSettings() {
		return (TableWidgetSettings) getProvider(WidgetSettingsProvider.class).getWidgetSettings();
	}

	@Override
	protected void refreshData() {
		TableWidgetSettings<?> settings = getSettings();
		getPanelView().setData(settings.getVisibleColumns(), settings.getSortingColumn(), settings.isSortingAsc());
		refreshAdditionalData();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void collectData() {
		TableWidgetSettings<WidgetColumn> settings = getSettings();
		settings.setVisibleColumns(getPanelView().getVisibleColumns());
		settings.setSorting(getPanelView().getSortingColumn(), getPanelView().isSortingAsc());
		collectAdditionalData();
	}

	public static class WidgetColumnManagerImpl implements WidgetColumnManager {
		private final TableWidgetSettingsPanelController controller;

		public WidgetColumnManagerImpl(TableWidgetSettingsPanelController controller) {
			this.controller = controller;
		}

		@Override
		public WidgetColumn[] getAvailableColumns() {
			return controller.getAvailableColumns();
		}

		@Override
		public WidgetColumn getMainColumn() {
			return controller.getMainColumn();
		}
	}
}
