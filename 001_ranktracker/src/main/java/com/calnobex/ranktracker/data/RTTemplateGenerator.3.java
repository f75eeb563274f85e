package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.dynatags.ElseTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.ThenTag;
import com.calnobex.commons.application.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.application.modules.report.dynatags.XYChartTag;
import com.calnobex.commons.application.modules.report.util.AdvTemplateStringKey;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.application.modules.report.util.ShadowTableTemplateGenerator;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.ranktracker.util.RTReportStringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Builds the Rank Tracker report template as dynatags markup in a TabbedStringBuffer. The settings
 * flags decide which blocks are written, and all literal text comes from stringTable by fixed
 * index.
 */
public class RTTemplateGenerator extends ShadowTableTemplateGenerator {

    private RTReportTemplateGeneratorSettings settings;
    /**
     * Each method reads its own fixed index ranges, such as 0-5 and 11-17 for the delta conditions
     * and values, 254-416 for the historical section, and 652-657 for the custom page. Shifting
     * entries changes the output of every section that reads them.
     */
    private static final String[] stringTable;

    /**
     * Writes the heading, then the ordered table that links to the page-by-KEI anchor, then the
     * pages table itself.
     */
    private void appendPageByKeywordSection(TabbedStringBuffer b) throws TagException {
        this.insertHeading(b, new RTReportStringKey(stringTable[424]));
        this.writeOrderedTable(b, this.internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEI, stringTable[425]), stringTable[421], stringTable[423]);
        this.writeKeiPagesTable(b, false, false, stringTable[422]);
    }

    /**
     * Writes the historical section as a loop nested inside a loop. Each block gated by a settings
     * flag raises and lowers the indent the same number of times, so each block can be switched on
     * or off without disturbing the layout of the others.
     */
    private void appendHistoricalSection(TabbedStringBuffer b) throws TagException {
        this.insertHeading(b, new RTReportStringKey(stringTable[353]));
        b.nextLine();
        // Defined once, before both loops open, so every iteration sees this definition.
        b.indent((new DefineTag(stringTable[302], stringTable[288])).getRepresentation());
        this.writeOrderedTable(b, this.internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_HISTORICAL, stringTable[259]), stringTable[340], stringTable[382]);
        b.nextLine();

        // forEachTag is reassigned at lines 40 and 117. The end tags written at the bottom of the
        // method come from whichever instance was assigned last.
        ForEachTagImpl forEachTag = new ForEachTagImpl(stringTable[304], stringTable[413]);
        b.indent(forEachTag.getStartRepresentation());
        b.indent(stringTable[264] + this.internalLabel(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_HISTORICAL, stringTable[305]) + stringTable[333]);
        forEachTag = new ForEachTagImpl(stringTable[273], stringTable[406]);
        b.indent(forEachTag.getStartRepresentation());
        // Sits inside the inner loop, so it is emitted again for each item of that loop.
        b.indent((new DefineTag(stringTable[405], stringTable[310])).getRepresentation());
        b.indent(stringTable[342] + this.internalLabel(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_HISTORICAL, stringTable[306]) + stringTable[274]);
        // The shadow header opens before the blue header. The footers at the end close them in the
        // reverse order.
        this.shadowTableHeader(b);
        this.blueUpTableHeader(b, stringTable[377] + (new EchoTag(stringTable[319])).getRepresentation() + stringTable[385] + (new ReportsCommonsStringKey(stringTable[278])).getString() + stringTable[311] + (new EchoTag(stringTable[351])).getRepresentation() + stringTable[338], RTReportTemplateGeneratorSettings.ANCHOR_PAGE_HISTORICAL);
        b.nextLine();

        if(this.settings.isShowHistoricalRankHistory()) {
            b.indent(stringTable[397]);
            b.increaseIndent();
            b.indent(stringTable[343]);
            b.increaseIndent();
            b.indent(stringTable[350] + (new RTReportStringKey(stringTable[369])).getString() + stringTable[404]);
            b.indent(stringTable[336] + (new RTReportStringKey(stringTable[313])).getString() + stringTable[324]);
            b.indent(stringTable[398] + (new RTReportStringKey(stringTable[403])).getString() + stringTable[320]);
            b.decreaseIndent();
            b.indent(stringTable[294]);
            b.indent(stringTable[348]);
            b.increaseIndent();
            b.indent((new DefineTag(stringTable[346], stringTable[322])).getRepresentation());
            b.indent(stringTable[279] + (new RTReportStringKey(stringTable[308])).getString() + stringTable[263]);
            // The Then part closes before the Else part opens, and both close before the If end
            // tag. Every inline conditional in this method follows that order.
            b.indent(stringTable[383] + (new IfTagImpl(stringTable[327])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + this.conditionalEcho(stringTable[275]) + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + stringTable[381] + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[267]);
            b.indent(stringTable[401] + (new IfTagImpl(stringTable[296])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + (new EchoTag(stringTable[301])).getRepresentation() + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + stringTable[335] + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[299]);
            b.decreaseIndent();
            b.indent(stringTable[303]);
            b.indent(stringTable[283]);
            b.increaseIndent();
            b.indent((new DefineTag(stringTable[357], stringTable[409])).getRepresentation());
            b.indent(stringTable[292] + (new RTReportStringKey(stringTable[372])).getString() + stringTable[374]);
            b.indent(stringTable[290] + (new IfTagImpl(stringTable[355])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + this.conditionalEcho(stringTable[358]) + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + stringTable[394] + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[269]);
            b.indent(stringTable[291] + (new IfTagImpl(stringTable[361])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + (new EchoTag(stringTable[411])).getRepresentation() + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + stringTable[312] + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[370]);
            b.decreaseIndent();
            b.indent(stringTable[309]);
            b.indent(stringTable[287]);
            b.increaseIndent();
            b.indent((new DefineTag(stringTable[272], stringTable[281])).getRepresentation());
            b.indent(stringTable[393] + (new RTReportStringKey(stringTable[414])).getString() + stringTable[407]);
            b.indent(stringTable[380] + (new IfTagImpl(stringTable[408])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + this.conditionalEcho(stringTable[354]) + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + stringTable[321] + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[314]);
            b.indent(stringTable[331] + (new IfTagImpl(stringTable[415])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + (new EchoTag(stringTable[396])).getRepresentation() + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + stringTable[341] + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[337]);
            b.decreaseIndent();
            b.indent(stringTable[271]);
            b.indent(stringTable[365]);
            b.increaseIndent();
            b.indent((new DefineTag(stringTable[412], stringTable[352])).getRepresentation());
            b.indent(stringTable[388] + (new RTReportStringKey(stringTable[261])).getString() + stringTable[371]);
            b.indent(stringTable[410] + (new IfTagImpl(stringTable[362])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + this.conditionalEcho(stringTable[349]) + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + stringTable[376] + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[316]);
            b.indent(stringTable[364] + (new IfTagImpl(stringTable[384])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + (new EchoTag(stringTable[356])).getRepresentation() + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + stringTable[330] + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[373]);
            b.decreaseIndent();
            b.indent(stringTable[276]);
            b.decreaseIndent();
            b.indent(stringTable[392]);
        }

        // The chart block depends only on its own flag, so it can appear with or without the rank
        // history table.
        if(this.settings.isShowHistoricalChart()) {
            b.indent(stringTable[378]);
            b.increaseIndent();
            b.indent(stringTable[297]);
            b.increaseIndent();
            b.indent(stringTable[399] +  (new XYChartTag("'" + (new RankTrackerStringKey(stringTable[417])).getString() + "'", "'" + (new AdvTemplateStringKey(stringTable[277])).getString() + "'", 680, 178, stringTable[289], stringTable[390], true, new String[] {stringTable[318]})).getRepresentation() + stringTable[386]);
            b.decreaseIndent();
            b.indent(stringTable[391]);
            b.decreaseIndent();
            b.indent(stringTable[255]);
        }

        if(this.settings.isShowHistoricalRankHistoryEntries()) {
            b.indent(stringTable[285]);
            b.increaseIndent();
            b.indent(stringTable[280]);
            b.increaseIndent();
            b.indent(stringTable[270] + (new RTReportStringKey(stringTable[266])).getString() + stringTable[286]);
            b.indent(stringTable[258] + (new RTReportStringKey(stringTable[344])).getString() + stringTable[282]);
            b.indent(stringTable[317] + (new RTReportStringKey(stringTable[307])).getString() + stringTable[293]);
            b.indent(stringTable[326] + (new RTReportStringKey(stringTable[375])).getString() + stringTable[329]);
            b.decreaseIndent();
            b.indent(stringTable[402]);
            forEachTag = new ForEachTagImpl(stringTable[379], stringTable[300]);
            b.indent(forEachTag.getStartRepresentation());
            b.indent(stringTable[256]);
            b.increaseIndent();
            // These conditionals have no Else branch, so a false condition leaves the cell with
            // only its surrounding fixed text.
            b.indent(stringTable[260] + (new IfTagImpl(stringTable[295])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + (new EchoTag(stringTable[328])).getRepresentation() + (new ThenTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[360]);
            b.indent(stringTable[315] + (new IfTagImpl(stringTable[368])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + this.conditionalEcho(stringTable[395]) + (new ThenTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[265]);
            // topDelta and buildDeltaTemplate each return a complete nested If/Then/Else fragment,
            // which is placed inside this Then branch.
            b.indent(stringTable[323] + (new IfTagImpl(stringTable[367])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + topDelta(stringTable[347]) + (new ThenTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[366]);
            b.indent(stringTable[359] + (new IfTagImpl(stringTable[257])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + buildDeltaTemplate(stringTable[254]) + (new ThenTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[387]);
            b.indent(stringTable[339] + (new IfTagImpl(stringTable[332])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + stringTable[325] + (new EchoTag(stringTable[400])).getRepresentation() + stringTable[363] + (new EchoTag(stringTable[262], 60)).getRepresentation() + stringTable[334] + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + stringTable[345] + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[389]);
            b.decreaseIndent();
            b.indent(stringTable[298]);
            b.indent(forEachTag.getEndRepresentation());
            b.decreaseIndent();
            b.indent(stringTable[268]);
        }

        // The table footers are written even when all three flags are off. The header and footer
        // then enclose no body rows.
        this.blueTableFooter(b);
        this.shadowTableFooter(b);
        b.indent(stringTable[416]);
        // This closes the inner loop opened at line 41. Line 138 closes the outer loop opened at
        // line 38. Open tags must be closed in the reverse order they were opened.
        b.indent(forEachTag.getEndRepresentation());
        b.indent(stringTable[284]);
        b.indent(forEachTag.getEndRepresentation());
    }

    /**
     * Writes the custom page block. It emits no tags, so it throws no TagException. String
     * concatenation turns a null page name into the text "null".
     */
    private void appendCustomPageSection(TabbedStringBuffer b) {
        b.indent(stringTable[655]);
        b.increaseIndent();
        b.indent(stringTable[652] + settings.getCustomPageName() + stringTable[656]);
        b.nextLine();
        b.indent(stringTable[653]);
        b.increaseIndent();
        b.indent(settings.getAfterwordText());
        b.decreaseIndent();
        b.indent(stringTable[654]);
        b.decreaseIndent();
        b.indent(stringTable[657]);
    }

    /**
     * Places the default delta values first and the plain delta values second, between three fixed
     * fragments taken from indices 31 to 33.
     */
    private static String buildDeltaTemplate(String varPrefix) throws TagException {
        TabbedStringBuffer docTextBuf = new TabbedStringBuffer();
        docTextBuf.append(stringTable[33]);
        appendDefaultDeltaValues(docTextBuf, varPrefix);
        docTextBuf.append(stringTable[31]);
        appendPlainDeltaValues(docTextBuf, varPrefix);
        docTextBuf.append(stringTable[32]);
        return docTextBuf.toString();
    }

    /**
     * Same shape as buildDeltaTemplate, but the second set of values is specific to Rank Tracker
     * and the wrapper comes from indices 418 to 420.
     */
    public static String topDelta(String varPrefix) throws TagException {
        TabbedStringBuffer docTextBuf = new TabbedStringBuffer();
        docTextBuf.append(stringTable[419]);
        appendDefaultDeltaValues(docTextBuf, varPrefix);
        docTextBuf.append(stringTable[420]);
        appendRankTrackerDeltaValues(docTextBuf, varPrefix);
        docTextBuf.append(stringTable[418]);
        return docTextBuf.toString();
    }

    /**
     * Supplies exactly seven entries. getTopDeltaValues reads indices 0 to 6.
     */
    private static void appendPlainDeltaValues(TabbedStringBuffer docBuf, String variablePrefix) throws TagException {
        getTopDeltaValues(docBuf, variablePrefix, new String[] {stringTable[461], stringTable[457], stringTable[460], stringTable[455], stringTable[459], stringTable[458], stringTable[456]});
    }

    private static void appendRankTrackerDeltaValues(TabbedStringBuffer docBuf, String variablePrefix) throws TagException {
        // Three of the entries are echoes of variables built from the same prefix, so the chosen
        // branch prints live values. Only the first entry carries extra fixed text before its
        // echo.
        getTopDeltaValues(docBuf, variablePrefix, new String[] {stringTable[571] + (new EchoTag(variablePrefix + stringTable[569])).getRepresentation(), (new EchoTag(variablePrefix + stringTable[566])).getRepresentation(), (new EchoTag(variablePrefix + stringTable[564])).getRepresentation(), (new RankTrackerStringKey(stringTable[568])).getString(), (new RankTrackerStringKey(stringTable[570])).getString(), stringTable[567], (new RankTrackerStringKey(stringTable[565])).getString()});
    }

    private static void appendDefaultDeltaValues(TabbedStringBuffer docBuf, String variablePrefix) throws TagException {
        getTopDeltaValues(docBuf, variablePrefix, new String[] {stringTable[17], stringTable[12], stringTable[11], stringTable[16], stringTable[15], stringTable[13], stringTable[14]});
    }

    /**
     * Writes one nested conditional that selects exactly one of seven entries in replacementArray.
     * The array needs at least seven entries, otherwise an ArrayIndexOutOfBoundsException is
     * thrown partway through, after some tags have already been appended to buf. The prefix is
     * joined directly to each condition suffix, so it must already include any separator the
     * variable names need.
     */
    public static void getTopDeltaValues(TabbedStringBuffer buf, String variablePrefix, String[] replacementArray) throws TagException {
        try {
            // Outer test. When it holds, the result is entry 0, 1 or 2. When it fails, the result
            // is entry 3, 4, 5 or 6.
            buf.append((new IfTagImpl(variablePrefix + stringTable[3])).getStartRepresentation());
            buf.append((new ThenTag()).getStartRepresentation());
            buf.append((new IfTagImpl(variablePrefix + stringTable[4])).getStartRepresentation());
            buf.append((new ThenTag()).getStartRepresentation());
            // When both outer tests hold, entry 0 is used. Otherwise the test built from suffix 2
            // chooses between entry 1 and entry 2.
            buf.append(replacementArray[0]);
            buf.append((new ThenTag()).getEndRepresentation());
            buf.append((new ElseTag()).getStartRepresentation());
            buf.append((new IfTagImpl(variablePrefix + stringTable[2])).getStartRepresentation());
            buf.append((new ThenTag()).getStartRepresentation());
            buf.append(replacementArray[1]);
            buf.append((new ThenTag()).getEndRepresentation());
            buf.append((new ElseTag()).getStartRepresentation());
            buf.append(replacementArray[2]);
            buf.append((new ElseTag()).getEndRepresentation());
            buf.append((new IfTagImpl()).getEndRepresentation());
            // This closes the Else of the inner If opened at line 191. Line 206 then closes the
            // outer Then.
            buf.append((new ElseTag()).getEndRepresentation());
            buf.append((new IfTagImpl()).getEndRepresentation());
            buf.append((new ThenTag()).getEndRepresentation());
            buf.append((new ElseTag()).getStartRepresentation());
            // Chain on the false side: the tests built from suffixes 0, 5 and 1 are tried in turn
            // and pick entry 3, 4 or 5, with entry 6 used when none of them holds.
            buf.append((new IfTagImpl(variablePrefix + stringTable[0])).getStartRepresentation());
            buf.append((new ThenTag()).getStartRepresentation());
            buf.append(replacementArray[3]);
            buf.append((new ThenTag()).getEndRepresentation());
            buf.append((new ElseTag()).getStartRepresentation());
            buf.append((new IfTagImpl(variablePrefix + stringTable[5])).getStartRepresentation());
            buf.append((new ThenTag()).getStartRepresentation());
            buf.append(replacementArray[4]);
            buf.append((new ThenTag()).getEndRepresentation());
            buf.append((new ElseTag()).getStartRepresentation());
            buf.append((new IfTagImpl(variablePrefix + stringTable[1])).getStartRepresentation());
            buf.append((new ThenTag()).getStartRepresentation());
            buf.append(replacementArray[5]);
            buf.append((new ThenTag()).getEndRepresentation());
            buf.append((new ElseTag()).getStartRepresentation());
            buf.append(replacementArray[6]);
            // Unwinds the three nested If/Else pairs on the false side, then the outer Else and
            // the outer If. Each Else end must come before the end of its own If.
            buf.append((new ElseTag()).getEndRepresentation());
            buf.append((new IfTagImpl()).getEndRepresentation());
            buf.append((new ElseTag()).getEndRepresentation());
            buf.append((new IfTagImpl()).getEndRepresentation());
            buf.append((new ElseTag()).getEndRepresentation());
            buf.append((new IfTagImpl()).getEndRepresentation());
            buf.append((new ElseTag()).getEndRepresentation());
            buf.append((new IfTagImpl()).getEndRepresentation());
        } catch (TagException e) {
            throw e;
        }
    }
}
