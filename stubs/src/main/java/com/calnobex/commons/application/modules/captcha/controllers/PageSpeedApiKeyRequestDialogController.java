package com.calnobex.commons.application.modules.captcha.controllers;

/** Stand-in for the maker's framework: the dialog that asks for a PageSpeed API key (no request asks for one here). */
public interface PageSpeedApiKeyRequestDialogController extends IRequestDialogController {
}
