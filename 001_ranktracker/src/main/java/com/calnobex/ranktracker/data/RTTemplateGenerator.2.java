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
import com.calnobex.commons.application.modules.report.util.ShadowTableTemplateGenerator;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.ranktracker.util.RTReportStringKey;

// Builds the report body and the search engine and keyword sections of the report template.
public class RTTemplateGenerator extends ShadowTableTemplateGenerator {

	private RTReportTemplateGeneratorSettings settings;

	// Template text fragments used to assemble the report markup
	private static final String[] STRINGS;

	/**
	 * Writes the report body in order: the foreword, a chart table, a help table, the search
	 * engine pages table, a per-engine table and the KEI pages table. Every increaseIndent is
	 * matched by a decreaseIndent within this method, so the buffer ends at the depth it started.
	 */
	private void writeReportBody(TabbedStringBuffer buffer) throws TagException {
		buffer.indent(STRINGS[185]);
		buffer.increaseIndent();
		buffer.indent(settings.getForewordText());

		buffer.indent(STRINGS[219] +
				new RTReportStringKey(STRINGS[146]).getString()
				+ STRINGS[138]);
		buffer.decreaseIndent();

		buffer.indent(STRINGS[222]);
		buffer.nextLine();
		shadowTableHeader(buffer);
		blueHelpTableHeader(buffer, STRINGS[109]
				+ new RTReportStringKey(STRINGS[243]).getString()
				+ STRINGS[189], STRINGS[81]);
		buffer.indent(STRINGS[113]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[242]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[202] +
				new XYChartTag("'" + new RTReportStringKey(STRINGS[206]).getString() + STRINGS[162], "'"
						+ new AdvTemplateStringKey(STRINGS[172]).getString() + "'",
						680, 178,
						STRINGS[105], false, new String[]{STRINGS[137]}).getRepresentation()
				+ STRINGS[43]);
		buffer.decreaseIndent();

		buffer.indent(STRINGS[111]);
		buffer.decreaseIndent();
		buffer.indent(STRINGS[123]);
		blueTableFooter(buffer,
				STRINGS[122],
				STRINGS[233]
						+ reportColorScheme.getSubTableHeaderTextColor()
						+ STRINGS[108]
						+ new RTReportStringKey(STRINGS[89]).getString()
						+ STRINGS[132]
						+ new EchoTag(STRINGS[92]).getRepresentation()
						+ STRINGS[201] + new RTReportStringKey(STRINGS[73]).getString() + " "
						+ new EchoTag(STRINGS[204]).getRepresentation()
						+ STRINGS[220]
						+ new EchoTag(STRINGS[149]).getRepresentation()
						+ STRINGS[207], 45);

		shadowTableFooter(buffer);

		buffer.indent(STRINGS[187]);

		shadowTableHeader(buffer);
		blueHelpTableHeader(buffer, STRINGS[82]
				+ new RTReportStringKey(STRINGS[72]).getString()
				+ STRINGS[100]
				+ new RTReportStringKey(STRINGS[235]).getString()
				+ STRINGS[69]
				+ new EchoTag(STRINGS[68]).getRepresentation()
				+ STRINGS[230] + new RTReportStringKey(STRINGS[60]).getString()
				+ STRINGS[126] + new EchoTag(STRINGS[127]).getRepresentation()
				+ STRINGS[159] + new RTReportStringKey(STRINGS[224]).getString()
				+ ")", STRINGS[231]);

		buffer.indent(STRINGS[59]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[171]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[147] + new RTReportStringKey(STRINGS[103]).getString() + STRINGS[234]);
		buffer.indent(STRINGS[241] + new RTReportStringKey(STRINGS[71]).getString() + STRINGS[63]);
		buffer.decreaseIndent();
		buffer.indent(STRINGS[248]);
		buffer.indent(STRINGS[52]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[106] +
				new RTReportStringKey(STRINGS[39]).getString() +
				STRINGS[191]);
		buffer.indent(STRINGS[183] +
				new EchoTag(STRINGS[79]).getRepresentation() + STRINGS[80]);
		buffer.indent(STRINGS[38]);
		buffer.indent(STRINGS[112] +
				new RTReportStringKey(STRINGS[70]).getString() +
				STRINGS[67]);
		buffer.indent(STRINGS[247] +
				new EchoTag(STRINGS[78]).getRepresentation() + STRINGS[192]);
		buffer.indent(STRINGS[140]);
		buffer.decreaseIndent();
		buffer.indent(STRINGS[85]);

		buffer.indent(STRINGS[228]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[215] +
				new RTReportStringKey(STRINGS[131]).getString() +
				STRINGS[84]);
		buffer.indent(STRINGS[96] +
				new EchoTag(STRINGS[205]).getRepresentation() + STRINGS[253]);
		buffer.indent(STRINGS[46]);
		buffer.indent(STRINGS[87] +
				new RTReportStringKey(STRINGS[116]).getString() +
				STRINGS[168]);
		buffer.indent(STRINGS[229] +
				new EchoTag(STRINGS[45]).getRepresentation() + STRINGS[37]);
		buffer.indent(STRINGS[91]);
		buffer.decreaseIndent();
		buffer.indent(STRINGS[216]);

		buffer.indent(STRINGS[174]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[48] +
				new RTReportStringKey(STRINGS[135]).getString() +
				STRINGS[90]);
		buffer.indent(STRINGS[238] +
				new EchoTag(STRINGS[244]).getRepresentation() + STRINGS[104]);
		buffer.indent(STRINGS[114]);
		buffer.indent(STRINGS[110] +
				new RTReportStringKey(STRINGS[176]).getString() +
				STRINGS[173]);
		buffer.indent(STRINGS[237] +
				new EchoTag(STRINGS[139]).getRepresentation() + STRINGS[93]);
		buffer.indent(STRINGS[211]);
		buffer.decreaseIndent();
		buffer.indent(STRINGS[175]);

		buffer.indent(STRINGS[181]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[177] +
				new RTReportStringKey(STRINGS[208]).getString() + " "
				+ new EchoTag(STRINGS[169]).getRepresentation()
				+ STRINGS[212]);
		buffer.indent(STRINGS[97] +
				new EchoTag(STRINGS[136]).getRepresentation() + STRINGS[213]);
		buffer.indent(STRINGS[178]);
		buffer.indent(STRINGS[118] +
				new RTReportStringKey(STRINGS[194]).getString() + " "
				+ new EchoTag(STRINGS[190]).getRepresentation()
				+ STRINGS[163]);
		buffer.indent(STRINGS[236] +
				new EchoTag(STRINGS[155]).getRepresentation() + STRINGS[142]);
		buffer.indent(STRINGS[249]);
		buffer.decreaseIndent();
		buffer.indent(STRINGS[95]);

		buffer.indent(STRINGS[246]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[119] +
				new RTReportStringKey(STRINGS[180]).getString() + " "
				+ new EchoTag(STRINGS[145]).getRepresentation()
				+ STRINGS[200]);
		buffer.indent(STRINGS[188] +
				new EchoTag(STRINGS[36]).getRepresentation() + STRINGS[54]);
		buffer.indent(STRINGS[125]);
		buffer.indent(STRINGS[156] +
				new RTReportStringKey(STRINGS[153]).getString() + " "
				+ new EchoTag(STRINGS[170]).getRepresentation()
				+ STRINGS[53]);
		buffer.indent(STRINGS[35] +
				new EchoTag(STRINGS[64]).getRepresentation() + STRINGS[130]);
		buffer.indent(STRINGS[47]);
		buffer.decreaseIndent();
		buffer.indent(STRINGS[86]);
		buffer.decreaseIndent();
		buffer.indent(STRINGS[161]);
		blueTableFooter(buffer);
		shadowTableFooter(buffer);

		buffer.indent(STRINGS[128]);
		// Here the second argument follows the search-engine-page setting. The search engine
		// section passes false for the same table.
		writeSearchEnginePagesTable(buffer, settings
				.isShowBySearchEnginePage(), STRINGS[166]);
		buffer.indent(STRINGS[164]);

		// Written before the table header and loop, so every later use in the template comes after
		// the definition.
		buffer.indent(new DefineTag(STRINGS[102], STRINGS[186]).getRepresentation());
		buffer.nextLine();

		shadowTableHeader(buffer);
		// The title string carries its own If/Then pair. Both parts are closed inside the same
		// string, Then before If.
		blueHelpTableHeader(
				buffer,
				STRINGS[158]
						+ new RTReportStringKey(STRINGS[210])
								.getString()
						+ " "
						+ new EchoTag(STRINGS[56])
								.getRepresentation()
						+ " "
						+ new RTReportStringKey(STRINGS[214]).getString()
						+ STRINGS[184]
						+ new IfTagImpl(STRINGS[99]).getStartRepresentation()
						+ new ThenTag().getStartRepresentation()
						+ STRINGS[157]
						+ new RTReportStringKey(STRINGS[226])
								.getString()
						+ STRINGS[129]
						+ new EchoTag(
							STRINGS[120])
						.getRepresentation()
						+ STRINGS[74]
						+ new RTReportStringKey(STRINGS[77]).getString()
						+ ")"
						+ new ThenTag().getEndRepresentation()
						+ new IfTagImpl().getEndRepresentation(),
				STRINGS[61]);
		buffer.indent(STRINGS[51]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[196]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[98]
				+ new RTReportStringKey(STRINGS[148])
						.getString()
				+ STRINGS[115]);
		buffer.indent(STRINGS[195]
				+ new RTReportStringKey(STRINGS[88])
						.getString()
				+ STRINGS[154]);
		buffer.indent(STRINGS[217]
				+ new RTReportStringKey(STRINGS[182])
						.getString()
				+ STRINGS[34]);
		buffer.indent(STRINGS[76]
				+ new RTReportStringKey(STRINGS[223])
						.getString()
				+ STRINGS[75]);
		buffer.indent(STRINGS[232]
				+ new RTReportStringKey(STRINGS[101])
						.getString()
				+ " " + new EchoTag(STRINGS[121]).getRepresentation()
				+ STRINGS[203]);
		buffer.indent(STRINGS[50]
				+ new RTReportStringKey(STRINGS[83])
						.getString()
				+ STRINGS[57]);
		buffer.decreaseIndent();
		buffer.indent(STRINGS[245]);
		// Kept in a variable so the loop's start and end markers come from the same instance. Its
		// end is written only after the Then and If inside it have closed, so the tags stay
		// nested.
		ForEachTagImpl forEachSearchEnginesTag = new ForEachTagImpl(STRINGS[165], STRINGS[134]);

		try {
			buffer.indent(forEachSearchEnginesTag.getStartRepresentation());
			buffer.indent(new IfTagImpl(STRINGS[199]).getStartRepresentation());
			buffer.indent(new ThenTag().getStartRepresentation());
			// The indent levels raised here and just below are only lowered in the third try
			// block, after the row cells. All three blocks share one buffer depth, so they must
			// stay in this order.
			buffer.increaseIndent();
			buffer.indent(STRINGS[151]);
			buffer.increaseIndent();
			buffer.indent(STRINGS[117] + new EchoTag(STRINGS[167]).getRepresentation() + STRINGS[41]);
			buffer.indent(STRINGS[150]);
			// An empty indent starts a fresh line at the current depth, and the optional
			// internalURL prefix, the echoed value and the optional suffix are then appended to
			// that same line. The prefix here and the suffix in the next block both test
			// isShowByKeywordPage, so they appear together or not at all. Changing one condition
			// without the other leaves the markup unbalanced.
			buffer.indent();
			if(settings.isShowByKeywordPage()) {
				buffer.append(STRINGS[133] + internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEYWORD, STRINGS[221])
						+ STRINGS[251]);
			}
		} catch (TagException e1) {
			throw e1;
		}
		try {
			buffer.append(new EchoTag(STRINGS[179]).getRepresentation());
			if(settings.isShowByKeywordPage()) {
				buffer.append(STRINGS[250]);
			}
		} catch (TagException e1) {
			throw e1;
		}

		try {
			buffer.indent(STRINGS[58]);
			buffer.indent(STRINGS[40]
					+ new EchoTag(STRINGS[240])
							.getRepresentation()
					+ STRINGS[141]);
			buffer.indent(STRINGS[143]
					+ new EchoTag(STRINGS[239])
							.getRepresentation()
					+ STRINGS[252]);
			buffer.indent(STRINGS[160]
					+ new EchoTag(STRINGS[44])
							.getRepresentation()
					+ STRINGS[62]);
			buffer.indent(STRINGS[218]
					+ new EchoTag(STRINGS[49])
							.getRepresentation()
					+ STRINGS[197]);
			buffer.indent(STRINGS[66]
					+ new EchoTag(STRINGS[198]).getRepresentation()
					+ STRINGS[65]
					+ new EchoTag(STRINGS[55]).getRepresentation()
					+ STRINGS[144]);
			buffer.decreaseIndent();
			buffer.indent(STRINGS[225]);
			buffer.decreaseIndent();
			// Tags close in the reverse of their opening order: Then, then If, then the search
			// engine loop.
			buffer.indent(new ThenTag().getEndRepresentation());
			buffer.indent(new IfTagImpl().getEndRepresentation());
			buffer.indent(forEachSearchEnginesTag.getEndRepresentation());

			buffer.decreaseIndent();
			buffer.indent(STRINGS[42]);
			// With the keyword page switched on, the footer gets a link to its anchor. Otherwise a
			// plain footer is written, so no link to that anchor appears.
			if(settings.isShowByKeywordPage()) {
				blueTableFooter(buffer, STRINGS[107],
						STRINGS[94] + internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEYWORD) + STRINGS[193]
						+ new RTReportStringKey(STRINGS[227]).getString() + STRINGS[124]);
			} else {
				blueTableFooter(buffer);
			}
		} catch (TagException e1) {
			throw e1;
		}
		shadowTableFooter(buffer);
		buffer.indent(STRINGS[152]);
		writeKeiPagesTable(buffer, true,
				settings.isShowByKEIPage(), STRINGS[209]);
		buffer.nextLine();

	}

	/**
	 * Writes a heading and the pages table with the flag off. Then, for each engine, it writes an
	 * anchored table whose header takes ANCHOR_PAGE_BY_SE and whose rows come from the history
	 * loop. Indent changes are balanced within the method.
	 */
	private void writeSearchEngineSection(TabbedStringBuffer buffer) throws TagException {

		insertHeading(buffer, new RTReportStringKey(STRINGS[791]) );

		writeSearchEnginePagesTable(buffer, false, STRINGS[790]);
		buffer.indent(STRINGS[786]);
		buffer.indent(new ForEachTagImpl(STRINGS[785], STRINGS[770]).getStartRepresentation());

		buffer.indent(STRINGS[800] + internalLabel(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_SE, STRINGS[741]) + STRINGS[783]);
		shadowTableHeader(buffer);
		blueUpTableHeader(buffer, STRINGS[754] + new EchoTag(STRINGS[764]) .getRepresentation() + STRINGS[778],
				RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_SE);
		buffer.indent(STRINGS[755]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[773]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[774]
				+ new RTReportStringKey(STRINGS[737])
						.getString() + STRINGS[804]);
		buffer.indent(   STRINGS[807]
				+ new RTReportStringKey(STRINGS[751])
						.getString() + STRINGS[762]);
		buffer.indent(   STRINGS[798]
				+ new RTReportStringKey(STRINGS[763])
						.getString() + STRINGS[788]);
		buffer.indent(   STRINGS[746]
				+ new RTReportStringKey(STRINGS[776])
						.getString() + STRINGS[792]);
		buffer.decreaseIndent();
		buffer.indent(STRINGS[797]);
		// Kept in a variable so its start and end markers come from one instance.
		ForEachTagImpl forEachHistoryTag = new ForEachTagImpl(STRINGS[760], STRINGS[771]);
		try {
			buffer.indent(forEachHistoryTag.getStartRepresentation());
			buffer.indent(STRINGS[758]);
			buffer.increaseIndent();
			buffer.indent(STRINGS[768]
					+ new EchoTag(STRINGS[747])
							.getRepresentation() + STRINGS[745]);
			buffer.indent(STRINGS[743]);
			// Same single-line pattern as the body table. The prefix and the suffix after the echo
			// both depend on isShowHistoricalDataPage and must change together.
			buffer.indent();
			if(settings.isShowHistoricalDataPage()) {
				buffer.append(STRINGS[756] + internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_HISTORICAL, STRINGS[752])
						+ STRINGS[793]);
			}
		} catch (TagException e1) {
			throw e1;
		}
		try {
			buffer.append(new EchoTag(STRINGS[796]) .getRepresentation());
			if(settings.isShowHistoricalDataPage()) {
				buffer.append(STRINGS[765]);
			}
		} catch (TagException e1) {
			throw e1;
		}
		// Appended to the same line as the echoed value, after the optional suffix.
		buffer.append(STRINGS[802]);
		buffer.indent(new DefineTag(STRINGS[775], STRINGS[794]).getRepresentation());
		buffer.indent(new DefineTag(STRINGS[742], STRINGS[749]).getRepresentation());

		// Each of these cells is one line holding an If whose Then carries a computed fragment and
		// whose Else carries fixed text. Then closes before Else opens, and If closes last, so the
		// Else stays inside the If.
		buffer.indent(STRINGS[766] + new IfTagImpl(STRINGS[795]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ conditionalEcho(STRINGS[780])
				+ new ThenTag().getEndRepresentation() +
				new ElseTag().getStartRepresentation()
				+ STRINGS[748]
				+ new ElseTag().getEndRepresentation() +
				new IfTagImpl().getEndRepresentation() + STRINGS[805]);

		buffer.indent(STRINGS[767] + new IfTagImpl(STRINGS[740]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ topDelta(STRINGS[789])
				+ new ThenTag().getEndRepresentation()
				+ new ElseTag().getStartRepresentation()
				+ STRINGS[761]
				+ new ElseTag().getEndRepresentation()
				+ new IfTagImpl().getEndRepresentation()
				+ STRINGS[744]);

		buffer.indent(STRINGS[753]
				+ new IfTagImpl(STRINGS[781]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ buildDeltaTemplate(STRINGS[769])
				+ new ThenTag().getEndRepresentation() +
				new ElseTag().getStartRepresentation()
				+ STRINGS[782]
				+ new ElseTag().getEndRepresentation() +
				new IfTagImpl().getEndRepresentation() + STRINGS[803]);

		buffer.indent(STRINGS[750] + new IfTagImpl(STRINGS[784]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ STRINGS[739] + new EchoTag(STRINGS[759])
						.getRepresentation() + STRINGS[772]
						+ new EchoTag(STRINGS[799], 45)
						.getRepresentation()
						+ STRINGS[777] + new ThenTag().getEndRepresentation() +
						new ElseTag().getStartRepresentation()
						+ STRINGS[787]
						+ new ElseTag().getEndRepresentation() +
						new IfTagImpl().getEndRepresentation()
						+ STRINGS[801]);

		buffer.decreaseIndent();
		buffer.indent(STRINGS[757]);

		buffer.indent(forEachHistoryTag.getEndRepresentation());

		buffer.decreaseIndent();
		buffer.indent(STRINGS[779]);

		blueTableFooter(buffer);
		shadowTableFooter(buffer);
		buffer.indent(STRINGS[738]);
		buffer.indent(STRINGS[806]);
		// This second end marker pairs with the per-engine loop started before the anchor label.
		// The one inside the table closes the history loop. Dropping either leaves a loop open.
		buffer.indent(forEachHistoryTag.getEndRepresentation());
	}

	/**
	 * Same layout as the search engine section, keyed by ANCHOR_PAGE_BY_KEYWORD. It differs in
	 * having an ordered table at the top, an extra echoed cell in each history row, and a
	 * different numeric argument on the last echoed cell.
	 */
	private void writeKeywordSection(TabbedStringBuffer buffer) throws TagException {
		insertHeading(buffer,
				new RTReportStringKey(STRINGS[662]) );

		buffer.nextLine();
		writeOrderedTable(buffer, internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEYWORD, STRINGS[704]), STRINGS[683], STRINGS[663]);
		buffer.indent(STRINGS[700]);
		buffer.indent(new ForEachTagImpl(STRINGS[685], STRINGS[680]).getStartRepresentation());
		buffer.indent(STRINGS[725] + internalLabel(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEYWORD, STRINGS[730]) + STRINGS[686]);
		shadowTableHeader(buffer);
		blueUpTableHeader(buffer, STRINGS[722] + new EchoTag(STRINGS[713]) .getRepresentation() + STRINGS[721],
				RTReportTemplateGeneratorSettings.ANCHOR_PAGE_BY_KEYWORD);
		buffer.indent(STRINGS[659]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[693]);
		buffer.increaseIndent();
		buffer.indent(STRINGS[724]
				+ new RTReportStringKey(STRINGS[684])
						.getString() + STRINGS[691]);
		buffer.indent(   STRINGS[706]
				+ new RTReportStringKey(STRINGS[701])
						.getString() + STRINGS[660]);
		buffer.indent(   STRINGS[697]
				+ new RTReportStringKey(STRINGS[729])
						.getString() + STRINGS[711]);
		buffer.indent(STRINGS[714]
				+ new RTReportStringKey(STRINGS[707])
						.getString() + STRINGS[690]);
		buffer.decreaseIndent();
		buffer.indent(STRINGS[682]);
		// Kept in a variable so its start and end markers come from one instance.
		ForEachTagImpl forEachHistoryTag = new ForEachTagImpl(STRINGS[710], STRINGS[675]);
		try {
			buffer.indent(forEachHistoryTag.getStartRepresentation());
			buffer.indent(STRINGS[709]);
			buffer.increaseIndent();
			buffer.indent(STRINGS[732]
					+ new EchoTag(STRINGS[715])
							.getRepresentation() + STRINGS[676]);

			buffer.indent(STRINGS[735]
					+ new EchoTag(STRINGS[658])
							.getRepresentation() + STRINGS[664]);
			buffer.indent(STRINGS[671]);
			// The prefix here and the suffix after the echo both test isShowHistoricalDataPage, so
			// they appear together or not at all.
			buffer.indent();
			if(settings.isShowHistoricalDataPage()) {
				buffer.append(STRINGS[688] + internalURL(RTReportTemplateGeneratorSettings.ANCHOR_PAGE_HISTORICAL, STRINGS[705])
						+ STRINGS[665]);
			}
		} catch (TagException e1) {
			throw e1;
		}
		try {
			buffer.append(new EchoTag(STRINGS[718]) .getRepresentation());
			if(settings.isShowHistoricalDataPage()) {
				buffer.append(STRINGS[679]);
			}
		} catch (TagException e) {
			throw e;
		}
		buffer.append(STRINGS[674]);
		buffer.indent(STRINGS[695]
				+ new EchoTag(STRINGS[673])
						.getRepresentation() + STRINGS[727]);
		buffer.indent(new DefineTag(STRINGS[677], STRINGS[661]).getRepresentation());
		buffer.indent(new DefineTag(STRINGS[734], STRINGS[669]).getRepresentation());
		buffer.indent(STRINGS[681] + new IfTagImpl(STRINGS[703]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ conditionalEcho(STRINGS[717])
				+ new ThenTag().getEndRepresentation() +
				new ElseTag().getStartRepresentation()
				+ STRINGS[720]
				+ new ElseTag().getEndRepresentation() +
				new IfTagImpl().getEndRepresentation() + STRINGS[708]);
		buffer.indent(STRINGS[712] + new IfTagImpl(STRINGS[699]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ topDelta(STRINGS[696])
				+ new ThenTag().getEndRepresentation()
				+ new ElseTag().getStartRepresentation()
				+ STRINGS[731]
				+ new ElseTag().getEndRepresentation()
				+ new IfTagImpl().getEndRepresentation()
				+ STRINGS[733]);

		buffer.indent(STRINGS[728]
				+ new IfTagImpl(STRINGS[694]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ buildDeltaTemplate(STRINGS[726])
				+ new ThenTag().getEndRepresentation() +
				new ElseTag().getStartRepresentation()
				+ STRINGS[672]
				+ new ElseTag().getEndRepresentation() +
				new IfTagImpl().getEndRepresentation() + STRINGS[723]);

		buffer.indent(STRINGS[666] + new IfTagImpl(STRINGS[689]).getStartRepresentation()
				+ new ThenTag().getStartRepresentation()
				+ STRINGS[670] + new EchoTag(STRINGS[702])
						.getRepresentation() + STRINGS[719]
				+ new EchoTag(STRINGS[687], 60).getRepresentation()
				+ STRINGS[698] + new ThenTag().getEndRepresentation() +
				new ElseTag().getStartRepresentation()
				+ STRINGS[668] + new ElseTag().getEndRepresentation() +
				new IfTagImpl().getEndRepresentation()
				+ STRINGS[667]);

		buffer.decreaseIndent();
		buffer.indent(STRINGS[736]);

		buffer.indent(forEachHistoryTag.getEndRepresentation());

		buffer.decreaseIndent();
		buffer.indent(STRINGS[716]);

		blueTableFooter(buffer);
		shadowTableFooter(buffer);
		buffer.indent(STRINGS[692]);
		buffer.indent(STRINGS[678]);
		// Pairs with the per-keyword loop started before the anchor label, as in the search engine
		// section.
		buffer.indent(forEachHistoryTag.getEndRepresentation());
	}

	/**
	 * Returns the fragment as a string rather than writing to the buffer, so callers can embed it
	 * inside a single cell line. If the condition built from parameter and the first suffix holds,
	 * it echoes a fixed value, a space and parameter with the second suffix. Otherwise it echoes
	 * parameter with the third suffix.
	 */
	private String conditionalEcho(String parameter) throws TagException {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(new IfTagImpl(parameter + STRINGS[9]).getStartRepresentation());
		strBuf.append(new ThenTag().getStartRepresentation());
		strBuf.append(new EchoTag(STRINGS[8]).getRepresentation());
		strBuf.append(" " + new EchoTag(parameter + STRINGS[7]).getRepresentation());
		strBuf.append(new ThenTag().getEndRepresentation());
		strBuf.append(new ElseTag().getStartRepresentation());
		strBuf.append(new EchoTag(parameter + STRINGS[6]).getRepresentation());
		strBuf.append(new ElseTag().getEndRepresentation());
		strBuf.append(new IfTagImpl().getEndRepresentation());
		return strBuf.toString();
	}
}
