package com.calnobex.commons.application.modules.factors.util;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.factors.IFactorSettings;

import java.util.Date;
import java.util.List;

/** Stand-in for the maker's framework: fetches the project site's domain factors into its own result. */
public class UpdateProjectDomainFactorsCompositeOperation extends UpdateDomainFactorsCompositeOperation {
	private final DomainAnalyzeResult result;

	public UpdateProjectDomainFactorsCompositeOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider,
			SearchEngineManager searchEngineManager, IFactorSettings factorSettings, ProjectService projectService) {
		this(connectionSettings, livePlanProvider, searchEngineManager, factorSettings, projectService, new DomainAnalyzeResult());
	}

	private UpdateProjectDomainFactorsCompositeOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider,
			SearchEngineManager searchEngineManager, IFactorSettings factorSettings, ProjectService projectService, DomainAnalyzeResult result) {
		super(new CommonsStringKey("operation.updateProjectSeoFactors.name"), connectionSettings, livePlanProvider, searchEngineManager, factorSettings,
				(type, value) -> result.addFactorValue(type, value, new Date()), projectService.getProjectUrl(), List.copyOf(projectService.getDomainSearchEngineFactors()));
		this.result = result;
	}

	public DomainAnalyzeResult getResult() {
		return result;
	}
}
