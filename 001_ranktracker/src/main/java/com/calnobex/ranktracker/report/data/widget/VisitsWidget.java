/*
 * Renders a visits report widget as HTML: a chart image of visits over the settings' graph period
 * and, when enabled, total visit counts. A static block fills a fixed table of text fragments once
 * when the class loads. appendHtml then writes those fragments around the dynamic parts in a fixed
 * order. Chart data and totals come from the VisitsWidgetService passed in. The chart itself is
 * drawn by an XY chart factory built in the constructor from the color scheme and the inherited
 * formatter.
 */
package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.application.modules.widget.widget.chart.IWidgetChartFactory;
import com.calnobex.commons.application.modules.widget.widget.chart.WidgetXYChartFactory;
import com.calnobex.commons.application.util.paint.ImageDescription;
import com.calnobex.ranktracker.report.data.VisitsProgressGraphWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.data.VisitsWidgetService;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisitsWidget extends RankTrackerWidget<VisitsProgressGraphWidgetSettings> {
    
    /**
     * Source of both the chart series and the total visit counts. The same instance is also handed
     * to the superclass.
     */
    private VisitsWidgetService visitsWidgetService;
    /**
     * Built once per widget, so every render uses the same colors and number formatting.
     */
    private IWidgetChartFactory chartFactory;
    
    private static final Logger LOGGER = LoggerFactory.getLogger(VisitsWidget.class);
    /**
     * Fifteen text fragments, indexed 0 to 14, that appendHtml writes in a fixed order. Assigned
     * only after the static block has filled every slot.
     */
    private static final String[] TEXTS;

    // Decodes the XOR-encoded string table once at class load.
    static {
        // Each pass of the outer loop takes one encoded literal, decodes it in place and stores
        // the result at target[index]. The switch on current then picks the next slot and literal.
        String[] strings = new String[15];
        String[] target = strings;
        int index = 0;
        String encoded = "";
        int next = -1;
        // Passes run with current = -1, 0, 1 … 13 and fill slots 0, 1, 2 … 14 in order. The pass
        // with current 13 writes the last slot, publishes the array and leaves the loop.
        outer: while (true) {
            int current = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // Both start states lead into the same loop. State 1 first checks whether every
            // character has been processed, and state 0 decodes one character before returning to
            // that check.
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int workIndex = pos;
                    while (true) {
                        char ch = work[workIndex];
                        int key;
                        // The key cycles through five values by character position. Characters 0
                        // and 5 share a key, as do 1 and 6, and so on.
                        switch (pos % 5) {
                            case 0:
                                key = 9;
                                break;
                            case 1:
                                key = 121;
                                break;
                            case 2:
                                key = 75;
                                break;
                            case 3:
                                key = 91;
                                break;
                            default:
                                key = 99;
                                break;
                        }
                        work[workIndex] = (char) (ch ^ key);
                        pos++;
                        // limit is the literal's length and is nonzero whenever a character is
                        // being decoded here. So exactly one character is handled per trip through
                        // state 0.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        workIndex = limit;
                    }
                    state = 1;
                    continue;
                }
                // Once pos reaches the length, the buffer is fully decoded and is interned before
                // it is stored.
                if (limit <= pos) {
                    String decoded = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[index] = decoded;
                            target = strings;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue outer;
                        case 1:
                            target[index] = decoded;
                            target = strings;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue outer;
                        case 2:
                            target[index] = decoded;
                            target = strings;
                            index = 4;
                            encoded = "";
                            next = 3;
                            continue outer;
                        case 3:
                            target[index] = decoded;
                            target = strings;
                            index = 5;
                            encoded = "";
                            next = 4;
                            continue outer;
                        case 4:
                            target[index] = decoded;
                            target = strings;
                            index = 6;
                            encoded = "";
                            next = 5;
                            continue outer;
                        case 5:
                            target[index] = decoded;
                            target = strings;
                            index = 7;
                            encoded = "";
                            next = 6;
                            continue outer;
                        case 6:
                            target[index] = decoded;
                            target = strings;
                            index = 8;
                            encoded = "";
                            next = 7;
                            continue outer;
                        case 7:
                            target[index] = decoded;
                            target = strings;
                            index = 9;
                            encoded = "";
                            next = 8;
                            continue outer;
                        case 8:
                            target[index] = decoded;
                            target = strings;
                            index = 10;
                            encoded = "";
                            next = 9;
                            continue outer;
                        case 9:
                            target[index] = decoded;
                            target = strings;
                            index = 11;
                            encoded = "";
                            next = 10;
                            continue outer;
                        case 10:
                            target[index] = decoded;
                            target = strings;
                            index = 12;
                            encoded = "";
                            next = 11;
                            continue outer;
                        case 11:
                            target[index] = decoded;
                            target = strings;
                            index = 13;
                            encoded = "";
                            next = 12;
                            continue outer;
                        case 12:
                            target[index] = decoded;
                            target = strings;
                            index = 14;
                            encoded = "";
                            next = 13;
                            continue outer;
                        case 13:
                            target[index] = decoded;
                            TEXTS = strings;
                            break outer;
                        // Only the first pass, with current -1, lands here. It fills slot 0 and
                        // moves on to slot 1 with current 0.
                        default:
                            target[index] = decoded;
                            target = strings;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    /**
     * Passes the service to the superclass as well as keeping it, so both layers read from the
     * same data source.
     */
    public VisitsWidget(ReportWidgetLocalizer localizer, WidgetColorScheme colorScheme,
            VisitsWidgetService service) {
        super(localizer, service);
        this.visitsWidgetService = service;
        this.chartFactory = new WidgetXYChartFactory(colorScheme, getFormatter());
    }

    @Override
    protected void appendHtml(StringBuilder sb, VisitsProgressGraphWidgetSettings settings, ResourceProvider resourceProvider) {
        // Fragments are written in a fixed order, so changing the order or indices alters the
        // markup structure.
        sb.append(TEXTS[6]);
            
        sb.append(TEXTS[3]);
        File rootResourceFolder = resourceProvider.getRootResourceFolder();
        GraphPeriod graphPeriod = settings.getGraphPeriod();
        try {
            // The image name is TEXTS[2] plus the settings id, so each settings id gets its own
            // image name. The chart is rendered at 850 by 178 pixels into the provider's root
            // resource folder.
            ImageDescription image = chartFactory.createChartImage(visitsWidgetService.getVisitsChartData(graphPeriod), rootResourceFolder, TEXTS[2] + settings.getId(), 850, 178);
            // The image path is passed through the resource provider before being written, rather
            // than written as the raw file path.
            sb.append(TEXTS[8]).append(resourceProvider.getPath(image.getPath())).append(TEXTS[10]);
        } catch (IOException e) {
            LOGGER.error("", e);
        } 
        
        // This check and the one at 221 must agree. The fragment opened here is matched by the
        // totals section below.
        if (settings.isShowTotalVisits()) {
            sb.append(TEXTS[13]);
        }
        sb.append(TEXTS[7]);
        
        if (settings.isShowTotalVisits()) {
            sb.append(TEXTS[11]);
            
            Integer totalVisits = visitsWidgetService.getTotalVisits(graphPeriod);
            // A null total renders as the base class's no-data text instead of a number.
            String totalVisitsStr = totalVisits != null ? format(totalVisits) : getNoData();
            sb.append(totalVisitsStr)
                    .append(" ").append(getLocalizedString(TEXTS[14]))
                    .append("\n");
            
            // When the chosen period is already one month, this second line is skipped so the same
            // total is not shown twice. For any other period, the one-month total is fetched with
            // a second service call and shown as an extra line.
            if (graphPeriod != GraphPeriod.ONE_MONTH) {
                totalVisits = visitsWidgetService.getTotalVisits(GraphPeriod.ONE_MONTH);
                sb.append(TEXTS[1]).append(" ").append(TEXTS[9])
                        .append(" ");
                totalVisitsStr = totalVisits != null ? format(totalVisits) : getNoData();
                sb.append(totalVisitsStr)
                        .append(" ").append(getLocalizedString(TEXTS[12]))
                        .append("\n");
                sb.append(TEXTS[5]);
            }
            sb.append(TEXTS[4]);
        }
        // Always written last, whether or not the chart or the totals section was produced.
        sb.append(TEXTS[0]);
    }

}
