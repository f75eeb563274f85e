/*
 * Keyword position scan operation panel created with its superclass constructor flag set to true.
 */
package com.calnobex.ranktracker.controllers;

public class ScanRemainingKeywordPositionOperationPanelController extends ScanKeywordPositionOperationPanelController {
   public ScanRemainingKeywordPositionOperationPanelController() {
      super(true);
   }
}
