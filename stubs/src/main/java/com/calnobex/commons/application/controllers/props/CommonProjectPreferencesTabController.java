package com.calnobex.commons.application.controllers.props;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.TagsList;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.googleanalytics.controllers.GoogleAnalyticsSettingsPropsPanelController;
import com.calnobex.commons.application.modules.report.controllers.ReportProjectPanelController;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.views.TabView;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework: the "project" preferences tab; the program lists its panels in {@link #buildProjectTabs()}. */
public abstract class CommonProjectPreferencesTabController extends CommonPreferencesDialogController.Tabs {
	private final String name;

	protected CommonProjectPreferencesTabController(String name) {
		this.name = name;
	}

	protected abstract void buildProjectTabs();

	@Override
	protected void viewCreated(TabView tabView) {
		tabView.setName(name);
	}

	@Override
	protected void initTabs() {
		buildProjectTabs();
	}

	/** The stand-in shows no info header above a panel, so this is {@link #addTab}. */
	protected <T extends PresentationController> T addTabWithoutInfoHeader(StringKey title, Class<T> type) {
		return addTab(title, type);
	}

	protected void addGoogleAnalyticsSettings() {
		addTab(new CommonsStringKey("props.googleAnalyticsSettings"), GoogleAnalyticsSettingsPropsPanelController.class);
	}

	protected void addCustomerInfoSettings() {
		addTab(new CommonsStringKey("props.customerInfo"), CustomerInfoPanelController.class);
	}

	protected void addTagsSettings() {
		addTab(new CommonsStringKey("props.tags"), TagsPanelController.class);
	}

	/** The customer of the project, named in its reports. */
	public static class CustomerInfoPanelController extends ProfilePanelController {
		@Override
		protected Profile getProfile() {
			return getNotNullProvider(ReportProjectPanelController.class).getReportProjectData().getCustomerInformation();
		}
	}

	/** The project's tags, one a line. */
	public static class TagsPanelController extends PanelController {
		private final JTextArea tags = new JTextArea(10, 30);

		@Override
		protected void initController() {
			getView().add(new JScrollPane(tags), BorderLayout.CENTER);
		}

		private TagsList getTags() {
			return ((Project) getNotNullProvider(ProjectInfoProvider.class).getProject()).getTagsList();
		}

		@Override
		protected void refreshData() {
			tags.setText(String.join("\n", getTags()));
		}

		@Override
		protected void collectData() {
			List<String> lines = new ArrayList<>();
			for (String line : tags.getText().split("\n"))
				if (!line.trim().isEmpty() && !lines.contains(line.trim()))
					lines.add(line.trim());
			getTags().retainAll(lines);
			getTags().addAllIfNotExists(lines);
		}
	}
}
