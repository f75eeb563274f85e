package com.calnobex.ranktracker.controllers.landingpages;

/** Changes the landing page of keywords that have one. */
public class EditLandingPagesDialogController extends CommonLandingPagesDialogController {
}
