/*
 * Application chart whose string key comes from the XOR routine below, with a small top inset on
 * the plot and wider left and right padding around the chart.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.chart.views.Chart;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import org.jfree.ui.RectangleInsets;

public class RankTrackerChart extends Chart
{
    private static final String KEY = decode("");

    // XOR-decodes a stored string with a repeating five-value key
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            // The mask cycles with the character's position modulo five, so index 7 gives 7 % 5 =
            // 2 and is XORed with 68; running the routine twice returns the input.
            switch (i % 5)
            {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 10;
                    break;
                case 2:
                    mask = 68;
                    break;
                case 3:
                    mask = 97;
                    break;
                default:
                    mask = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning returns the JVM's canonical String instance for this text.
        return new String(chars).intern();
    }

    public RankTrackerChart() {
        super(new RankTrackerStringKey(KEY), false);
        this.getChart().getPlot().setInsets(new RectangleInsets(10.0D, 0.0D, 0.0D, 0.0D));
        this.getChart().setPadding(new RectangleInsets(0.0D, 20.0D, 0.0D, 30.0D));
    }
}
