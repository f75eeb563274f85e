/*
 * Shows one of two presentation controllers as a card, chosen by the View enum. setView stores the
 * choice and invalidates the data, and refreshData shows the card for that view's controller
 * class. The graph view is shown until another view is chosen.
 */
package com.calnobex.ranktracker.modules.visibility.controller;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.details.rankingdatatab.controllers.RankingDataPanelController;

public class VisibilityViewCardController extends CardController {
    private View view = View.VISIBILITY_GRAPH;

    /**
     * Available views with their controller classes and button string keys
     */
    public enum View {
        /**
         * The double cast through raw Class is unchecked; it makes the class literal fit the
         * constructor's parameter type.
         */
        VISIBILITY_GRAPH((Class<? extends PresentationController>) (Class) VisibilityGraphChartPanelController.class,
                "panel.visibility.view.visibilityGraph.button"),
        /**
         * VisibilityPanelController uses these string keys as the toggle button labels.
         */
        RANKING_DATA(RankingDataPanelController.class, "panel.visibility.view.rankingData.button");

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

    /**
     * Sets view and invalidates data
     */
    public void setView(View view) {
        this.view = view;
        // Invalidating the data lets the next refresh show the card for the new view.
        invalidateData();
    }

    protected void initController() { }

    /**
     * Shows currently selected view card
     */
    protected void refreshData() {
        // showCard receives the controller class of the current view.
        showCard(view.getControllerClass());
    }
}
