package com.calnobex.ranktracker.modules.domainstrength.controllers;

import com.calnobex.commons.mvc.controllers.PanelController;

/**
 * The card shown inside the domain strength module.
 */
public class DomainStrengthCardPanelController extends PanelController {
}
