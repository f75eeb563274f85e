/*
 * Draws the compared-against rank exactly as RankColumnRenderer draws the current rank, with
 * not-found and not-ranked positions handled the same way; it adds no code of its own.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;

/** The rank at the check compared against. */
public class PreviousRankColumnRenderer extends RankColumnRenderer {
	public PreviousRankColumnRenderer(DataFormatter dataFormatter, ResourceProvider resourceProvider) {
		super(dataFormatter, resourceProvider);
	}
}
