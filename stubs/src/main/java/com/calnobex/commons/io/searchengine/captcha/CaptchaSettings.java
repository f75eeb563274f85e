package com.calnobex.commons.io.searchengine.captcha;

/** Stand-in for the maker's framework: how captchas are solved; the local page index shows none. */
public class CaptchaSettings {
}
