/*
 * Two callbacks signal that a task is running and that it finished.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

public interface TaskProgressUpdater {
    void taskIsRunning();
    void taskFinished();
}
