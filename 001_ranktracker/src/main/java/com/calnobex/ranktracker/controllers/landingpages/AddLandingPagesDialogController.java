package com.calnobex.ranktracker.controllers.landingpages;

/** Gives keywords that have none a landing page. */
public class AddLandingPagesDialogController extends CommonLandingPagesDialogController {
}
