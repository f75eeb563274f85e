/*
 * Shows the total estimated PPC cost of the counted keywords. The total is printed with
 * StringUtil.NUMBER_0_00_FORMAT_US, or the placeholder is shown when no rows were counted.
 */
package com.calnobex.ranktracker.views.keyrepresentation.total;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.AbstractKeyword;

public class EstimatedCostInMoTotalRenderer<K extends AbstractKeyword> extends
		TotalRenderer.DoubleTotalRenderer<K> {
	
	public EstimatedCostInMoTotalRenderer() {
		makeBigBold();
	}

	@Override
	protected Double extractValue(K keyword) {
		return keyword.getKEI().getEstimatedPPCCost();
	}

	@Override
	public String format() {
		return count == 0 ? getPlaceholderText() : StringUtil.NUMBER_0_00_FORMAT_US.format(total);
	}
}
