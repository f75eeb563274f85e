/*
 * Shows the KEI total as a number with a coloured square icon. The colour comes from
 * FixedValueSingleColorQuadTableCellRenderer.getColor applied to the total.
 */
package com.calnobex.ranktracker.views.keyrepresentation.total;

import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.gui.KEITableCellRenderer;

import java.awt.Color;

public class KeiTotalRenderer<K extends AbstractKeyword> extends
		TotalRenderer.DoubleTotalRenderer<K> {

	public KeiTotalRenderer() {
		makeBigBold();
	}

	@Override
	protected Double extractValue(K keyword) {
		return keyword.getKEI().getKEI();
	}

	@Override
	public String format() {
		if (count == 0) {
			// Clearing the icon keeps a square from an earlier update from showing next to the
			// placeholder.
			setIcon(null);
			return getPlaceholderText();
		} else {
			Color gridHeaderBackground = FixedValueSingleColorQuadTableCellRenderer.getColor(total,
					0d, KEITableCellRenderer.NORMAL_VALUE, 1d, true);
			// The square's side follows the font size, truncated: a 12.5-point font gives a 12 by
			// 12 icon.
			int height = (int) getFont().getSize2D();
			setIcon(UiUtil.getRectIcon(gridHeaderBackground, height, height));
			return StringUtil.NUMBER_0_000_FORMAT_US.format(total);
		}
	}
}
