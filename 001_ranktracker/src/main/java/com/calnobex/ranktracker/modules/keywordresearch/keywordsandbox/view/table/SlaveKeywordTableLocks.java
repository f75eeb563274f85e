/*
 * Three constants, KD_LOCK, PPC_LOCK and GSC_LOCK, with no fields or methods.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table;

public enum SlaveKeywordTableLocks {
    KD_LOCK,
    PPC_LOCK,
    GSC_LOCK,
}
