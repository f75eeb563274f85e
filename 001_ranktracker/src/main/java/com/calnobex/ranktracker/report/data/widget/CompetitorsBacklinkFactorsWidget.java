package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.BacklinkFactorsWidget;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.CompetitorsBacklinkFactorsWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsBacklinkFactorsService;

import java.util.ArrayList;
import java.util.List;

public class CompetitorsBacklinkFactorsWidget extends BacklinkFactorsWidget<CompetitorsBacklinkFactorsWidgetSettings> {
	
	private CompetitorsBacklinkFactorsService service;

	public CompetitorsBacklinkFactorsWidget(ReportWidgetLocalizer reportLocalizer, WidgetColorScheme reportColorScheme, 
			CompetitorsBacklinkFactorsService backLinksService) {
		super(reportLocalizer, reportColorScheme, backLinksService);
		this.service = backLinksService;
	}
	
	@Override
	protected void appendWidgetBody(StringBuilder html, CompetitorsBacklinkFactorsWidgetSettings widgetSettings, ResourceProvider resources) {		
		super.appendWidgetBody(html, widgetSettings, resources);
		List<ICompetitor> competitors = service.getCompetitors();
		
		if (!widgetSettings.isShowCompetitors() || competitors.isEmpty()) {
			return;
		}
		
		html.append(bodyParts[6]);
		
		for (ICompetitor c : competitors) {
			List<CompetitorColumn> competitorColumns = new ArrayList<>();
			
			if (widgetSettings.isShowBacklinks()) {
				competitorColumns.add(new CompetitorBacklinksColumn(this, c));
			}
			if (widgetSettings.isShowBacklinkDomains()) {
				competitorColumns.add(new CompetitorBacklinkDomainsColumn(this, c));
			}
			if (widgetSettings.isShowIPs()) {
				competitorColumns.add(new CompetitorIPsColumn(this, c));
			}
			if (widgetSettings.isShowCBlocks()) {
				competitorColumns.add(new CompetitorCBlocksColumn(this, c));
			}
			
			html.append(bodyParts[3]);
			html.append(bodyParts[1]);
			html.append(bodyParts[8]);
			html.append(c.getShortName()).append("\n");
			html.append(bodyParts[11]);
			competitorColumns.get(0).getValueHtml(html);
			html.append(bodyParts[4]);
			for (int i = 1; i < competitorColumns.size(); i++) {
				html.append(bodyParts[9]);
				competitorColumns.get(i).getValueHtml(html);
				html.append(bodyParts[7]);
			}
			html.append(bodyParts[12]);
			html.append(bodyParts[2]);
			for (CompetitorColumn column : competitorColumns) {
				column.getHeaderHtml(html);
			}
			html.append(bodyParts[5]);
			html.append(bodyParts[0]);
		}
		html.append(bodyParts[10]);
	}
	
	// Accessors used by the competitor column classes
	static CompetitorsBacklinkFactorsService getService(CompetitorsBacklinkFactorsWidget widget) {
		return widget.service;
	}
	
	static String formatPercentValue(CompetitorsBacklinkFactorsWidget widget, double value) {
		return widget.formatPercent(value);
	}
	
	static String formatBacklinks(CompetitorsBacklinkFactorsWidget widget, Number value) {
		return widget.format(value);
	}
	
	static String formatBacklinkDomains(CompetitorsBacklinkFactorsWidget widget, Number value) {
		return widget.format(value);
	}
	
	static String formatIPs(CompetitorsBacklinkFactorsWidget widget, Number value) {
		return widget.format(value);
	}
	
	static String formatCBlocks(CompetitorsBacklinkFactorsWidget widget, Number value) {
		return widget.format(value);
	}

	private static final String[] bodyParts;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		bodyParts = decoded;
	}

	// Reverses the repeating XOR key applied to the string literals
	private static String decode(String value) {
		char[] cs = value.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 45;
					break;
				case 1:
					key = 126;
					break;
				case 2:
					key = 26;
					break;
				case 3:
					key = 35;
					break;
				default:
					key = 108;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}
}
