/*
 * A chart that is an XYChart titled by a RankTrackerStringKey. The key's string is decoded once in
 * the static block, and the constructor passes fixed true and false flags to the parent.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.chart.views.XYChart;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class PositionXYChart extends XYChart {
    private static final String titleKey;

    // Decodes the string constant at class load.
    static {
        // A single-string form of the decode loop: each character is XORed with one of five values
        // picked by its index modulo 5. The result is interned and assigned to titleKey once, when
        // the end is reached.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        int done;
        if (length == 1) {
            done = 0;
        } else {
            done = 1;
        }
        // Alternates between transforming one character (done 0) and checking whether pos has
        // reached the length (done 1), which ends the loop.
        while (true) {
            if (done == 0) {
                char[] work = buffer;
                int at = pos;
                while (true) {
                    char ch = work[at];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 82;
                            break;
                        case 1:
                            key = 65;
                            break;
                        case 2:
                            key = 59;
                            break;
                        case 3:
                            key = 74;
                            break;
                        default:
                            key = 48;
                            break;
                    }
                    work[at] = (char) (ch ^ key);
                    pos++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    work = buffer;
                    at = limit;
                }
                done = 1;
                continue;
            }
            if ((limit = limit) <= pos) {
                String value = new String(buffer).intern();
                int remaining = limit;
                titleKey = value;
                break;
            }
            done = 0;
        }
    }

    public PositionXYChart() {
        super(new RankTrackerStringKey(titleKey), true, false);
    }
}
