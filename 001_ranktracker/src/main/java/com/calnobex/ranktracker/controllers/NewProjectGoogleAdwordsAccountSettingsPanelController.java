/*
 * Lets the user enter a Google Ads e-mail and password while creating a project, and checks them
 * by collecting keyword suggestions with them. refreshData fills the fields from the project's
 * keyword collector settings. validate requires both fields, runs a KeywordCollectOperation inside
 * a single-operation dialog, and either turns its outcome into a validation error or hands the
 * collected keywords to the enclosing dialog controller. collectData writes the typed credentials
 * back into the project's settings. The seed keyword is the project domain's host.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.ApplicationServerRequestInfoFactory;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.searchengine.data.ProjectKeywordCollectorsSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineHumanEmulationStrategy;
import com.calnobex.commons.application.views.KeywordPlannerFailLoginOptionPane;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.KeywordPlannerLoginFailException;
import com.calnobex.commons.io.searchengine.analyzers.analytics.NoCache;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.EmailPasswordSettingsImpl;
import com.calnobex.commons.io.searchengine.keyword.ExternalServicesSettingsImpl;
import com.calnobex.commons.io.searchengine.keyword.YandexWordstatSettingsImpl;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.ISemRushSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.IWordtrackerSettings;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.YandexSearchOperator;
import com.calnobex.commons.io.searchengine.keyword.suggestors.AdwordsKeywordSuggestor;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorList;
import com.calnobex.commons.localization.ConstantStringKey;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.NewProjectGoogleAdwordsAccountSettingsPanelView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;

public class NewProjectGoogleAdwordsAccountSettingsPanelController extends PanelController {
	private NewProjectGoogleAdwordsAccountSettingsPanelView panelView;
	/**
	 * Three entries: index 2 is the empty-field error key, index 1 the rejected-credentials error
	 * key, and index 0 the URL given to the search engine manager.
	 */
	private static final String[] STRINGS;

	// Decodes the obfuscated string constants.
	static {
		// Slots are filled in the order 0, 1, 2, and the array is published to STRINGS only after
		// slot 2 is written.
		String[] decoded = new String[3];
		String[] target = decoded;
		int slot = 0;
		String encoded = "";
		int nextCase = -1;
		decode: while (true) {
			int currentCase = nextCase;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length == 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int index = position;
					while (true) {
						char c = work[index];
						int key;
						switch (position % 5) {
							case 0:
								key = 26;
								break;
							case 1:
								key = 49;
								break;
							case 2:
								key = 26;
								break;
							case 3:
								key = 58;
								break;
							default:
								key = 4;
								break;
						}
						work[index] = (char) (c ^ key);
						position++;
						if ((limit = limit) != 0) {
							break;
						}
						work = buffer;
						index = limit;
					}
					phase = 1;
					continue;
				}
				if ((limit = limit) <= position) {
					String value = new String(buffer).intern();
					int index = limit;
					switch (currentCase) {
						case 0:
							target[slot] = value;
							target = decoded;
							slot = 2;
							encoded = "";
							nextCase = 1;
							continue decode;
						case 1:
							target[slot] = value;
							STRINGS = decoded;
							break decode;
						default:
							target[slot] = value;
							target = decoded;
							slot = 1;
							encoded = "";
							nextCase = 0;
							continue decode;
					}
				}
				phase = 0;
			}
		}
	}

	@Override
	protected LocalizedPanel createView() {
		panelView = new NewProjectGoogleAdwordsAccountSettingsPanelView();
		return panelView;
	}

	@Override
	protected void initController() {

	}

	@Override
	protected void refreshData() throws Exception {
		// Both fields are loaded from the current project's stored settings, so reopening the
		// panel shows the last saved credentials.
		ProjectKeywordCollectorsSettings collectorSettings = getCollectorSettings();

		panelView.getAdwordsEmailField().setText(collectorSettings.getAdwordsEmail());
		panelView.getAdwordsPasswordField().setText(collectorSettings.getAdwordsPassword());

		// Focus goes to the e-mail field so the user can type there at once.
		UiUtil.requestFocus(panelView.getAdwordsEmailField());
	}

	@Override
	protected void validate() throws ValidationException {
		String email = panelView.getAdwordsEmailField().getText();
		String password = String.valueOf(panelView.getAdwordsPasswordField().getText());
		// Both fields are required. An empty value in either one fails with the STRINGS[2] message
		// and no component to focus, before any network work starts.
		if(StringUtil.isEmpty(email) || StringUtil.isEmpty(password)) {
			throw new LocalizedValidationException(new CommonsStringKey(STRINGS[2]), null);
		}

		// The seed keyword is the domain's Unicode host without a trailing slash; for example,
		// "example.com/" becomes "example.com".
		String seedKeyword = UnicodeURLUtil
				.removeTrailingSlash(getRankTrackerProject()
											 .getDomain()
											 .getUnicodeHost());

		ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
		SearchEngineHumanEmulationStrategy humanEmulationStrategy = applicationController.getParameters()
				.getSearchEngineHumanEmulationStrategy();

		IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
		ApplicationServerRequestInfoFactory serverRequestInfoFactory = new ApplicationServerRequestInfoFactory(applicationController);

		ProjectKeywordCollectorsSettings collectorSettings = getCollectorSettings();

		// The cast requires the suggestor registered under the Google Ads type to be an
		// AdwordsKeywordSuggestor.
		AdwordsKeywordSuggestor adwordsKeywordSuggestor = (AdwordsKeywordSuggestor) KeywordSuggestorList.getInstance().getKeywordSuggestor(KeywordSuggestorList.GOOGLE_ADWORDS_SUGGESTOR_TYPE);
		// Only the Google Ads settings carry the typed credentials. Wordtracker and SemRush get
		// their defaults, Yandex Wordstat gets no operator and empty credentials, and lookups use
		// a NoCache cache.
		ExternalServicesSettingsImpl externalServicesSettings = new ExternalServicesSettingsImpl.Builder()
				.setWordtrackerSettings(IWordtrackerSettings.DEFAULT)
																			 .setSemRushSettings(ISemRushSettings.DEFAULT)
																			 .setYandexWordstatSettings(new YandexWordstatSettingsImpl(YandexSearchOperator.NONE, new EmailPasswordSettingsImpl()))
																			 .setGoogleAdwordsSettings(new AdwordsSettings(collectorSettings, email, password))
																			 .setCache(new NoCache())
																			 .setServerRequestInfoFactory(serverRequestInfoFactory)
																			 .build();
		SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);
		// Null is passed for the collection, so the operation creates its own list.
		KeywordCollectOperation operation = new KeywordCollectOperation(
				connectionSettings,
				humanEmulationStrategy,
				externalServicesSettings,
				adwordsKeywordSuggestor,
				createSearchEngineManager(),
				seedKeyword,
				null
		);
		// handleOperationResult reads the operation's state and exception once show returns.
		dialogController.show(new ExecuteWithCommonOperation(connectionSettings, operation, false, this));

		handleOperationResult(operation);
	}

	private void handleOperationResult(KeywordCollectOperation operation) throws LocalizedValidationException {
		Throwable exception = operation.getException();

		// A stopped operation fails validation without a message.
		if(operation.getOperationState() == OperationState.STOPPED) {
			throw new LocalizedValidationException(null);
		} else if (exception != null) {
			// A Keyword Planner login failure shows its option pane over the window, then fails
			// validation without a message.
			if(exception instanceof KeywordPlannerLoginFailException) {
				KeywordPlannerFailLoginOptionPane.show(getWindowController().getWindowView());
				throw new LocalizedValidationException(null);
			} else if(exception instanceof InvalidCredentialsException) {
				// Rejected credentials fail with the STRINGS[1] message attached to the e-mail
				// field.
				throw new LocalizedValidationException(new CommonsStringKey(STRINGS[1]), panelView.getAdwordsEmailField());
			}
		}
		// Any other exception falls through, so validation succeeds with whatever keywords were
		// collected before it happened.
		NewProjectGoogleAdwordsAccountSettingsDialogController controller = getProvider(NewProjectGoogleAdwordsAccountSettingsDialogController.class);
		controller.setCollectedKeywords(operation.getCollectedKeywords());
	}

	private SearchEngineManager createSearchEngineManager() {
		try {
			// The URL comes from STRINGS[0]; a MalformedURLException is rethrown unchecked.
			return new AdwordsSearchEngineManager(this, new UnicodeURL(STRINGS[0]));
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	private ProjectKeywordCollectorsSettings getCollectorSettings() {
		RankTrackerProject rankTrackerProject = getRankTrackerProject();

		return rankTrackerProject.getProjectKeywordCollectorSettings();
	}

	private RankTrackerProject getRankTrackerProject() {
		// The cast requires the provided project to be a RankTrackerProject.
		return (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
	}

	@Override
	protected void collectData() {
		ProjectKeywordCollectorsSettings collectorSettings = getCollectorSettings();

		collectorSettings.setAdwordsEmail(panelView.getAdwordsEmailField().getText());
		// The password is read as a char array with getPassword and turned into a String before it
		// is stored.
		collectorSettings.setAdwordsPassword(String.valueOf(panelView.getAdwordsPasswordField().getPassword()));
	}

	/** The project's Google Ads sign-in with the e-mail and password typed in. */
	private static class AdwordsSettings extends EmailPasswordSettingsImpl {
		AdwordsSettings(ProjectKeywordCollectorsSettings collectorSettings, String email, String password) {
			super(email, password);
		}
	}

	/** Answers the questions of the Google Ads sign-in page; the page asks none here. */
	private static class AdwordsSearchEngineManager implements SearchEngineManager {
		AdwordsSearchEngineManager(Controller controller, UnicodeURL url) {
		}
	}

	/** Google Ads refused the e-mail or password. */
	private static class InvalidCredentialsException extends IOException {
	}

	/** Collects the keywords the suggestor finds for the seed keyword. */
	private static class KeywordCollectOperation extends IndeterminateOperation {
		private final ExternalServicesSettingsImpl settings;
		private final AdwordsKeywordSuggestor suggestor;
		private final String seedKeyword;
		private final Collection<CollectedKeyword> collectedKeywords;

		KeywordCollectOperation(IProxifiedConnectionSettings connectionSettings, SearchEngineHumanEmulationStrategy humanEmulationStrategy, ExternalServicesSettingsImpl settings,
				AdwordsKeywordSuggestor suggestor, SearchEngineManager searchEngineManager, String seedKeyword, Collection<CollectedKeyword> collectedKeywords) {
			// The seed keyword also serves as the operation's display text.
			super(new ConstantStringKey(seedKeyword));
			this.settings = settings;
			this.suggestor = suggestor;
			this.seedKeyword = seedKeyword;
			// A null collection is replaced by a new ArrayList, so execute always has a list to
			// add to.
			this.collectedKeywords = collectedKeywords == null ? new ArrayList<>() : collectedKeywords;
		}

		@Override
		protected void execute() throws Exception {
			// The settings are applied to the suggestor before suggest is called, so the query
			// uses the typed credentials.
			suggestor.setSettings(settings);
			// The suggestor gets a one-element array with the seed keyword; each keyword it
			// returns becomes a CollectedKeyword with volume NOT_CHECKED and fixed remaining
			// arguments.
			for (String keyword : suggestor.suggest(new String[] {seedKeyword}))
				collectedKeywords.add(new CollectedKeyword(keyword, SearchVolume.NOT_CHECKED, null, -2));
		}

		Collection<CollectedKeyword> getCollectedKeywords() {
			// Returns the collection itself, which execute keeps adding to, not a copy.
			return collectedKeywords;
		}
	}
}
