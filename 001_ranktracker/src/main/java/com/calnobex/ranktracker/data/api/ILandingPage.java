/*
 * Adds an enabled flag to the data-package landing page.
 */
package com.calnobex.ranktracker.data.api;

public interface ILandingPage extends com.calnobex.ranktracker.data.ILandingPage {

	boolean isEnable();
}
