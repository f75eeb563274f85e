/*
 * Declares one method that turns CtrSerpData into a Double value for each UnicodeURL.
 */
package com.calnobex.ranktracker.util.ctr;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.util.ctr.model.CtrSerpData;

import java.util.Map;

public interface CtrCalculator {
    Map<UnicodeURL, Double> calculateCtrs(CtrSerpData serpData);
}
