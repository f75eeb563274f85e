package com.calnobex.ranktracker.data;
import com.calnobex.commons.application.modules.dynatags.ElseTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.ThenTag;
import com.calnobex.commons.application.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.application.modules.report.util.ShadowTableTemplateGenerator;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.ranktracker.util.RTReportStringKey;

/**
 * Builds report page templates as text. Literal markup is mixed with dynamic-tag representations
 * (loops, conditions, echoes) that are evaluated later. Every table opens with shadowTableHeader
 * and closes with shadowTableFooter, so they stay balanced.
 */
public class RTTemplateGenerator extends ShadowTableTemplateGenerator {
    private RTReportTemplateGeneratorSettings settings;
    private static final String[] stringTable;

    /**
     * Writes the KEI pages table. With tabsOnly, each loop row is wrapped in an If/Then block and
     * the header hint gains a conditional part. addLinkToKEIPage adds a footer link to the KEI
     * page anchor.
     */
    private void writeKeiPagesTable(TabbedStringBuffer buffer, boolean tabsOnly, boolean addLinkToKEIPage, String nameAttributes) throws TagException {
        // Read once so that the header and footer blocks below follow the same value.
        int flowFlag = AbstractKeyword.flowFlag;
        shadowTableHeader(buffer);
        // a non-zero flow flag writes the fallback header or footer as well
        header: {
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
        // This instance is kept so the matching end tag can be written after the rows.
        ForEachTagImpl forEachTag = new ForEachTagImpl(stringTable[598], stringTable[588]);

        buffer.indent(forEachTag.getStartRepresentation());
        buffer.indent(stringTable[648]);
        buffer.increaseIndent();
        // The If and Then opened here are closed after the row under the same tabsOnly test.
        // Changing one guard without the other leaves the tags and the indentation unbalanced.
        if (tabsOnly) {
            buffer.indent((new IfTagImpl(stringTable[638])).getStartRepresentation());
            buffer.indent((new ThenTag()).getStartRepresentation());
            buffer.increaseIndent();
        }

        buffer.indent(stringTable[586] + (new EchoTag(stringTable[599])).getRepresentation() + stringTable[622]);
        buffer.indent(stringTable[587]);
        buffer.increaseIndent();
        // Starts a fresh indented line. The appends that follow stay on it, so the optional link
        // surrounds the echoed value on a single line.
        buffer.indent();
        // The closing piece of this link is written below under the same isShowByKEIPage test. The
        // two tests must stay identical.
        if (this.settings.isShowByKEIPage()) {
            buffer.indent(stringTable[602] + this.internalLabel(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEI, stringTable[611]) + stringTable[624]);
        }

        // Paired with the isVisible(2) test below that writes the closing piece. Both must use the
        // same argument.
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
        // Inline If/Then/Else: a fixed localized string when the condition holds, otherwise an
        // echoed value. Each start representation must be followed by its matching end in this
        // nesting order.
        buffer.indent(stringTable[649] + (new IfTagImpl(stringTable[636])).getStartRepresentation() + (new ThenTag()).getStartRepresentation() + (new CommonsStringKey(stringTable[578])).getString() + (new ThenTag()).getEndRepresentation() + (new ElseTag()).getStartRepresentation() + (new EchoTag(stringTable[583], true)).getRepresentation() + (new ElseTag()).getEndRepresentation() + (new IfTagImpl()).getEndRepresentation() + stringTable[643]);
        buffer.indent(stringTable[633] + (new EchoTag(stringTable[620], true)).getRepresentation() + stringTable[593]);
        buffer.indent(stringTable[634] + (new EchoTag(stringTable[607])).getRepresentation() + stringTable[641] + (new EchoTag(stringTable[577])).getRepresentation() + stringTable[650]);
        buffer.decreaseIndent();
        buffer.indent(stringTable[580]);
        // Removes the extra indent added with the If/Then before closing those two tags, innermost
        // first.
        if (tabsOnly) {
            buffer.decreaseIndent();
            buffer.indent((new ThenTag()).getEndRepresentation());
            buffer.indent((new IfTagImpl()).getEndRepresentation());
        }

        buffer.indent(forEachTag.getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(stringTable[617]);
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
     * Writes the search-engine pages table. addLinkToSEReport adds a footer link to the
     * search-engine page anchor.
     */
    private void writeSearchEnginePagesTable(TabbedStringBuffer buffer, boolean addLinkToSEReport, String nameAttributes) throws TagException {
        shadowTableHeader(buffer);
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
        // Kept so the same instance supplies the end tag after the row.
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
            // The closing piece of this link is appended below under the same
            // isShowBySearchEnginePage test, so the output stays balanced only while both tests
            // match.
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
            buffer.indent(stringTable[530] + (new EchoTag(stringTable[535])).getRepresentation() + stringTable[508] + (new EchoTag(stringTable[538])).getRepresentation() + stringTable[509]);
            buffer.decreaseIndent();
            buffer.indent(stringTable[496]);
            buffer.indent(forEachTag.getEndRepresentation());
            buffer.decreaseIndent();
            buffer.indent(stringTable[557]);
            if (addLinkToSEReport) {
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
     * Writes a looped table. forEachElement selects which value each row echoes and which label
     * the footer shows. forEachElement must not be null, because equals is called on it.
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
        // The next check runs after this one. If it matches, it replaces elementToAdd and also the
        // footer name text. When neither matches, the defaults set above are used.
        if (forEachElement.equals(stringTable[477])) {
            elementToAdd = stringTable[488];
        }

        if (forEachElement.equals(stringTable[469])) {
            elementToAdd = stringTable[470];
            nameText = (new RTReportStringKey(stringTable[475])).getString();
        }

        buffer.indent((new IfTagImpl(stringTable[471])).getStartRepresentation());
        // The Then and Else boundaries are appended onto the current line. Each branch's row goes
        // on its own indented line between them, and the ends must close Then, Else, then If in
        // this order.
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.indent(stringTable[483] + prefix + stringTable[482] + (new EchoTag(elementToAdd)).getRepresentation() + stringTable[476] + (new EchoTag(stringTable[465])).getRepresentation() + stringTable[468]);
        buffer.append((new ThenTag()).getEndRepresentation());
        buffer.append((new ElseTag()).getStartRepresentation());
        buffer.indent(stringTable[480] + prefix + stringTable[485] + (new EchoTag(elementToAdd)).getRepresentation() + stringTable[473] + (new EchoTag(stringTable[474])).getRepresentation() + stringTable[464]);
        buffer.append((new ElseTag()).getEndRepresentation());
        buffer.append((new IfTagImpl()).getEndRepresentation());
        buffer.indent(forEach.getEndRepresentation());
        buffer.indent(stringTable[492]);
        // The footer label is nameText, which was chosen from forEachElement above.
        blueTableFooter(buffer, stringTable[478], stringTable[472] + nameText + stringTable[484]);
        shadowTableFooter(buffer);
    }
}
