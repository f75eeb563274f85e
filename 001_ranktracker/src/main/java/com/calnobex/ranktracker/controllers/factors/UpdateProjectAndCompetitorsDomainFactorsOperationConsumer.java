/*
 * Writes the results of a finished domain factors update into the project through the project
 * service. The project's own result goes first, then one call per entry of the competitor result
 * map, passing its key and value.
 */
package com.calnobex.ranktracker.controllers.factors;

import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.util.function.Consumer;

/**
 * Saves the domain factors a finished update fetched: the project's own, then each competitor's.
 */
public class UpdateProjectAndCompetitorsDomainFactorsOperationConsumer implements Consumer<UpdateProjectAndCompetitorsDomainFactorsCompositeOperation> {
    private final RankTrackerProjectService projectService;

    public UpdateProjectAndCompetitorsDomainFactorsOperationConsumer(RankTrackerProjectService projectService) {
        this.projectService = projectService;
    }

    @Override
    public void accept(UpdateProjectAndCompetitorsDomainFactorsCompositeOperation operation) {
        projectService.updateDomainFactors(operation.getDomainAnalyzeResult());
        operation.getCompetitorDomainAnalyzeResultMap().forEach(projectService::updateCompetitorDomainFactors);
    }
}
