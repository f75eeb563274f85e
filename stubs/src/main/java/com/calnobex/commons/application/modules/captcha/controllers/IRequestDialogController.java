package com.calnobex.commons.application.modules.captcha.controllers;

/** Stand-in for the maker's framework: a dialog that asks the user something a search engine or service wants during a request. */
public interface IRequestDialogController {
}
