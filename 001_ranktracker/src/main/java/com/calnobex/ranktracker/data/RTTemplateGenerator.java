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
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.ranktracker.util.RTReportStringKey;

public class RTTemplateGenerator extends ShadowTableTemplateGenerator {

    private static final String[] stringTable;
    private RTReportTemplateGeneratorSettings settings;

    public RTTemplateGenerator(RTReportTemplateGeneratorSettings reportsTemplateGeneratorSettings) {
        // The same settings object goes to the superclass and is also kept here with its RT type,
        // so getReportTitleText and getForewordText can be called on it.
        super(reportsTemplateGeneratorSettings, stringTable[10], true);
        this.settings = reportsTemplateGeneratorSettings;
    }

    /**
     * Writes nothing, so this generator adds no style definitions of its own.
     */
    @Override
    protected void defineStyles(TabbedStringBuffer tabbedstringbuffer) {

    }

    @Override
    protected void defineCustomVariables(TabbedStringBuffer tabbedstringbuffer) throws TagException {
        tabbedstringbuffer.indent(new DefineTag(stringTable[1049], stringTable[1056]).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1051], stringTable[1055]).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1053], stringTable[1046]).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1060], stringTable[1059]).getRepresentation());
        // Integer.toString gives "2147483647" here, then "-2147483646", "-2147483647" and
        // "-2147483648" (0x80000000 is Integer.MIN_VALUE) on the next three lines, so the four
        // values are distinct.
        tabbedstringbuffer.indent(new DefineTag(stringTable[1058], Integer.toString(2147483647)).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1061], Integer.toString(-2147483646)).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1048], Integer.toString(-2147483647)).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1052], Integer.toString(0x80000000)).getRepresentation());
        tabbedstringbuffer.indent(new DefineTag(stringTable[1057], stringTable[1054]).getRepresentation());
        // The localized text is wrapped in single quotes without escaping, so a quote inside the
        // translation is copied into the definition unchanged.
        tabbedstringbuffer.indent(new DefineTag(stringTable[1047], "'" + (new TemplateStringKey(stringTable[1050])).getString() + "'").getRepresentation());
    }

    @Override
    protected void getHeaderText(TabbedStringBuffer tabbedstringbuffer) throws TagException {
        tabbedstringbuffer.indent(stringTable[441] +
                (new EchoTag(stringTable[440])).getRepresentation() +
                stringTable[439] +
                (new EchoTag(stringTable[452])).getRepresentation() +
                stringTable[450]);
        // The report title is inserted as is, with no escaping.
        tabbedstringbuffer.indent(stringTable[454] + settings.getReportTitleText() + stringTable[451]);
        tabbedstringbuffer.indent(stringTable[434] + (new ReportsCommonsStringKey(stringTable[426])).getString() + stringTable[427] + (new EchoTag(stringTable[442])).getRepresentation() + stringTable[437]);
        tabbedstringbuffer.indent(stringTable[453] + (new RTReportStringKey(stringTable[443])).getString() + stringTable[444] + (new RTReportStringKey(stringTable[438])).getString() + " " + (new EchoTag(stringTable[436])).getRepresentation() + " " + (new RTReportStringKey(stringTable[449])).getString() + stringTable[445] + (new RTReportStringKey(stringTable[428])).getString() + stringTable[446]);
        // The current language ID is concatenated into the echo expression, which fixes the locale
        // into the template text when the template is generated.
        tabbedstringbuffer.indent(stringTable[430] + (new RTReportStringKey(stringTable[448])).getString() + stringTable[433] + (new EchoTag(stringTable[447] + Localizations.getCurrent().getLanguage().getID() + stringTable[432])).getRepresentation() + stringTable[429] + (new RTReportStringKey(stringTable[435])).getString() + stringTable[431]);
    }

    @Override
    protected void getFooterText(TabbedStringBuffer tabbedstringbuffer, String s) throws TagException {
        tabbedstringbuffer.indent((new ReportsCommonsStringKey(stringTable[20])).getString() + " " + (new EchoTag(stringTable[26])).getRepresentation() + " " + (new ReportsCommonsStringKey(stringTable[27])).getString() + stringTable[18] + (new EchoTag(stringTable[22])).getRepresentation() + stringTable[24] + (new EchoTag(stringTable[30])).getRepresentation() + stringTable[28]);
        // s is concatenated verbatim; a null s would appear as the text "null" through Java string
        // concatenation.
        tabbedstringbuffer.indent((new ReportsCommonsStringKey(stringTable[21])).getString() + " " + stringTable[23] + (new ProjectStringKey(stringTable[25])).getString() + stringTable[29] + s + stringTable[19]);
    }

    @Override
    protected void includePage(TabbedStringBuffer tabbedstringbuffer, ReportTemplateGenerator.PageSettings pagesettings) throws TagException {
        // The flag is read once per call, so every case sees the same value; when it is zero, each
        // case writes exactly one section and returns.
        int busy = AbstractKeyword.controlFlag;
        // Anchors are checked before the index switch, so a page with the competitor-summary
        // anchor goes to writeCompetitorSummary whatever its real index is.
        if (pagesettings.getPageDescription().getPageAnchor() == RTCompetitorsReportTemplateGeneratorSettings.ANCHOR_COMP_SUMMARY) {
            writeCompetitorSummary(tabbedstringbuffer);
            return;
        }

        // appendCustomPageSection is reached two ways: here by the final-page anchor, and in the
        // switch by real index 5.
        if (pagesettings.getPageDescription().getPageAnchor() == ReportTemplateGeneratorSettings.ANCHOR_PAGE_FINAL) {
            appendCustomPageSection(tabbedstringbuffer);
            return;
        }

        // a non-zero flag lets each page fall through to the next one
        switch (pagesettings.getPageRealIndex()) {
            // Real indices 0 to 5 select body, search engine, keyword, page-by-keyword, historical
            // and custom sections; any other index reaches default and throws
            // UnsupportedOperationException.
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
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Writes the competitor summary page: the foreword, then four headed sections with shadow
     * tables. The last two sections repeat a full table for each item of an outer loop.
     */
    private void writeCompetitorSummary(TabbedStringBuffer buffer) throws TagException {
        buffer.indent(stringTable[859]);
        buffer.increaseIndent();
        // The foreword text is inserted verbatim.
        buffer.indent(settings.getForewordText());
        buffer.indent(stringTable[830]);

        insertHeading(buffer, new RTReportStringKey(stringTable[991]));

        buffer.indent(stringTable[883]);
        buffer.indent((new RTReportStringKey(stringTable[1029])).getString());
        buffer.indent(stringTable[958]);
        // The echo tags are passed as format arguments, so they end up inside the localized
        // sentence, and the translation decides where they appear.
        buffer.indent((new RTReportStringKey(stringTable[940])).getString(new Object[]{(new EchoTag(stringTable[825])).getRepresentation(), (new EchoTag(stringTable[947])).getRepresentation()}));
        buffer.indent(stringTable[990]);
        buffer.indent((new RTReportStringKey(stringTable[993])).getString(new Object[]{(new EchoTag(stringTable[822])).getRepresentation(), (new EchoTag(stringTable[1037])).getRepresentation()}));
        buffer.indent(stringTable[892]);
        buffer.nextLine();

        shadowTableHeader(buffer);
        this.blueTableHeader(buffer, stringTable[814] + (new RTReportStringKey(stringTable[876])).getString() + stringTable[877], "");
        buffer.indent(stringTable[946]);
        buffer.increaseIndent();
        buffer.indent(stringTable[893]);
        buffer.increaseIndent();
        // Chart title and axis label are built from localized text without escaping, so a quote in
        // a translation reaches the chart arguments unchanged.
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
        // Emitted before the loop start, so this definition appears once and comes before all
        // iterations in the output.
        buffer.indent((new DefineTag(stringTable[910], stringTable[887])).getRepresentation());
        // Loop start and end tags are written separately, so each getStartRepresentation needs
        // exactly one later getEndRepresentation, with inner loops closed before outer ones.
        buffer.indent((new ForEachTagImpl(stringTable[975], stringTable[912])).getStartRepresentation());
        buffer.indent(stringTable[897]);
        buffer.increaseIndent();
        buffer.indent(stringTable[833]);
        // The Then block opens and closes inside the If, and the If end comes last; swapping the
        // two end lines would break the nesting.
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
        // Defined before shadowTableHeader, so it precedes the table and its loop in the output.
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

        // The heading text carries an echo tag, so part of the heading is filled in when the
        // template is rendered.
        insertHeading(buffer, (new RTReportStringKey(stringTable[860])).getString(new Object[]{(new EchoTag(stringTable[808])).getRepresentation()}));
        buffer.indent(stringTable[810]);
        // Written once, before the outer loop starts, not once per iteration.
        buffer.indent((new DefineTag(stringTable[951], stringTable[885])).getRepresentation());
        buffer.indent((new RTReportStringKey(stringTable[1035])).getString(new Object[]{(new EchoTag(stringTable[1023])).getRepresentation(), (new EchoTag(stringTable[809])).getRepresentation()}));
        buffer.indent(stringTable[1031]);
        // Also emitted ahead of the outer loop, so it appears once rather than once per table.
        buffer.indent((new DefineTag(stringTable[834], stringTable[905])).getRepresentation());
        // This loop stays open through the whole shadow table below, and its end tag comes after
        // shadowTableFooter, so each iteration emits one complete table.
        buffer.indent((new ForEachTagImpl(stringTable[862], stringTable[1039])).getStartRepresentation());
        shadowTableHeader(buffer, 687);
        blueTableHeader(buffer, (new RTReportStringKey(stringTable[1033])).getString(new Object[]{(new EchoTag(stringTable[943])).getRepresentation(), (new EchoTag(stringTable[923])).getRepresentation()}), "");
        buffer.indent(stringTable[966]);
        buffer.indent(stringTable[873]);
        buffer.increaseIndent();
        buffer.indent(stringTable[831] + (new RTReportStringKey(stringTable[841])).getString() + stringTable[884]);
        buffer.indent(stringTable[998] + (new RTReportStringKey(stringTable[909])).getString() + stringTable[915]);
        buffer.indent(stringTable[979] + (new RTReportStringKey(stringTable[1010])).getString() + stringTable[1026]);
        buffer.indent(stringTable[846] + (new RTReportStringKey(stringTable[886])).getString() + " " + (new EchoTag(stringTable[938])).getRepresentation() + stringTable[996]);
        buffer.indent(stringTable[1027] + (new RTReportStringKey(stringTable[971])).getString() + stringTable[972]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[924]);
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

        // Closes the loop opened before shadowTableHeader; placing this above the footer would
        // split every table across the loop boundary.
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());

        insertHeading(buffer, new RTReportStringKey(stringTable[994]));
        buffer.indent(stringTable[857]);
        buffer.indent((new RTReportStringKey(stringTable[921])).getString());
        buffer.indent(stringTable[1015]);
        // Same pattern as the previous section: one full table per iteration, with the loop end
        // written after shadowTableFooter.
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
        // The whole conditional sits on one cell line: the then-branch value goes through
        // formatCellValue, while the else-branch is a fixed fragment.
        buffer.indent(stringTable[977] + (new IfTagImpl(stringTable[835])).getStartRepresentation() + (new ThenTag()).getStartRepresentation()
                + formatCellValue(stringTable[832]) + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + stringTable[811]
                + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[1019]);
        // The language ID of the current localization is built into the echo expression for this
        // cell.
        buffer.indent(stringTable[952]
                + (new EchoTag(stringTable[974]
                        + Localizations.getCurrent().getLanguage().getID()
                        + stringTable[976], true)).getRepresentation()
                + stringTable[868]);
        // The else-branch echo embeds the current language ID, so the fallback text for this cell
        // depends on the locale in use at generation.
        buffer.indent(stringTable[988] + (new IfTagImpl(stringTable[964])).getStartRepresentation() + (new ThenTag()).getStartRepresentation()
                + formatCellValue(stringTable[1018]) + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation()
                + (new EchoTag(stringTable[864] + Localizations.getCurrent().getLanguage().getID() + stringTable[1043])).getRepresentation()
                + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[1041]);
        // Like the cell above, this echo expression includes the current language ID.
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

        // Ends the per-item table loop of the last section.
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        // Pairs with the increaseIndent made right after the opening fragment of this method.
        buffer.decreaseIndent();
    }
}
