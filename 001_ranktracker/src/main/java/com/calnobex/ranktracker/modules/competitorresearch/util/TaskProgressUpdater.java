/*
 * Callback interface with two no-argument notifications: taskRunning and taskFinished.
 */
package com.calnobex.ranktracker.modules.competitorresearch.util;

public interface TaskProgressUpdater {
    void taskRunning();

    void taskFinished();
}
