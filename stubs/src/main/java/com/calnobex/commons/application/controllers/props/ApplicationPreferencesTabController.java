package com.calnobex.commons.application.controllers.props;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.providers.ExportSupportedInfoProvider;
import com.calnobex.commons.application.modules.googlesearchconsole.controllers.GoogleSearchConsoleApiPropsPanelController;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineHumanEmulationStrategy;
import com.calnobex.commons.application.modules.mozapi.data.MozApiKeysSettings;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework: the application's preferences (company info, search-engine, Moz API and proxy settings, export templates, publishing profiles, Dropbox account), kept in the application parameters. */
public class ApplicationPreferencesTabController extends CommonPreferencesDialogController.Tabs {
	@Override
	protected void initTabs() {
		addTab(new CommonsStringKey("props.companyInfo"), CompanyInfoPanelController.class);
		addTab(new CommonsStringKey("props.searchEngineSettings"), SearchEngineSettingsPanelController.class);
		addTab(new CommonsStringKey("props.mozApiKeys"), MozApiKeysPanelController.class);
		addTab(new CommonsStringKey("props.proxy"), ProxySettingsPanelController.class);
		addTab(new CommonsStringKey("props.exportTemplates"), ExportTemplatesPanelController.class);
		addTab(new CommonsStringKey("props.publishingProfiles"), PublishingProfilesPanelController.class);
		addTab(new CommonsStringKey("props.dropbox"), DropboxAccountPanelController.class);
	}

	private static LocalizedPanel form(Object... labelsAndFields) {
		LocalizedPanel form = new LocalizedPanel(new GridLayout(0, 2, 5, 5));
		form.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
		for (Object o : labelsAndFields)
			form.add(o instanceof String ? new LocalizedLabel(new CommonsStringKey((String) o)) : (java.awt.Component) o);
		return form;
	}

	/** The company named in reports. */
	public static class CompanyInfoPanelController extends ProfilePanelController {
		@Override
		protected Profile getProfile() {
			return ((ApplicationControllerImpl<?>) getApplicationController()).getCompanyProfile();
		}
	}

	/** When a captcha is shown to the user during search-engine queries. */
	public static class SearchEngineSettingsPanelController extends PanelController {
		private final LocalizedCheckBox rankChecking = new LocalizedCheckBox(new CommonsStringKey("props.searchEngineSettings.captchaRankChecking"));
		private final LocalizedCheckBox advanced = new LocalizedCheckBox(new CommonsStringKey("props.searchEngineSettings.captchaAdvancedQueries"));

		@Override
		protected void initController() {
			LocalizedPanel form = new LocalizedPanel(new GridLayout(0, 1, 5, 5));
			form.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
			form.add(rankChecking);
			form.add(advanced);
			getView().add(form, BorderLayout.NORTH);
		}

		private SearchEngineHumanEmulationStrategy getStrategy() {
			return ((ApplicationControllerImpl<?>) getApplicationController()).getParameters().getSearchEngineHumanEmulationStrategy();
		}

		@Override
		protected void refreshData() {
			rankChecking.setSelected(getStrategy().isShowCaptchaForRankCheckingField());
			advanced.setSelected(getStrategy().isShowCaptchaAdvancedSearchQueries());
		}

		@Override
		protected void collectData() {
			getStrategy().setShowCaptchaForRankCheckingField(rankChecking.isSelected());
			getStrategy().setShowCaptchaAdvancedSearchQueries(advanced.isSelected());
		}
	}

	/** The Moz API keys used by link-data queries. */
	public static class MozApiKeysPanelController extends PanelController {
		private final JTextField accessId = new JTextField(30);
		private final JTextField secretKey = new JTextField(30);

		@Override
		protected void initController() {
			getView().add(form("props.mozApiKeys.accessId", accessId, "props.mozApiKeys.secretKey", secretKey), BorderLayout.NORTH);
		}

		private MozApiKeysSettings keys() {
			return ((ApplicationControllerImpl<?>) getApplicationController()).getParameters().getMozApiKeysSettings();
		}

		@Override
		protected void refreshData() {
			accessId.setText(keys().getAccessId());
			secretKey.setText(keys().getSecretKey());
		}

		@Override
		protected void collectData() {
			keys().setAccessId(accessId.getText().trim());
			keys().setSecretKey(secretKey.getText().trim());
		}
	}

	/** The HTTP proxy of all connections (an empty host: none). */
	public static class ProxySettingsPanelController extends PanelController {
		private final JTextField host = new JTextField(30);
		private final JSpinner port = new JSpinner(new SpinnerNumberModel(8080, 1, 65535, 1));

		@Override
		protected void initController() {
			getView().add(form("props.proxy.host", host, "props.proxy.port", port), BorderLayout.NORTH);
		}

		@Override
		protected void refreshData() {
			ApplicationParametersImpl parameters = ((ApplicationControllerImpl<?>) getApplicationController()).getParameters();
			host.setText(parameters.getProxyHost());
			port.setValue(parameters.getProxyPort());
		}

		@Override
		protected void collectData() {
			((ApplicationControllerImpl<?>) getApplicationController()).getParameters().setProxy(host.getText().trim(), (Integer) port.getValue());
		}
	}

	/** The saved export templates; one can be added by its name, a selected one removed. */
	public static class ExportTemplatesPanelController extends PanelController {
		private final DefaultListModel<String> names = new DefaultListModel<>();
		private final JList<String> list = new JList<>(names);
		private final List<ExportTemplate> shown = new ArrayList<>();

		@Override
		protected void initController() {
			LocalizedButton remove = new LocalizedButton(new CommonsStringKey("props.exportTemplates.remove"));
			remove.setName("removeExportTemplateButton");
			remove.addActionListener(e -> {
				int i = list.getSelectedIndex();
				if (i >= 0) {
					shown.remove(i);
					names.remove(i);
				}
			});
			LocalizedButton add = new LocalizedButton(new CommonsStringKey("props.exportTemplates.add"));
			add.setName("addExportTemplateButton");
			add.addActionListener(e -> {
				String name = JOptionPane.showInputDialog(getView(), new CommonsStringKey("props.exportTemplates.name").getString());
				if (name != null && !name.isBlank()) {
					shown.add(new ExportTemplate(templates(), name.trim(), ""));
					names.addElement(name.trim());
				}
			});
			JPanel buttons = new JPanel();
			buttons.add(add);
			buttons.add(remove);
			getView().add(new JScrollPane(list), BorderLayout.CENTER);
			getView().add(buttons, BorderLayout.SOUTH);
		}

		private ExportTemplatesList templates() {
			return ((ExportSupportedInfoProvider<?, ?>) getApplicationController()).getExportTemplatesList();
		}

		@Override
		protected void refreshData() {
			names.clear();
			shown.clear();
			shown.addAll(templates());
			shown.forEach(t -> names.addElement(t.get(ExportTemplate.NAME)));
		}

		@Override
		protected void collectData() {
			templates().removeIf(t -> !shown.contains(t));
			shown.stream().filter(t -> !templates().contains(t)).forEach(templates()::add);
		}
	}

	/** Publishing profiles need the publishing services, which can't be reached here: the page only says so. */
	public static class PublishingProfilesPanelController extends PanelController {
		@Override
		protected void initController() {
			getView().add(new LocalizedLabel(new CommonsStringKey("props.publishingProfiles.unavailable")), BorderLayout.NORTH);
		}
	}

	/** The Dropbox account: Dropbox can't be reached here, so no account can be connected; the page says so. */
	public static class DropboxAccountPanelController extends PanelController {
		@Override
		protected void initController() {
			getView().add(GoogleSearchConsoleApiPropsPanelController.notConnectedLabel("Dropbox"), BorderLayout.CENTER);
		}
	}
}
