/*
 * Generates the text of a report template in the dynatags markup and writes it into
 * TabbedStringBuffer objects passed to the hooks it overrides from ShadowTableTemplateGenerator.
 * includePage chooses one section writer per page, first by page anchor and then by page index.
 * Each writer emits fixed fragments from the shared stringTable, mixed with localized strings,
 * settings texts and the start and end markers of define, echo, if/then/else and for-each tags.
 * The section writers reuse three table builders, and static delta helpers return nested if/else
 * chains as strings that table cells splice in. Opening tags, table headers and indent steps are
 * closed by later calls in the same writer, so the order of emission must be kept when lines are
 * moved.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.localization.ProjectStringKey;
import com.calnobex.commons.application.modules.dynatags.ElseTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.ThenTag;
import com.calnobex.commons.application.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.application.modules.dynatags.util.TemplateStringKey;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.dynatags.XYChartTag;
import com.calnobex.commons.application.modules.report.util.AdvTemplateStringKey;
import com.calnobex.commons.application.modules.report.util.ReportTemplateGenerator;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.application.modules.report.util.ShadowTableTemplateGenerator;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.ranktracker.util.RTReportStringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

// Builds the report body and the search engine and keyword sections of the report template.
public class RTTemplateGenerator extends ShadowTableTemplateGenerator {

	// Template text fragments used to assemble the report markup
    private static final String[] stringTable = new String[1062];
    /**
     * Holds the same object that goes to the superclass, typed as
     * RTReportTemplateGeneratorSettings so the writers can read the page switches and the
     * foreword, afterword, title and custom page name.
     */
    private RTReportTemplateGeneratorSettings settings;

    public RTTemplateGenerator(RTReportTemplateGeneratorSettings reportsTemplateGeneratorSettings) {
        // stringTable indices come in blocks per method: for example 0 to 5 in getTopDeltaValues,
        // 6 to 9 in conditionalEcho, 10 here, and 1046 to 1061 in defineCustomVariables. The
        // highest index used, 1061, is the last slot of the 1062-entry array, so any new fragment
        // needs a larger array.
        super(reportsTemplateGeneratorSettings, stringTable[10], true);
        this.settings = reportsTemplateGeneratorSettings;
    }

    /**
     * Empty override, so this generator writes no style definitions of its own.
     */
    @Override
    protected void defineStyles(TabbedStringBuffer tabbedstringbuffer) {

    }

    @Override
    protected void defineCustomVariables(TabbedStringBuffer tabbedstringbuffer) throws TagException {
        // Each DefineTag goes on its own indented line, giving the template ten named values
        // before any page content is written.
        tabbedstringbuffer.indent(new DefineTag(stringTable[1049], stringTable[1056]).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1051], stringTable[1055]).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1053], stringTable[1046]).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1060], stringTable[1059]).getRepresentation());
        // The next four values are decimal strings from Integer.toString: 2147483647
        // (Integer.MAX_VALUE), -2147483646, -2147483647 (MIN_VALUE + 1) and, from the hex literal
        // 0x80000000, -2147483648 (Integer.MIN_VALUE).
        tabbedstringbuffer.indent(new DefineTag(stringTable[1058], Integer.toString(2147483647)).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1061], Integer.toString(-2147483646)).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1048], Integer.toString(-2147483647)).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1052], Integer.toString(0x80000000)).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1057], stringTable[1054]).getRepresentation());
        // The localized text is wrapped in single quotes here, the same way chart titles are
        // quoted before they go into XYChartTag.
        tabbedstringbuffer.indent(new DefineTag(stringTable[1047], "'" + (new TemplateStringKey(stringTable[1050])).getString() + "'").getRepresentation());
    }

    @Override
    protected void getHeaderText(TabbedStringBuffer tabbedstringbuffer) throws TagException {
        // Builds five header lines. The first places two echo tags between fixed fragments, so
        // their values are filled only when the template is rendered.
        tabbedstringbuffer.indent(stringTable[441] +
                (new EchoTag(stringTable[440])).getRepresentation() +
                stringTable[439] +
                (new EchoTag(stringTable[452])).getRepresentation() +
                stringTable[450]);
        // The report title from the settings is concatenated as plain text, not as an echo, so it
        // is fixed when the template is generated and is not escaped here.
        tabbedstringbuffer.indent(stringTable[454] + settings.getReportTitleText() + stringTable[451]);
        tabbedstringbuffer.indent(stringTable[434] + (new ReportsCommonsStringKey(stringTable[426])).getString() + stringTable[427] + (new EchoTag(stringTable[442])).getRepresentation() + stringTable[437]);
        tabbedstringbuffer.indent(stringTable[453] + (new RTReportStringKey(stringTable[443])).getString() + stringTable[444] + (new RTReportStringKey(stringTable[438])).getString() + " " + (new EchoTag(stringTable[436])).getRepresentation() + " " + (new RTReportStringKey(stringTable[449])).getString() + stringTable[445] + (new RTReportStringKey(stringTable[428])).getString() + stringTable[446]);
        // The current localization's language ID is spliced into the echo expression at generation
        // time, so the template keeps that ID whatever language is active when it is rendered
        // later.
        tabbedstringbuffer.indent(stringTable[430] + (new RTReportStringKey(stringTable[448])).getString() + stringTable[433] + (new EchoTag(stringTable[447] + Localizations.getCurrent().getLanguage().getID() + stringTable[432])).getRepresentation() + stringTable[429] + (new RTReportStringKey(stringTable[435])).getString() + stringTable[431]);
    }

    @Override
    protected void getFooterText(TabbedStringBuffer tabbedstringbuffer, String s) throws TagException {
        // The first footer line mixes two localized strings with three echo tags. The localized
        // text is resolved now, and the echoed values are filled at render time.
        tabbedstringbuffer.indent((new ReportsCommonsStringKey(stringTable[20])).getString() + " " + (new EchoTag(stringTable[26])).getRepresentation() + " " + (new ReportsCommonsStringKey(stringTable[27])).getString() + stringTable[18] + (new EchoTag(stringTable[22])).getRepresentation() + stringTable[24] + (new EchoTag(stringTable[30])).getRepresentation() + stringTable[28]);
        // The caller's string s is inserted verbatim between two fragments, with no escaping in
        // this method.
        tabbedstringbuffer.indent((new ReportsCommonsStringKey(stringTable[21])).getString() + " " + stringTable[23] + (new ProjectStringKey(stringTable[25])).getString() + stringTable[29] + s + stringTable[19]);
    }

    @Override
    protected void includePage(TabbedStringBuffer tabbedstringbuffer, ReportTemplateGenerator.PageSettings pagesettings) throws TagException {
        // Read once per call, so every case below tests the same value even if the static flag
        // changes while a page is written.
        int busy = AbstractKeyword.controlFlag;
        // The anchor checks run before the index switch, so a competitor summary page or a final
        // page returns here whatever its real index is.
        if (pagesettings.getPageDescription().getPageAnchor() == RTCompetitorsReportTemplateGeneratorSettings.ANCHOR_COMP_SUMMARY) {
            writeCompetitorSummary(tabbedstringbuffer);
            return;
        }

        // The final page reuses the custom page writer that index 5 also reaches.
        if (pagesettings.getPageDescription().getPageAnchor() == ReportTemplateGeneratorSettings.ANCHOR_PAGE_FINAL) {
            appendCustomPageSection(tabbedstringbuffer);
            return;
        }

        // a non-zero flag lets each page fall through to the next one
        switch (pagesettings.getPageRealIndex()) {
            // Trace with the flag at zero and index 2: only writeKeywordSection runs, then the
            // method returns. With a non-zero flag and index 4, appendHistoricalSection and
            // appendCustomPageSection both run, and control then reaches default, which throws
            // UnsupportedOperationException after their text is already in the buffer.
            case 0:
                writeReportBody(tabbedstringbuffer);
                if (busy == 0) {
                    return;
                }
            case 1:
                writeSearchEngineSection(tabbedstringbuffer);
                if (busy == 0) {
                    return;
                }
            case 2:
                writeKeywordSection(tabbedstringbuffer);
                if (busy == 0) {
                    return;
                }
            case 3:
                appendPageByKeywordSection(tabbedstringbuffer);
                if (busy == 0) {
                    return;
                }
            case 4:
                appendHistoricalSection(tabbedstringbuffer);
                if (busy == 0) {
                    return;
                }
            case 5:
                appendCustomPageSection(tabbedstringbuffer);
                if (busy == 0) {
                    return;
                }
            // Indices outside 0 to 5 arrive here directly, with nothing written for the page.
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Writes the competitor summary page in four headed parts: an introduction with a chart, a
     * table with one row per loop item, a second looped table, and two parts whose whole tables
     * repeat inside outer for-each loops. Each table is bracketed by shadowTableHeader and
     * shadowTableFooter, with blueTableHeader giving its title.
     */
    private void writeCompetitorSummary(TabbedStringBuffer buffer) throws TagException {
        buffer.indent(stringTable[859]);
        buffer.increaseIndent();
        // The foreword from the settings goes straight to the buffer, with no escaping in this
        // method.
        buffer.indent(settings.getForewordText());
        buffer.indent(stringTable[830]);

        insertHeading(buffer, new RTReportStringKey(stringTable[991]));

        buffer.indent(stringTable[883]);
        buffer.indent((new RTReportStringKey(stringTable[1029])).getString());
        buffer.indent(stringTable[958]);
        // The localized sentence receives two echo tag representations as format arguments, so the
        // finished sentence contains template expressions that are filled at render time.
        buffer.indent((new RTReportStringKey(stringTable[940])).getString(new Object[]{(new EchoTag(stringTable[825])).getRepresentation(), (new EchoTag(stringTable[947])).getRepresentation()}));
        buffer.indent(stringTable[990]);
        buffer.indent((new RTReportStringKey(stringTable[993])).getString(new Object[]{(new EchoTag(stringTable[822])).getRepresentation(), (new EchoTag(stringTable[1037])).getRepresentation()}));
        buffer.indent(stringTable[892]);
        buffer.nextLine();

        shadowTableHeader(buffer);
        // The table title is a localized string between two fragments. The empty second argument
        // leaves that slot of blueTableHeader blank, as in the other blueTableHeader calls of this
        // page.
        this.blueTableHeader(buffer, stringTable[814] + (new RTReportStringKey(stringTable[876])).getString() + stringTable[877], "");
        buffer.indent(stringTable[946]);
        buffer.increaseIndent();
        buffer.indent(stringTable[893]);
        buffer.increaseIndent();
        // The chart gets a quoted localized title, a second quoted localized text, the numbers 680
        // and 230, a fragment, false and a one-entry array. The report body chart passes 680 and
        // 178 in the same positions.
        buffer.indent(stringTable[986] + new XYChartTag("'" + new RTReportStringKey(stringTable[911]).getString() + stringTable[880],
                "'" + (new AdvTemplateStringKey(stringTable[851])).getString() + "'",
                680,
                230,
                stringTable[1006], false, new String[]{
                    stringTable[1005]}).getRepresentation() + stringTable[904]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[919]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[989]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[945]);
        this.blueTableHeader(buffer, stringTable[1002] + (new RTReportStringKey(stringTable[960])).getString(new Object[]{(new EchoTag(stringTable[930])).getRepresentation()}) + stringTable[901], "");
        buffer.indent(stringTable[837]);
        buffer.increaseIndent();
        buffer.indent(stringTable[826]);
        buffer.increaseIndent();
        buffer.indent(stringTable[870] + (new RTReportStringKey(stringTable[967])).getString() + stringTable[1012]);
        buffer.indent(stringTable[997] + (new RTReportStringKey(stringTable[978])).getString() + stringTable[953]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[973]);
        // Defined before the loop opens, so the value is in place for every iteration of the rows
        // below.
        buffer.indent((new DefineTag(stringTable[910], stringTable[887])).getRepresentation());
        buffer.indent((new ForEachTagImpl(stringTable[975], stringTable[912])).getStartRepresentation());
        buffer.indent(stringTable[897]);
        buffer.increaseIndent();
        buffer.indent(stringTable[833]);
        // Each of the four IF/THEN blocks in this row writes its fragment only when its condition
        // holds. None of them has an ELSE, so a false condition adds nothing at that spot.
        buffer.indent((new IfTagImpl(stringTable[872])).getStartRepresentation());
        buffer.indent((new ThenTag()).getStartRepresentation());
        buffer.indent(stringTable[995]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.indent(stringTable[934] + (new EchoTag(stringTable[916], true)).getRepresentation() + stringTable[844] + (new EchoTag(stringTable[866])).getRepresentation() + stringTable[936]);
        buffer.indent((new IfTagImpl(stringTable[1003])).getStartRepresentation());
        buffer.indent((new ThenTag()).getStartRepresentation());
        buffer.indent(stringTable[1024]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.indent(stringTable[941]);
        buffer.indent(stringTable[906]);
        buffer.indent((new IfTagImpl(stringTable[861])).getStartRepresentation());
        buffer.indent((new ThenTag()).getStartRepresentation());
        buffer.indent(stringTable[816]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.indent((new EchoTag(stringTable[875])).getRepresentation() + stringTable[944] + (new EchoTag(stringTable[852])).getRepresentation() + stringTable[812]);
        buffer.indent((new IfTagImpl(stringTable[820])).getStartRepresentation());
        buffer.indent((new ThenTag()).getStartRepresentation());
        buffer.indent(stringTable[968]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.indent(stringTable[965]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[922]);
        // new ForEachTagImpl() with no arguments is used only for its end marker, here and at
        // every other loop closing in this method.
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(stringTable[891]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[1028]);
        shadowTableFooter(buffer);

        insertHeading(buffer, new RTReportStringKey(stringTable[843]));
        buffer.indent(stringTable[879]);
        buffer.indent((new RTReportStringKey(stringTable[917])).getString());
        buffer.indent(stringTable[932]);
        // The definition is written before the table header, so it is in effect for the whole
        // table that follows.
        buffer.indent((new DefineTag(stringTable[969], stringTable[959])).getRepresentation());
        shadowTableHeader(buffer);
        this.blueTableHeader(buffer, (new RTReportStringKey(stringTable[1017])).getString(new Object[]{(new EchoTag(stringTable[954])).getRepresentation()}), "");
        buffer.indent(stringTable[929]);
        buffer.indent(stringTable[981]);
        buffer.increaseIndent();
        buffer.indent(stringTable[984] + (new RTReportStringKey(stringTable[878])).getString() + stringTable[1001]);
        buffer.indent(stringTable[920] + (new RTReportStringKey(stringTable[823])).getString() + stringTable[855]);
        buffer.indent(stringTable[970] + (new RTReportStringKey(stringTable[935])).getString() + stringTable[858]);
        buffer.indent(stringTable[867] + (new RTReportStringKey(stringTable[871])).getString() + stringTable[928]);
        buffer.indent(stringTable[1016] + (new RTReportStringKey(stringTable[818])).getString() + stringTable[813]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[874]);
        // One row per loop item. Each cell echoes a value with the true flag between fixed
        // fragments, and the fourth cell carries two such echoes.
        buffer.indent((new ForEachTagImpl(stringTable[949], stringTable[962])).getStartRepresentation());
        buffer.indent(stringTable[1040]);
        buffer.increaseIndent();
        buffer.indent(stringTable[1004]
                + (new EchoTag(stringTable[963], true)).getRepresentation()
                + stringTable[1036]);
        buffer.indent(stringTable[848]
                + (new EchoTag(stringTable[931], true)).getRepresentation()
                + stringTable[1013]);
        buffer.indent(stringTable[939]
                + (new EchoTag(stringTable[1008], true)).getRepresentation()
                + stringTable[895]);
        buffer.indent(stringTable[926]
                + (new EchoTag(stringTable[1007], true)).getRepresentation()
                + stringTable[842]
                + (new EchoTag(stringTable[942], true)).getRepresentation()
                + stringTable[983]);
        buffer.indent(stringTable[937]
                + (new EchoTag(stringTable[845], true)).getRepresentation()
                + stringTable[1009]);
        buffer.indent(stringTable[907]
                + (new EchoTag(stringTable[856], true)).getRepresentation()
                + stringTable[1014]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[999]);
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.indent(stringTable[985]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[980]);
        buffer.decreaseIndent();
        shadowTableFooter(buffer);

        // The heading text is a localized string formatted with an echo tag, so part of the
        // heading is filled at render time.
        insertHeading(buffer, (new RTReportStringKey(stringTable[860])).getString(new Object[]{(new EchoTag(stringTable[808])).getRepresentation()}));
        buffer.indent(stringTable[810]);
        buffer.indent((new DefineTag(stringTable[951], stringTable[885])).getRepresentation());
        buffer.indent((new RTReportStringKey(stringTable[1035])).getString(new Object[]{(new EchoTag(stringTable[1023])).getRepresentation(), (new EchoTag(stringTable[809])).getRepresentation()}));
        buffer.indent(stringTable[1031]);
        buffer.indent((new DefineTag(stringTable[834], stringTable[905])).getRepresentation());
        // Opens an outer loop whose body is a whole table: the headers, the inner row loop and the
        // footer repeat once per item. The loop closes only after shadowTableFooter, so each item
        // gets a complete table.
        buffer.indent((new ForEachTagImpl(stringTable[862], stringTable[1039])).getStartRepresentation());
        // Uses the shadowTableHeader overload with 687, as the last part of this page does, where
        // the first two tables use the plain overload.
        shadowTableHeader(buffer, 687);
        blueTableHeader(buffer, (new RTReportStringKey(stringTable[1033])).getString(new Object[]{(new EchoTag(stringTable[943])).getRepresentation(), (new EchoTag(stringTable[923])).getRepresentation()}), "");
        buffer.indent(stringTable[966]);
        buffer.indent(stringTable[873]);
        buffer.increaseIndent();
        buffer.indent(stringTable[831] + (new RTReportStringKey(stringTable[841])).getString() + stringTable[884]);
        buffer.indent(stringTable[998] + (new RTReportStringKey(stringTable[909])).getString() + stringTable[915]);
        buffer.indent(stringTable[979] + (new RTReportStringKey(stringTable[1010])).getString() + stringTable[1026]);
        // Column title mixing a localized label and an echo, so the header itself varies with the
        // item of the outer loop.
        buffer.indent(stringTable[846] + (new RTReportStringKey(stringTable[886])).getString() + " " + (new EchoTag(stringTable[938])).getRepresentation() + stringTable[996]);
        buffer.indent(stringTable[1027] + (new RTReportStringKey(stringTable[971])).getString() + stringTable[972]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[924]);
        // The inner loop writes one row per nested item of the current outer item.
        buffer.indent((new ForEachTagImpl(stringTable[828], stringTable[1045])).getStartRepresentation());
        buffer.indent(stringTable[898]);
        buffer.increaseIndent();
        buffer.indent(stringTable[1034] + (new EchoTag(stringTable[1025])).getRepresentation() + stringTable[955]);
        buffer.indent(stringTable[1042] + (new EchoTag(stringTable[927], true)).getRepresentation() + stringTable[1021]);
        buffer.indent(stringTable[950] + (new EchoTag(stringTable[948], true)).getRepresentation() + stringTable[838]);
        buffer.indent(stringTable[1032] + (new EchoTag(stringTable[821], true)).getRepresentation() + stringTable[956]);
        buffer.indent(stringTable[829] + (new EchoTag(stringTable[1044], true)).getRepresentation() + stringTable[839]);
        buffer.indent(stringTable[827] + (new EchoTag(stringTable[863], true)).getRepresentation() + stringTable[869]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[1011]);
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.indent(stringTable[933]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[849]);
        buffer.decreaseIndent();
        shadowTableFooter(buffer);

        // Closes the outer loop after the footer, so one item's table is finished before the next
        // item's table starts.
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());

        // Same layout as the previous part: an outer loop holding one table per item and an inner
        // loop writing the rows. Here the header title is just an echo.
        insertHeading(buffer, new RTReportStringKey(stringTable[994]));
        buffer.indent(stringTable[857]);
        buffer.indent((new RTReportStringKey(stringTable[921])).getString());
        buffer.indent(stringTable[1015]);
        buffer.indent((new ForEachTagImpl(stringTable[894], stringTable[817])).getStartRepresentation());
        shadowTableHeader(buffer, 687);
        blueTableHeader(buffer, (new EchoTag(stringTable[890])).getRepresentation(), "");
        buffer.indent(stringTable[840]);
        buffer.indent(stringTable[992]);
        buffer.increaseIndent();
        buffer.indent(stringTable[881] + (new RTReportStringKey(stringTable[896])).getString() + stringTable[913]);
        buffer.indent(stringTable[957] + (new RTReportStringKey(stringTable[836])).getString() + stringTable[882]);
        buffer.indent(stringTable[1020] + (new RTReportStringKey(stringTable[850])).getString() + stringTable[900]);
        buffer.indent(stringTable[1038] + (new RTReportStringKey(stringTable[1022])).getString() + stringTable[961]);
        buffer.indent(stringTable[865] + (new RTReportStringKey(stringTable[815])).getString() + stringTable[847]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[824]);
        buffer.indent((new ForEachTagImpl(stringTable[908], stringTable[854])).getStartRepresentation());
        buffer.indent(stringTable[925]);
        buffer.increaseIndent();
        buffer.indent(stringTable[902] + (new EchoTag(stringTable[982])).getRepresentation() + stringTable[889]);
        buffer.indent(stringTable[853] + (new EchoTag(stringTable[819], true)).getRepresentation() + stringTable[987]);
        // When the condition holds, the cell shows formatCellValue's output; otherwise it shows a
        // fixed fragment. Both sit between the same outer cell fragments.
        buffer.indent(stringTable[977] + (new IfTagImpl(stringTable[835])).getStartRepresentation() + (new ThenTag()).getStartRepresentation()
                + formatCellValue(stringTable[832]) + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + stringTable[811]
                + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[1019]);
        // The language ID is fixed into the echo expression at generation time, as in the page
        // header.
        buffer.indent(stringTable[952]
                + (new EchoTag(stringTable[974]
                        + Localizations.getCurrent().getLanguage().getID()
                        + stringTable[976], true)).getRepresentation()
                + stringTable[868]);
        // Here the ELSE branch is an echo built with the language ID, not a fixed fragment.
        buffer.indent(stringTable[988] + (new IfTagImpl(stringTable[964])).getStartRepresentation() + (new ThenTag()).getStartRepresentation()
                + formatCellValue(stringTable[1018]) + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation()
                + (new EchoTag(stringTable[864] + Localizations.getCurrent().getLanguage().getID() + stringTable[1043])).getRepresentation()
                + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[1041]);
        buffer.indent(stringTable[1030]
                + (new EchoTag(stringTable[1000]
                        + Localizations.getCurrent().getLanguage().getID()
                        + stringTable[903], true)).getRepresentation()
                + stringTable[899]);
        buffer.indent(stringTable[888]);
        buffer.decreaseIndent();
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.indent(stringTable[918]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[914]);
        buffer.decreaseIndent();
        shadowTableFooter(buffer);

        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
    }



	/**
	 * Writes the first page in order: foreword and intro, a chart table, a summary table of five
	 * label blocks, the search engine table, a per-search-engine table and the KEI table. Links to
	 * other pages are added or left out according to the settings switches read along the way.
	 */
	private void writeReportBody(TabbedStringBuffer buffer) throws TagException {
		buffer.indent(stringTable[185]);
		buffer.increaseIndent();
		buffer.indent(settings.getForewordText());

		buffer.indent(stringTable[219] +
				new RTReportStringKey(stringTable[146]).getString()
				+ stringTable[138]);
		// Steps back after the intro, matching the increaseIndent that followed the opening
		// fragment.
		buffer.decreaseIndent();

		buffer.indent(stringTable[222]);
		buffer.nextLine();
		shadowTableHeader(buffer);
		// blueHelpTableHeader receives the title and a second fragment. The other help tables on
		// this page each pass their own fragment in that slot.
		blueHelpTableHeader(buffer, stringTable[109]
				+ new RTReportStringKey(stringTable[243]).getString()
				+ stringTable[189], stringTable[81]);
		buffer.indent(stringTable[113]);
		buffer.increaseIndent();
		buffer.indent(stringTable[242]);
		buffer.increaseIndent();
		// This chart passes 680 and 178, where the competitor summary chart passes 680 and 230.
		buffer.indent(stringTable[202] +
				new XYChartTag("'" + new RTReportStringKey(stringTable[206]).getString() + stringTable[162], "'"
						+ new AdvTemplateStringKey(stringTable[172]).getString() + "'",
						680, 178,
						stringTable[105], false, new String[]{stringTable[137]}).getRepresentation()
				+ stringTable[43]);
		buffer.decreaseIndent();

		buffer.indent(stringTable[111]);
		buffer.decreaseIndent();
		buffer.indent(stringTable[123]);
		// This footer overload takes a fragment, a rich text and 45. The text includes the
		// sub-table header text colour from the inherited reportColorScheme, so the footer follows
		// whichever colour scheme is current.
		blueTableFooter(buffer,
				stringTable[122],
				stringTable[233]
						+ reportColorScheme.getSubTableHeaderTextColor()
						+ stringTable[108]
						+ new RTReportStringKey(stringTable[89]).getString()
						+ stringTable[132]
						+ new EchoTag(stringTable[92]).getRepresentation()
						+ stringTable[201] + new RTReportStringKey(stringTable[73]).getString() + " "
						+ new EchoTag(stringTable[204]).getRepresentation()
						+ stringTable[220]
						+ new EchoTag(stringTable[149]).getRepresentation()
						+ stringTable[207], 45);

		shadowTableFooter(buffer);

		buffer.indent(stringTable[187]);

		shadowTableHeader(buffer);
		// The title joins four localized strings and two echo tags, ending with a literal ")".
		// Only the echoed parts change at render time.
		blueHelpTableHeader(buffer, stringTable[82]
				+ new RTReportStringKey(stringTable[72]).getString()
				+ stringTable[100]
				+ new RTReportStringKey(stringTable[235]).getString()
				+ stringTable[69]
				+ new EchoTag(stringTable[68]).getRepresentation()
				+ stringTable[230] + new RTReportStringKey(stringTable[60]).getString()
				+ stringTable[126] + new EchoTag(stringTable[127]).getRepresentation()
				+ stringTable[159] + new RTReportStringKey(stringTable[224]).getString()
				+ ")", stringTable[231]);

		// Two localized column titles come first. Five blocks follow, each with two localized
		// labels and their echoed values. In the last two blocks each label is followed by a space
		// and one more echo.
		buffer.indent(stringTable[59]);
		buffer.increaseIndent();
		buffer.indent(stringTable[171]);
		buffer.increaseIndent();
		buffer.indent(stringTable[147] + new RTReportStringKey(stringTable[103]).getString() + stringTable[234]);
		buffer.indent(stringTable[241] + new RTReportStringKey(stringTable[71]).getString() + stringTable[63]);
		buffer.decreaseIndent();
		buffer.indent(stringTable[248]);
		buffer.indent(stringTable[52]);
		buffer.increaseIndent();
		buffer.indent(stringTable[106] +
				new RTReportStringKey(stringTable[39]).getString() +
				stringTable[191]);
		buffer.indent(stringTable[183] +
				new EchoTag(stringTable[79]).getRepresentation() + stringTable[80]);
		buffer.indent(stringTable[38]);
		buffer.indent(stringTable[112] +
				new RTReportStringKey(stringTable[70]).getString() +
				stringTable[67]);
		buffer.indent(stringTable[247] +
				new EchoTag(stringTable[78]).getRepresentation() + stringTable[192]);
		buffer.indent(stringTable[140]);
		buffer.decreaseIndent();
		buffer.indent(stringTable[85]);

		buffer.indent(stringTable[228]);
		buffer.increaseIndent();
		buffer.indent(stringTable[215] +
				new RTReportStringKey(stringTable[131]).getString() +
				stringTable[84]);
		buffer.indent(stringTable[96] +
				new EchoTag(stringTable[205]).getRepresentation() + stringTable[253]);
		buffer.indent(stringTable[46]);
		buffer.indent(stringTable[87] +
				new RTReportStringKey(stringTable[116]).getString() +
				stringTable[168]);
		buffer.indent(stringTable[229] +
				new EchoTag(stringTable[45]).getRepresentation() + stringTable[37]);
		buffer.indent(stringTable[91]);
		buffer.decreaseIndent();
		buffer.indent(stringTable[216]);

		buffer.indent(stringTable[174]);
		buffer.increaseIndent();
		buffer.indent(stringTable[48] +
				new RTReportStringKey(stringTable[135]).getString() +
				stringTable[90]);
		buffer.indent(stringTable[238] +
				new EchoTag(stringTable[244]).getRepresentation() + stringTable[104]);
		buffer.indent(stringTable[114]);
		buffer.indent(stringTable[110] +
				new RTReportStringKey(stringTable[176]).getString() +
				stringTable[173]);
		buffer.indent(stringTable[237] +
				new EchoTag(stringTable[139]).getRepresentation() + stringTable[93]);
		buffer.indent(stringTable[211]);
		buffer.decreaseIndent();
		buffer.indent(stringTable[175]);

		buffer.indent(stringTable[181]);
		buffer.increaseIndent();
		buffer.indent(stringTable[177] +
				new RTReportStringKey(stringTable[208]).getString() + " "
				+ new EchoTag(stringTable[169]).getRepresentation()
				+ stringTable[212]);
		buffer.indent(stringTable[97] +
				new EchoTag(stringTable[136]).getRepresentation() + stringTable[213]);
		buffer.indent(stringTable[178]);
		buffer.indent(stringTable[118] +
				new RTReportStringKey(stringTable[194]).getString() + " "
				+ new EchoTag(stringTable[190]).getRepresentation()
				+ stringTable[163]);
		buffer.indent(stringTable[236] +
				new EchoTag(stringTable[155]).getRepresentation() + stringTable[142]);
		buffer.indent(stringTable[249]);
		buffer.decreaseIndent();
		buffer.indent(stringTable[95]);

		buffer.indent(stringTable[246]);
		buffer.increaseIndent();
		buffer.indent(stringTable[119] +
				new RTReportStringKey(stringTable[180]).getString() + " "
				+ new EchoTag(stringTable[145]).getRepresentation()
				+ stringTable[200]);
		buffer.indent(stringTable[188] +
				new EchoTag(stringTable[36]).getRepresentation() + stringTable[54]);
		buffer.indent(stringTable[125]);
		buffer.indent(stringTable[156] +
				new RTReportStringKey(stringTable[153]).getString() + " "
				+ new EchoTag(stringTable[170]).getRepresentation()
				+ stringTable[53]);
		buffer.indent(stringTable[35] +
				new EchoTag(stringTable[64]).getRepresentation() + stringTable[130]);
		buffer.indent(stringTable[47]);
		buffer.decreaseIndent();
		buffer.indent(stringTable[86]);
		buffer.decreaseIndent();
		buffer.indent(stringTable[161]);
		blueTableFooter(buffer);
		shadowTableFooter(buffer);

		buffer.indent(stringTable[128]);
		// Whether the search engine table gets a footer link to its own page depends directly on
		// isShowBySearchEnginePage.
		writeSearchEnginePagesTable(buffer, settings
				.isShowBySearchEnginePage(), stringTable[166]);
		buffer.indent(stringTable[164]);

		// Defined just before the per-search-engine table, so the definition precedes the header
		// and rows that follow.
		buffer.indent(new DefineTag(stringTable[102], stringTable[186]).getRepresentation());
		buffer.nextLine();

		shadowTableHeader(buffer);
		// The parenthesised part of the title sits inside IF/THEN with no ELSE, so it disappears
		// when the condition is false and only the plain title remains.
		blueHelpTableHeader(
				buffer,
				stringTable[158]
						+ new RTReportStringKey(stringTable[210])
								.getString()
						+ " "
						+ new EchoTag(stringTable[56])
								.getRepresentation()
						+ " "
						+ new RTReportStringKey(stringTable[214]).getString()
						+ stringTable[184]
						+ new IfTagImpl(stringTable[99]).getStartRepresentation()
						+ new ThenTag().getStartRepresentation()
						+ stringTable[157]
						+ new RTReportStringKey(stringTable[226])
								.getString()
						+ stringTable[129]
						+ new EchoTag(
							stringTable[120])
						.getRepresentation()
						+ stringTable[74]
						+ new RTReportStringKey(stringTable[77]).getString()
						+ ")"
						+ new ThenTag().getEndRepresentation()
						+ new IfTagImpl().getEndRepresentation(),
				stringTable[61]);
		buffer.indent(stringTable[51]);
		buffer.increaseIndent();
		buffer.indent(stringTable[196]);
		buffer.increaseIndent();
		buffer.indent(stringTable[98]
				+ new RTReportStringKey(stringTable[148])
						.getString()
				+ stringTable[115]);
		buffer.indent(stringTable[195]
				+ new RTReportStringKey(stringTable[88])
						.getString()
				+ stringTable[154]);
		buffer.indent(stringTable[217]
				+ new RTReportStringKey(stringTable[182])
						.getString()
				+ stringTable[34]);
		buffer.indent(stringTable[76]
				+ new RTReportStringKey(stringTable[223])
						.getString()
				+ stringTable[75]);
		buffer.indent(stringTable[232]
				+ new RTReportStringKey(stringTable[101])
						.getString()
				+ " " + new EchoTag(stringTable[121]).getRepresentation()
				+ stringTable[203]);
		buffer.indent(stringTable[50]
				+ new RTReportStringKey(stringTable[83])
						.getString()
				+ stringTable[57]);
		buffer.decreaseIndent();
		buffer.indent(stringTable[245]);
		// Kept in a variable so the same instance gives the start and the end marker of the
		// per-search-engine loop.
		ForEachTagImpl forEachSearchEnginesTag = new ForEachTagImpl(stringTable[165], stringTable[134]);

		try {
			buffer.indent(forEachSearchEnginesTag.getStartRepresentation());
			// The whole row is inside IF/THEN, so loop items that fail this condition produce no
			// row.
			buffer.indent(new IfTagImpl(stringTable[199]).getStartRepresentation());
			buffer.indent(new ThenTag().getStartRepresentation());
			buffer.increaseIndent();
			buffer.indent(stringTable[151]);
			buffer.increaseIndent();
			buffer.indent(stringTable[117] + new EchoTag(stringTable[167]).getRepresentation() + stringTable[41]);
			buffer.indent(stringTable[150]);
			// The link is built with appends after the bare indent(): the opening fragment with
			// the keyword page URL, then the echo, then the closing fragment. Each fragment is
			// added only when isShowByKeywordPage is true. The flag is read twice, and both reads
			// must agree so an opening fragment always gets its close.
			buffer.indent();
			if(settings.isShowByKeywordPage()) {
				buffer.append(stringTable[133] + internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEYWORD, stringTable[221])
						+ stringTable[251]);
			}
		} catch (TagException e1) {
			throw e1;
		}
		try {
			buffer.append(new EchoTag(stringTable[179]).getRepresentation());
			if(settings.isShowByKeywordPage()) {
				buffer.append(stringTable[250]);
			}
		} catch (TagException e1) {
			throw e1;
		}

		try {
			buffer.indent(stringTable[58]);
			buffer.indent(stringTable[40]
					+ new EchoTag(stringTable[240])
							.getRepresentation()
					+ stringTable[141]);
			buffer.indent(stringTable[143]
					+ new EchoTag(stringTable[239])
							.getRepresentation()
					+ stringTable[252]);
			buffer.indent(stringTable[160]
					+ new EchoTag(stringTable[44])
							.getRepresentation()
					+ stringTable[62]);
			buffer.indent(stringTable[218]
					+ new EchoTag(stringTable[49])
							.getRepresentation()
					+ stringTable[197]);
			// Last cell: two echoes separated by a fragment.
			buffer.indent(stringTable[66]
					+ new EchoTag(stringTable[198]).getRepresentation()
					+ stringTable[65]
					+ new EchoTag(stringTable[55]).getRepresentation()
					+ stringTable[144]);
			buffer.decreaseIndent();
			buffer.indent(stringTable[225]);
			buffer.decreaseIndent();
			// Closes in reverse order of opening, THEN first, then IF, then the loop, so the
			// nested tags close innermost first.
			buffer.indent(new ThenTag().getEndRepresentation());
			buffer.indent(new IfTagImpl().getEndRepresentation());
			buffer.indent(forEachSearchEnginesTag.getEndRepresentation());

			buffer.decreaseIndent();
			buffer.indent(stringTable[42]);
			// With the keyword page shown, the footer carries a link to that page's anchor.
			// Otherwise it is the plain footer.
			if(settings.isShowByKeywordPage()) {
				blueTableFooter(buffer, stringTable[107],
						stringTable[94] + internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEYWORD) + stringTable[193]
						+ new RTReportStringKey(stringTable[227]).getString() + stringTable[124]);
			} else {
				blueTableFooter(buffer);
			}
		} catch (TagException e1) {
			throw e1;
		}
		shadowTableFooter(buffer);
		buffer.indent(stringTable[152]);
		// tabsOnly is true here, so the KEI table uses the header with the conditional hint and
		// wraps each row in IF/THEN. Its link footer depends on isShowByKEIPage.
		writeKeiPagesTable(buffer, true,
				settings.isShowByKEIPage(), stringTable[209]);
		buffer.nextLine();

	}

	/**
	 * Writes the search engine page. First comes the search engine table without a footer link to
	 * itself. Then, for each item of an outer loop, an anchor label and a table whose rows come
	 * from an inner history loop.
	 */
	private void writeSearchEngineSection(TabbedStringBuffer buffer) throws TagException {

		insertHeading(buffer, new RTReportStringKey(stringTable[791]) );

		writeSearchEnginePagesTable(buffer, false, stringTable[790]);
		buffer.indent(stringTable[786]);
		// This outer loop is not kept in a variable. The last end marker written in this method,
		// taken from forEachHistoryTag after the table footer, closes it.
		buffer.indent(new ForEachTagImpl(stringTable[785], stringTable[770]).getStartRepresentation());

		// The label uses the same ANCHOR_PAGE_BY_SE anchor that writeSearchEnginePagesTable passes
		// to internalURL for its row links.
		buffer.indent(stringTable[800] + internalLabel(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_SE, stringTable[741]) + stringTable[783]);
		shadowTableHeader(buffer);
		// blueUpTableHeader also receives the page anchor, along with a title built around an
		// echo.
		blueUpTableHeader(buffer, stringTable[754] + new EchoTag(stringTable[764]) .getRepresentation() + stringTable[778],
				RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_SE);
		buffer.indent(stringTable[755]);
		buffer.increaseIndent();
		buffer.indent(stringTable[773]);
		buffer.increaseIndent();
		buffer.indent(stringTable[774]
				+ new RTReportStringKey(stringTable[737])
						.getString() + stringTable[804]);
		buffer.indent(   stringTable[807]
				+ new RTReportStringKey(stringTable[751])
						.getString() + stringTable[762]);
		buffer.indent(   stringTable[798]
				+ new RTReportStringKey(stringTable[763])
						.getString() + stringTable[788]);
		buffer.indent(   stringTable[746]
				+ new RTReportStringKey(stringTable[776])
						.getString() + stringTable[792]);
		buffer.decreaseIndent();
		buffer.indent(stringTable[797]);
		// Kept in a variable because its end marker is written twice: once for this inner loop and
		// once for the outer loop.
		ForEachTagImpl forEachHistoryTag = new ForEachTagImpl(stringTable[760], stringTable[771]);
		try {
			buffer.indent(forEachHistoryTag.getStartRepresentation());
			buffer.indent(stringTable[758]);
			buffer.increaseIndent();
			buffer.indent(stringTable[768]
					+ new EchoTag(stringTable[747])
							.getRepresentation() + stringTable[745]);
			buffer.indent(stringTable[743]);
			buffer.indent();
			// The link to the historical data page wraps the echo only when that page is shown.
			// The opening and closing fragments are appended under two separate reads of the same
			// switch.
			if(settings.isShowHistoricalDataPage()) {
				buffer.append(stringTable[756] + internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_HISTORICAL, stringTable[752])
						+ stringTable[793]);
			}
		} catch (TagException e1) {
			throw e1;
		}
		try {
			buffer.append(new EchoTag(stringTable[796]) .getRepresentation());
			if(settings.isShowHistoricalDataPage()) {
				buffer.append(stringTable[765]);
			}
		} catch (TagException e1) {
			throw e1;
		}
		// The closing cell fragment is appended whatever the switch is, so the cell closes in both
		// cases.
		buffer.append(stringTable[802]);
		// These two definitions sit inside the history loop, so they are written again for every
		// row.
		buffer.indent(new DefineTag(stringTable[775], stringTable[794]).getRepresentation());
		buffer.indent(new DefineTag(stringTable[742], stringTable[749]).getRepresentation());

		// Each of the four cells below uses IF/THEN/ELSE. The THEN branch is built by
		// conditionalEcho, topDelta, buildDeltaTemplate or from echoes, and the ELSE branch is a
		// fixed fragment, so rows where the condition fails still get a filled cell.
		buffer.indent(stringTable[766] + new IfTagImpl(stringTable[795]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ conditionalEcho(stringTable[780])
				+ new ThenTag().getEndRepresentation() +
				new ElseTag().getStartRepresentation()
				+ stringTable[748]
				+ new ElseTag().getEndRepresentation() +
				new IfTagImpl().getEndRepresentation() + stringTable[805]);

		buffer.indent(stringTable[767] + new IfTagImpl(stringTable[740]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ topDelta(stringTable[789])
				+ new ThenTag().getEndRepresentation()
				+ new ElseTag().getStartRepresentation()
				+ stringTable[761]
				+ new ElseTag().getEndRepresentation()
				+ new IfTagImpl().getEndRepresentation()
				+ stringTable[744]);

		buffer.indent(stringTable[753]
				+ new IfTagImpl(stringTable[781]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ buildDeltaTemplate(stringTable[769])
				+ new ThenTag().getEndRepresentation() +
				new ElseTag().getStartRepresentation()
				+ stringTable[782]
				+ new ElseTag().getEndRepresentation() +
				new IfTagImpl().getEndRepresentation() + stringTable[803]);

		// The second echo passes 45 to EchoTag. The keyword page's matching cell passes 60.
		buffer.indent(stringTable[750] + new IfTagImpl(stringTable[784]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ stringTable[739] + new EchoTag(stringTable[759])
						.getRepresentation() + stringTable[772]
						+ new EchoTag(stringTable[799], 45)
						.getRepresentation()
						+ stringTable[777] + new ThenTag().getEndRepresentation() +
						new ElseTag().getStartRepresentation()
						+ stringTable[787]
						+ new ElseTag().getEndRepresentation() +
						new IfTagImpl().getEndRepresentation()
						+ stringTable[801]);

		buffer.decreaseIndent();
		buffer.indent(stringTable[757]);

		// This end marker closes the inner history loop. The one after the table footer closes the
		// outer loop, so each outer item gets its own complete table.
		buffer.indent(forEachHistoryTag.getEndRepresentation());

		buffer.decreaseIndent();
		buffer.indent(stringTable[779]);

		blueTableFooter(buffer);
		shadowTableFooter(buffer);
		buffer.indent(stringTable[738]);
		buffer.indent(stringTable[806]);
		buffer.indent(forEachHistoryTag.getEndRepresentation());
	}

	/**
	 * Follows the same pattern as writeSearchEngineSection but keyed to ANCHOR_PAGE_BY_KEYWORD. It
	 * writes an ordered table linking into this page, then, per item, a label and a table built
	 * from a history loop. Rows carry two extra echo cells, and the last cell passes 60 to EchoTag
	 * where the search engine page passes 45.
	 */
	private void writeKeywordSection(TabbedStringBuffer buffer) throws TagException {
		insertHeading(buffer,
				new RTReportStringKey(stringTable[662]) );

		buffer.nextLine();
		// The prefix is the keyword page URL, so each ordered table row links to a label written
		// by this method.
		writeOrderedTable(buffer, internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEYWORD, stringTable[704]), stringTable[683], stringTable[663]);
		buffer.indent(stringTable[700]);
		buffer.indent(new ForEachTagImpl(stringTable[685], stringTable[680]).getStartRepresentation());
		buffer.indent(stringTable[725] + internalLabel(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEYWORD, stringTable[730]) + stringTable[686]);
		shadowTableHeader(buffer);
		blueUpTableHeader(buffer, stringTable[722] + new EchoTag(stringTable[713]) .getRepresentation() + stringTable[721],
				RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEYWORD);
		buffer.indent(stringTable[659]);
		buffer.increaseIndent();
		buffer.indent(stringTable[693]);
		buffer.increaseIndent();
		buffer.indent(stringTable[724]
				+ new RTReportStringKey(stringTable[684])
						.getString() + stringTable[691]);
		buffer.indent(   stringTable[706]
				+ new RTReportStringKey(stringTable[701])
						.getString() + stringTable[660]);
		buffer.indent(   stringTable[697]
				+ new RTReportStringKey(stringTable[729])
						.getString() + stringTable[711]);
		buffer.indent(stringTable[714]
				+ new RTReportStringKey(stringTable[707])
						.getString() + stringTable[690]);
		buffer.decreaseIndent();
		buffer.indent(stringTable[682]);
		// Its end marker is written twice below: first for the history loop, then for the outer
		// loop after the table footer.
		ForEachTagImpl forEachHistoryTag = new ForEachTagImpl(stringTable[710], stringTable[675]);
		try {
			buffer.indent(forEachHistoryTag.getStartRepresentation());
			buffer.indent(stringTable[709]);
			buffer.increaseIndent();
			buffer.indent(stringTable[732]
					+ new EchoTag(stringTable[715])
							.getRepresentation() + stringTable[676]);

			buffer.indent(stringTable[735]
					+ new EchoTag(stringTable[658])
							.getRepresentation() + stringTable[664]);
			buffer.indent(stringTable[671]);
			buffer.indent();
			if(settings.isShowHistoricalDataPage()) {
				buffer.append(stringTable[688] + internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_HISTORICAL, stringTable[705])
						+ stringTable[665]);
			}
		} catch (TagException e1) {
			throw e1;
		}
		try {
			buffer.append(new EchoTag(stringTable[718]) .getRepresentation());
			if(settings.isShowHistoricalDataPage()) {
				buffer.append(stringTable[679]);
			}
		} catch (TagException e) {
			throw e;
		}
		buffer.append(stringTable[674]);
		// This extra echo cell, after the link cell, has no counterpart on the search engine page.
		buffer.indent(stringTable[695]
				+ new EchoTag(stringTable[673])
						.getRepresentation() + stringTable[727]);
		buffer.indent(new DefineTag(stringTable[677], stringTable[661]).getRepresentation());
		buffer.indent(new DefineTag(stringTable[734], stringTable[669]).getRepresentation());
		buffer.indent(stringTable[681] + new IfTagImpl(stringTable[703]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ conditionalEcho(stringTable[717])
				+ new ThenTag().getEndRepresentation() +
				new ElseTag().getStartRepresentation()
				+ stringTable[720]
				+ new ElseTag().getEndRepresentation() +
				new IfTagImpl().getEndRepresentation() + stringTable[708]);
		buffer.indent(stringTable[712] + new IfTagImpl(stringTable[699]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ topDelta(stringTable[696])
				+ new ThenTag().getEndRepresentation()
				+ new ElseTag().getStartRepresentation()
				+ stringTable[731]
				+ new ElseTag().getEndRepresentation()
				+ new IfTagImpl().getEndRepresentation()
				+ stringTable[733]);

		buffer.indent(stringTable[728]
				+ new IfTagImpl(stringTable[694]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ buildDeltaTemplate(stringTable[726])
				+ new ThenTag().getEndRepresentation() +
				new ElseTag().getStartRepresentation()
				+ stringTable[672]
				+ new ElseTag().getEndRepresentation() +
				new IfTagImpl().getEndRepresentation() + stringTable[723]);

		buffer.indent(stringTable[666] + new IfTagImpl(stringTable[689]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ stringTable[670] + new EchoTag(stringTable[702])
						.getRepresentation() + stringTable[719]
				+ new EchoTag(stringTable[687], 60).getRepresentation()
				+ stringTable[698] + new ThenTag().getEndRepresentation() +
				new ElseTag().getStartRepresentation()
				+ stringTable[668] + new ElseTag().getEndRepresentation() +
				new IfTagImpl().getEndRepresentation()
				+ stringTable[667]);

		buffer.decreaseIndent();
		buffer.indent(stringTable[736]);

		buffer.indent(forEachHistoryTag.getEndRepresentation());

		buffer.decreaseIndent();
		buffer.indent(stringTable[716]);

		blueTableFooter(buffer);
		shadowTableFooter(buffer);
		buffer.indent(stringTable[692]);
		buffer.indent(stringTable[678]);
		buffer.indent(forEachHistoryTag.getEndRepresentation());
	}

	/**
	 * Returns an IF/THEN/ELSE string without touching any buffer, for callers to splice into a
	 * cell. For a parameter p, when p with the first suffix holds, the THEN branch echoes a shared
	 * variable, a space and p with a second suffix. Otherwise the ELSE branch echoes p with a
	 * third suffix.
	 */
	private String conditionalEcho(String parameter) throws TagException {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(new IfTagImpl(parameter + stringTable[9]).getStartRepresentation());
		strBuf.append(new ThenTag().getStartRepresentation());
		strBuf.append(new EchoTag(stringTable[8]).getRepresentation());
		strBuf.append(" " + new EchoTag(parameter + stringTable[7]).getRepresentation());
		strBuf.append(new ThenTag().getEndRepresentation());
		strBuf.append(new ElseTag().getStartRepresentation());
		strBuf.append(new EchoTag(parameter + stringTable[6]).getRepresentation());
		strBuf.append(new ElseTag().getEndRepresentation());
		strBuf.append(new IfTagImpl().getEndRepresentation());
		return strBuf.toString();
	}


    /**
     * Writes the KEI page: a heading, an ordered table whose rows link to the KEI anchor, and the
     * KEI table. With tabsOnly false, only the plain hint header is written and rows are not
     * wrapped in a condition. With addLinkToKEIPage false, the footer is plain.
     */
    private void appendPageByKeywordSection(TabbedStringBuffer b) throws TagException {
        this.insertHeading(b, new RTReportStringKey(stringTable[424]));
        this.writeOrderedTable(b, this.internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEI, stringTable[425]), stringTable[421], stringTable[423]);
        this.writeKeiPagesTable(b, false, false, stringTable[422]);
    }

    private void appendHistoricalSection(TabbedStringBuffer b) throws TagException {
        this.insertHeading(b, new RTReportStringKey(stringTable[353]));
        b.nextLine();
        // Defined before the ordered table and the loops, so the value covers the whole historical
        // page.
        b.indent((new DefineTag(stringTable[302], stringTable[288])).getRepresentation());
        this.writeOrderedTable(b, this.internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_HISTORICAL, stringTable[259]), stringTable[340], stringTable[382]);
        b.nextLine();

        // This first instance opens the outer loop. forEachTag is then reassigned, so the closing
        // markers at the end come from whichever instance the variable refers to by then.
        ForEachTagImpl forEachTag = new ForEachTagImpl(stringTable[304], stringTable[413]);
        b.indent(forEachTag.getStartRepresentation());
        b.indent(stringTable[264] + this.internalLabel(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_HISTORICAL, stringTable[305]) + stringTable[333]);
        // The inner loop is nested in the outer one. Its body writes a define, an anchor label and
        // a whole table per item.
        forEachTag = new ForEachTagImpl(stringTable[273], stringTable[406]);
        b.indent(forEachTag.getStartRepresentation());
        b.indent((new DefineTag(stringTable[405], stringTable[310])).getRepresentation());
        b.indent(stringTable[342] + this.internalLabel(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_HISTORICAL, stringTable[306]) + stringTable[274]);
        // The table header is inside the inner loop, so every inner item gets its own table. The
        // footer is written before the two loops close.
        this.shadowTableHeader(b);
        this.blueUpTableHeader(b, stringTable[377] + (new EchoTag(stringTable[319])).getRepresentation() + stringTable[385] + (new ReportsCommonsStringKey(stringTable[278])).getString() + stringTable[311] + (new EchoTag(stringTable[351])).getRepresentation() + stringTable[338], RTReportTemplateGeneratorSettings.ANCHOR_PAGE_HISTORICAL);
        b.nextLine();

        // Optional block: a header row of three localized titles, then four blocks. Each block
        // defines a variable, shows a localized label, a cell chosen between conditionalEcho and a
        // fixed fragment, and a cell chosen between an echo and a fixed fragment.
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

        // Unlike the other charts, this XYChartTag gets an extra fragment before the flag, true
        // instead of false, and a title from RankTrackerStringKey.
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

        // Optional block: four localized column titles, then one row per item of a third nested
        // loop.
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
            // forEachTag is reassigned again, so the end markers after this block also come from
            // this instance.
            forEachTag = new ForEachTagImpl(stringTable[379], stringTable[300]);
            b.indent(forEachTag.getStartRepresentation());
            b.indent(stringTable[256]);
            b.increaseIndent();
            // The first four cells use IF/THEN with no ELSE, so a false condition leaves only the
            // fixed fragments around them. Only the last cell has an ELSE fragment.
            b.indent(stringTable[260] + (new IfTagImpl(stringTable[295])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + (new EchoTag(stringTable[328])).getRepresentation() + (new ThenTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[360]);
            b.indent(stringTable[315] + (new IfTagImpl(stringTable[368])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + this.conditionalEcho(stringTable[395]) + (new ThenTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[265]);
            b.indent(stringTable[323] + (new IfTagImpl(stringTable[367])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + topDelta(stringTable[347]) + (new ThenTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[366]);
            b.indent(stringTable[359] + (new IfTagImpl(stringTable[257])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + buildDeltaTemplate(stringTable[254]) + (new ThenTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[387]);
            b.indent(stringTable[339] + (new IfTagImpl(stringTable[332])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + stringTable[325] + (new EchoTag(stringTable[400])).getRepresentation() + stringTable[363] + (new EchoTag(stringTable[262], 60)).getRepresentation() + stringTable[334] + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + stringTable[345] + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[389]);
            b.decreaseIndent();
            b.indent(stringTable[298]);
            b.indent(forEachTag.getEndRepresentation());
            b.decreaseIndent();
            b.indent(stringTable[268]);
        }

        // Footer and end markers are written whatever options are on, so the table and both outer
        // loops close even when all three optional blocks are off.
        this.blueTableFooter(b);
        this.shadowTableFooter(b);
        b.indent(stringTable[416]);
        // Two end markers close, in order, the inner loop and then the outer loop opened at the
        // start of the page.
        b.indent(forEachTag.getEndRepresentation());
        b.indent(stringTable[284]);
        b.indent(forEachTag.getEndRepresentation());
    }

    /**
     * Writes the custom page, reached both from the final page anchor and from index 5. It puts
     * the custom page name between fragments and the afterword text one indent level deeper. It
     * builds no tags, so unlike the other writers it declares no TagException.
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
     * Builds the default delta chain followed by the plain chain, each surrounded by fragments, in
     * a fresh buffer. It returns the text as a string, so nothing reaches the page buffer until a
     * caller splices it into a cell.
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
     * Builds the same kind of string as buildDeltaTemplate, but the second chain uses the
     * prefix-dependent RankTracker values. Public and static, and used by three page writers here.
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

    private static void appendPlainDeltaValues(TabbedStringBuffer docBuf, String variablePrefix) throws TagException {
        // Seven fixed fragments, one for each leaf of the chain that getTopDeltaValues builds.
        getTopDeltaValues(docBuf, variablePrefix, new String[] {stringTable[461], stringTable[457], stringTable[460], stringTable[455], stringTable[459], stringTable[458], stringTable[456]});
    }

    private static void appendRankTrackerDeltaValues(TabbedStringBuffer docBuf, String variablePrefix) throws TagException {
        // In leaf order: a fragment joined to an echo of prefix plus a suffix, two more echoes of
        // prefixed variables, two localized strings, a fixed fragment and a third localized
        // string. Only the first three leaves depend on variablePrefix.
        getTopDeltaValues(docBuf, variablePrefix, new String[] {stringTable[571] + (new EchoTag(variablePrefix + stringTable[569])).getRepresentation(), (new EchoTag(variablePrefix + stringTable[566])).getRepresentation(), (new EchoTag(variablePrefix + stringTable[564])).getRepresentation(), (new RankTrackerStringKey(stringTable[568])).getString(), (new RankTrackerStringKey(stringTable[570])).getString(), stringTable[567], (new RankTrackerStringKey(stringTable[565])).getString()});
    }

    private static void appendDefaultDeltaValues(TabbedStringBuffer docBuf, String variablePrefix) throws TagException {
        // Seven fixed fragments, placed in the chain in array order.
        getTopDeltaValues(docBuf, variablePrefix, new String[] {stringTable[17], stringTable[12], stringTable[11], stringTable[16], stringTable[15], stringTable[13], stringTable[14]});
    }

    /**
     * Appends a nested IF chain that renders exactly one of seven replacements, testing
     * variablePrefix joined to six suffixes. The suffix-3 test splits it. When true, suffix 4
     * picks leaf 0, else suffix 2 picks leaf 1 or 2. When false, suffix 0 picks leaf 3, else
     * suffix 5 picks leaf 4, else suffix 1 picks leaf 5 or 6.
     */
    public static void getTopDeltaValues(TabbedStringBuffer buf, String variablePrefix, String[] replacementArray) throws TagException {
        try {
            buf.append((new IfTagImpl(variablePrefix + stringTable[3])).getStartRepresentation());
            buf.append((new ThenTag()).getStartRepresentation());
            buf.append((new IfTagImpl(variablePrefix + stringTable[4])).getStartRepresentation());
            buf.append((new ThenTag()).getStartRepresentation());
            // replacementArray needs at least seven entries. A shorter array throws
            // ArrayIndexOutOfBoundsException partway, after part of the chain is already in buf,
            // and entries past index 6 are ignored.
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
            // Closes the suffix-4 test, then the THEN of the outer test, before the outer ELSE
            // opens. Dropping any of these markers misnests everything after it.
            buf.append((new ElseTag()).getEndRepresentation());
            buf.append((new IfTagImpl()).getEndRepresentation());
            buf.append((new ThenTag()).getEndRepresentation());
            buf.append((new ElseTag()).getStartRepresentation());
            // Trace: outer test false, suffix-0 test false, suffix-5 test true renders leaf 4
            // only.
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
            // The last eight markers close, innermost first, the suffix-1, suffix-5 and suffix-0
            // tests and then the outer test, each as an ELSE end followed by an IF end.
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

    /**
     * Writes the KEI table: a help header, six column titles, one row per loop item, and a footer.
     * tabsOnly selects the conditional hint header and wraps each row in IF/THEN. addLinkToKEIPage
     * selects a footer linking to the KEI page. The label and links inside rows follow the
     * settings, not these parameters.
     */
    private void writeKeiPagesTable(TabbedStringBuffer buffer, boolean tabsOnly, boolean addLinkToKEIPage, String nameAttributes) throws TagException {
        // Read once, so the header block and the footer block test the same value.
        int flowFlag = AbstractKeyword.flowFlag;
        shadowTableHeader(buffer);
        // a non-zero flow flag writes the fallback header or footer as well
        header: {
            // Trace: tabsOnly true with the flag at zero writes only the conditional hint header.
            // tabsOnly true with a non-zero flag writes that header and then the plain one.
            // tabsOnly false writes only the plain header.
            if (tabsOnly) {
                String tmpHint = stringTable[605] + (new RTReportStringKey(stringTable[614])).getString() + " " + (new EchoTag(stringTable[644])).getRepresentation() + " " + (new RTReportStringKey(stringTable[582])).getString() + stringTable[645] + (new IfTagImpl(stringTable[630])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + stringTable[626] + (new RTReportStringKey(stringTable[574])).getString() + stringTable[576] + (new EchoTag(stringTable[640])).getRepresentation() + stringTable[627] + (new RTReportStringKey(stringTable[619])).getString() + ")" + (new ThenTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation();
                blueHelpTableHeader(buffer, tmpHint, nameAttributes);
                if (flowFlag == 0) {
                    break header;
                }
            }
            String tmpHint = stringTable[604] + (new RTReportStringKey(stringTable[639])).getString() + stringTable[609];
            blueHelpTableHeader(buffer, tmpHint, nameAttributes);
        }

        buffer.indent(stringTable[647]);
        buffer.increaseIndent();
        buffer.indent(stringTable[592]);
        buffer.increaseIndent();
        buffer.indent(stringTable[581] + (new RTReportStringKey(stringTable[597])).getString() + stringTable[628]);
        buffer.indent(stringTable[631] + (new RTReportStringKey(stringTable[594])).getString() + stringTable[591]);
        buffer.indent(stringTable[575]);
        buffer.indent(stringTable[606] + (new RTReportStringKey(stringTable[635])).getString() + stringTable[610]);
        buffer.indent(stringTable[629] + (new RTReportStringKey(stringTable[632])).getString() + stringTable[637]);
        buffer.indent(stringTable[646] + (new RTReportStringKey(stringTable[608])).getString() + stringTable[618]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[623]);
        ForEachTagImpl forEachTag = new ForEachTagImpl(stringTable[598], stringTable[588]);

        buffer.indent(forEachTag.getStartRepresentation());
        buffer.indent(stringTable[648]);
        buffer.increaseIndent();
        // The extra indent level opened here is undone by the decreaseIndent before the THEN and
        // IF end markers, so the guarded row sits one level deeper.
        if (tabsOnly) {
            buffer.indent((new IfTagImpl(stringTable[638])).getStartRepresentation());
            buffer.indent((new ThenTag()).getStartRepresentation());
            buffer.increaseIndent();
        }

        buffer.indent(stringTable[586] + (new EchoTag(stringTable[599])).getRepresentation() + stringTable[622]);
        buffer.indent(stringTable[587]);
        buffer.increaseIndent();
        buffer.indent();
        // When the KEI page is shown, its anchor label is indented onto a line here, and the
        // matching check after the echo writes the closing fragment. Both checks read the same
        // setting.
        if (this.settings.isShowByKEIPage()) {
            buffer.indent(stringTable[602] + this.internalLabel(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEI, stringTable[611]) + stringTable[624]);
        }

        // The keyword page link is controlled by isVisible(2), not a parameter. Its opening and
        // closing fragments are appended around the echo under two reads of that check.
        if (this.settings.isVisible(2)) {
            buffer.append(stringTable[584] + this.internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEYWORD, stringTable[589]) + stringTable[651]);
        }

        buffer.append((new EchoTag(stringTable[642])).getRepresentation());
        if (this.settings.isVisible(2)) {
            buffer.append(stringTable[603]);
        }

        if (this.settings.isShowByKEIPage()) {
            buffer.indent(stringTable[625]);
        }

        buffer.decreaseIndent();
        buffer.indent(stringTable[613]);
        buffer.indent((new DefineTag(stringTable[596], stringTable[621])).getRepresentation());
        buffer.indent(stringTable[616] + (new EchoTag(stringTable[612])).getRepresentation() + stringTable[600]);
        buffer.indent(stringTable[601] + (new EchoTag(stringTable[615])).getRepresentation() + stringTable[579]);
        // When the condition holds, the cell shows localized CommonsStringKey text; otherwise it
        // echoes a value with the true flag.
        buffer.indent(stringTable[649] + (new IfTagImpl(stringTable[636])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + (new CommonsStringKey(stringTable[578])).getString() + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + (new EchoTag(stringTable[583], true)).getRepresentation() + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[643]);
        buffer.indent(stringTable[633] + (new EchoTag(stringTable[620], true)).getRepresentation() + stringTable[593]);
        buffer.indent(stringTable[634] + (new EchoTag(stringTable[607])).getRepresentation() + stringTable[641] + (new EchoTag(stringTable[577])).getRepresentation() + stringTable[650]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[580]);
        if (tabsOnly) {
            buffer.decreaseIndent();
            buffer.indent((new ThenTag()).getEndRepresentation());
            buffer.indent((new IfTagImpl()).getEndRepresentation());
        }

        buffer.indent(forEachTag.getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(stringTable[617]);
        // Trace: addLinkToKEIPage true with the flag at zero writes only the link footer. With a
        // non-zero flag the plain footer follows it. addLinkToKEIPage false writes only the plain
        // footer.
        footer: {
            if (addLinkToKEIPage) {
                blueTableFooter(buffer, stringTable[585], stringTable[573] + this.internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEI) + stringTable[572] + (new RTReportStringKey(stringTable[590])).getString() + stringTable[595]);
                if (flowFlag == 0) {
                    break footer;
                }
            }
            blueTableFooter(buffer);
        }

        shadowTableFooter(buffer);
    }

    /**
     * Writes the search engine table with a help header, six column titles and one row per loop
     * item. addLinkToSEReport selects a footer linking to the search engine page. Row links depend
     * on isShowBySearchEnginePage instead, so writeSearchEngineSection, which passes false, still
     * gets row links when that page is shown.
     */
    private void writeSearchEnginePagesTable(TabbedStringBuffer buffer, boolean addLinkToSEReport, String nameAttributes) throws TagException {
        shadowTableHeader(buffer);
        // The second localized string is extended with a fixed value holding an echo tag
        // representation, so the hint includes a render-time value.
        String tmpHint = stringTable[521] + (new RTReportStringKey(stringTable[516])).getString() + stringTable[500] + (new RTReportStringKey(stringTable[527])).createExtension(new StringKeyStorage.Fixed(stringTable[548], (new EchoTag(stringTable[514])).getRepresentation())).getString() + ")";
        blueHelpTableHeader(buffer, tmpHint, nameAttributes);
        buffer.indent(stringTable[512]);
        buffer.increaseIndent();
        buffer.indent(stringTable[546]);
        buffer.increaseIndent();
        buffer.indent(stringTable[561] + (new RTReportStringKey(stringTable[541])).getString() + stringTable[559]);
        buffer.indent(stringTable[511] + (new RTReportStringKey(stringTable[520])).getString() + stringTable[518]);
        buffer.indent(stringTable[498] + (new RTReportStringKey(stringTable[513])).getString() + stringTable[545]);
        buffer.indent(stringTable[503] + (new RTReportStringKey(stringTable[525])).getString() + stringTable[551]);
        buffer.indent(stringTable[510] + (new RTReportStringKey(stringTable[523])).getString() + " " + (new EchoTag(stringTable[493])).getRepresentation() + stringTable[558]);
        buffer.indent(stringTable[562] + (new RTReportStringKey(stringTable[537])).getString() + stringTable[542]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[553]);
        ForEachTagImpl forEachTag = new ForEachTagImpl(stringTable[524], stringTable[555]);

        label52: {
            buffer.indent(forEachTag.getStartRepresentation());
            buffer.indent(stringTable[533]);
            buffer.increaseIndent();
            buffer.indent(stringTable[506] + (new EchoTag(stringTable[501])).getRepresentation() + stringTable[522]);
            buffer.indent(stringTable[494] + (new EchoTag(stringTable[563])).getRepresentation() + stringTable[528]);
            buffer.indent(stringTable[495]);
            buffer.increaseIndent();
            buffer.indent();
            // The link to the search engine page wraps the echo only when that page is shown. The
            // opening and closing fragments are appended under two separate reads of the switch.
            if (this.settings.isShowBySearchEnginePage()) {
                buffer.append(stringTable[544] + this.internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_SE, stringTable[536]) + stringTable[497]);
            }

            buffer.append((new EchoTag(stringTable[504])).getRepresentation());
            if (this.settings.isShowBySearchEnginePage()) {
                buffer.append(stringTable[543]);
            }

            buffer.decreaseIndent();
            buffer.indent(stringTable[534]);
            buffer.indent(stringTable[505] + (new EchoTag(stringTable[540])).getRepresentation() + stringTable[507]);
            buffer.indent(stringTable[526] + (new EchoTag(stringTable[554])).getRepresentation() + stringTable[556]);
            buffer.indent(stringTable[517] + (new EchoTag(stringTable[529])).getRepresentation() + stringTable[560]);
            buffer.indent(stringTable[549] + (new EchoTag(stringTable[531])).getRepresentation() + stringTable[502]);
            buffer.indent(stringTable[532] + (new EchoTag(stringTable[539])).getRepresentation() + stringTable[552]);
            // Last cell: two echoes separated by a fragment.
            buffer.indent(stringTable[530] + (new EchoTag(stringTable[535])).getRepresentation() + stringTable[508] + (new EchoTag(stringTable[538])).getRepresentation() + stringTable[509]);
            buffer.decreaseIndent();
            buffer.indent(stringTable[496]);
            buffer.indent(forEachTag.getEndRepresentation());
            buffer.decreaseIndent();
            buffer.indent(stringTable[557]);
            if (addLinkToSEReport) {
                // Unlike writeKeiPagesTable, the flow flag is read here, after the link footer is
                // written, not once at the start of the method.
                blueTableFooter(buffer, stringTable[550], stringTable[515] + this.internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_SE) + stringTable[499] + (new RTReportStringKey(stringTable[519])).getString() + stringTable[547]);
                // a non-zero flow flag writes the plain footer as well
                if (AbstractKeyword.flowFlag == 0) {
                    break label52;
                }
            }

            blueTableFooter(buffer);
        }

        shadowTableFooter(buffer);
    }

    /**
     * Writes an ordered table whose rows link, through the prefix URL, to entries on another page.
     * forEachElement chooses which variable each link echoes and which localized name the footer
     * shows. The default pair is used unless forEachElement equals one of two table entries.
     */
    private void writeOrderedTable(TabbedStringBuffer buffer, String prefix, String nameAttributes, String forEachElement) throws TagException {
        shadowTableHeader(buffer);
        String tmpHint = stringTable[491] + (new RTReportStringKey(stringTable[489])).getString() + stringTable[490] + (new RTReportStringKey(stringTable[481])).createExtension(new StringKeyStorage.Fixed(stringTable[466], (new EchoTag(stringTable[487])).getRepresentation())).getString() + ")";
        blueHelpTableHeader(buffer, tmpHint, nameAttributes);
        buffer.indent(stringTable[486]);
        ForEachTagImpl forEach = new ForEachTagImpl(stringTable[463], stringTable[462]);
        buffer.indent(forEach.getStartRepresentation());
        String elementToAdd = stringTable[467];
        String nameText = (new RTReportStringKey(stringTable[479])).getString();
        // A null forEachElement would throw NullPointerException here; every caller here passes a
        // table entry. A match on the first entry changes only the echoed element. A match on the
        // second changes both the element and the footer name, and being checked later it wins if
        // both match.
        if (forEachElement.equals(stringTable[477])) {
            elementToAdd = stringTable[488];
        }

        if (forEachElement.equals(stringTable[469])) {
            elementToAdd = stringTable[470];
            nameText = (new RTReportStringKey(stringTable[475])).getString();
        }

        // Both branches write a link with the same prefix and echoed element. They differ in the
        // surrounding fragments and in the second echo.
        buffer.indent((new IfTagImpl(stringTable[471])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.indent(stringTable[483] + prefix + stringTable[482] + (new EchoTag(elementToAdd)).getRepresentation() + stringTable[476] + (new EchoTag(stringTable[465])).getRepresentation() + stringTable[468]);
        buffer.append((new ThenTag()).getEndRepresentation());
        buffer.append((new ElseTag()).getStartRepresentation());
        buffer.indent(stringTable[480] + prefix + stringTable[485] + (new EchoTag(elementToAdd)).getRepresentation() + stringTable[473] + (new EchoTag(stringTable[474])).getRepresentation() + stringTable[464]);
        buffer.append((new ElseTag()).getEndRepresentation());
        buffer.append((new IfTagImpl()).getEndRepresentation());
        buffer.indent(forEach.getEndRepresentation());
        buffer.indent(stringTable[492]);
        // The footer text is nameText between two fragments, so it names whichever element was
        // chosen above.
        blueTableFooter(buffer, stringTable[478], stringTable[472] + nameText + stringTable[484]);
        shadowTableFooter(buffer);
    }
}
