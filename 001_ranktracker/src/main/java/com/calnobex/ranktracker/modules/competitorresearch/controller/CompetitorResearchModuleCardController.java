/*
 * Card controller for one competitor-research type. It switches between a preview card and a main
 * card and holds the state its children reach through provider interfaces: the domain, the
 * keywords and the task id. Every refresh resets the domain to the project URL, empties the
 * keyword list and shows the preview card. showNext then moves to the main card. Task locks are
 * scoped to the current project and this research type.
 */
package com.calnobex.ranktracker.modules.competitorresearch.controller;

import com.calnobex.commons.application.modules.blockermanager.TaskIdProvider;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLocksProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.modules.taskmanager.TaskId;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.competitorresearch.util.CompetitorResearchDataProvider;
import com.calnobex.ranktracker.modules.competitorresearch.util.CompetitorResearchTypeProvider;
import com.calnobex.ranktracker.tasklock.CompetitorResearchTaskLock;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class CompetitorResearchModuleCardController<P extends CompetitorResearchPreviewPanelController,
        M extends CompetitorResearchMainPanelController> extends CardController implements TaskIdProvider, TaskLocksProvider,
        CompetitorResearchDataProvider, CompetitorResearchTypeProvider {

    private CompetitorResearchType competitorResearchType;
    private Class<P> previewControllerClazz;
    private Class<M> mainControllerClazz;
    private TaskId taskId;
    /**
     * Protected so subclasses can read it directly. It is overwritten on every refresh and by
     * setDomain.
     */
    protected UnicodeURL domain;
    private List<String> keywords;

    public CompetitorResearchModuleCardController(Class<P> previewControllerClazz, Class<M> mainControllerClazz, CompetitorResearchType competitorResearchType) {
        this.previewControllerClazz = previewControllerClazz;
        this.mainControllerClazz = mainControllerClazz;
        this.competitorResearchType = competitorResearchType;
    }

    /**
     * The preview suggester calls this after starting a search. It returns the main controller
     * that showCard displays.
     */
    public M showNext() {
        return showCard(mainControllerClazz);
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() {
        // Any domain or keywords set earlier are discarded on refresh. Collections.emptyList is
        // immutable, so new keywords must be supplied through setKeywords, not added to this list.
        domain = getProjectService().getProjectUrl();
        keywords = Collections.emptyList();
        showCard(previewControllerClazz);
    }

    @Override
    public TaskId getTaskId() {
        // Null until setTaskId has been called.
        return taskId;
    }

    @Override
    public void setTaskId(TaskId taskId) {
        this.taskId = taskId;
    }

    @Override
    public Set<TaskLock> getTaskLocks() {
        // The set holds exactly one lock, for SUGGEST_COMPETITORS in this project and research
        // type. The suggester checks it during refresh to decide whether to show its running
        // state.
        return Sets.newHashSet(new TaskLock[]{new CompetitorResearchTaskLock(RankTrackerTaskType.SUGGEST_COMPETITORS, getProjectService().getProjectId(), competitorResearchType)});
    }

    @Override
    public UnicodeURL getDomain() {
        return domain;
    }

    @Override
    public void setDomain(UnicodeURL url) {
        this.domain = url;
    }

    @Override
    public List<String> getKeywords() {
        return keywords;
    }

    @Override
    public void setKeywords(List<String> competitorsKeywords) {
        // The given list is stored as it is, not copied.
        this.keywords = competitorsKeywords;
    }

    @Override
    public CompetitorResearchType getCompetitorResearchType() {
        return competitorResearchType;
    }

    protected RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }
}
