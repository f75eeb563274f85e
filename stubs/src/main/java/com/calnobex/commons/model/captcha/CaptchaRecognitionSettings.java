package com.calnobex.commons.model.captcha;

/** Stand-in for the maker's framework: how captchas are recognized (the local page index shows none). */
public class CaptchaRecognitionSettings {
}
