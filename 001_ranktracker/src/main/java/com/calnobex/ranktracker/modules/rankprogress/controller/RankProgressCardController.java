/*
 * Chooses which presentation controller a card container shows for rank progress: the progress
 * chart or the historical data panel. setView only records the choice and invalidates data, and
 * refreshData then shows the card for the chosen view's controller class. Until setView is called,
 * the chart is shown.
 */
package com.calnobex.ranktracker.modules.rankprogress.controller;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.ranktracker.controllers.HistoricalDataPanelController;

public class RankProgressCardController extends CardController {

    private View view = View.RANK_PROGRESS_GRAPH;

    /**
     * The card does not switch here. invalidateData causes the next refreshData to show the new
     * view's card.
     */
    public void setView(View view){
        this.view = view;
        invalidateData();
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() {
        showCard(view.getControllerClass());
    }

    /**
     * Each constant pairs the controller class of its card with the string key for its selector
     * button label. The controller class getter is package-private.
     */
    public enum View {

        RANK_PROGRESS_GRAPH(RankProgressChartPanelController.class, "panel.ranksProgress.view.progressGraph.button"),
        RANK_HISTORY(HistoricalDataPanelController.class, "panel.ranksProgress.view.rankHistory.button");

        private Class<? extends PresentationController> controllerClass;
        private String stringKey;

        View(Class<? extends PresentationController> controllerClass, String stringKey) {
            this.controllerClass = controllerClass;
            this.stringKey = stringKey;
        }

        Class<? extends PresentationController> getControllerClass() {
            return controllerClass;
        }

        public String getStringKey() {
            return stringKey;
        }
    }
}
