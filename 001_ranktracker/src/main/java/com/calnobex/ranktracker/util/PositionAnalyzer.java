package com.calnobex.ranktracker.util;

import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.ranktracker.data.PositionAnalyzerResult;

import java.io.IOException;

/**
 * Finds the positions of one keyword on one search engine.
 */
public interface PositionAnalyzer {

    PositionAnalyzerResult getPosition(IOLogger logger) throws IOException, InterruptedException;
}
