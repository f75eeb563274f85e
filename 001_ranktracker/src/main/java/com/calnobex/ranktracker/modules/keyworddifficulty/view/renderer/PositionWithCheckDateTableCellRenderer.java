/*
 * Renders a table cell whose value is a position-and-check-date pair. The position is drawn by a
 * position column renderer whose component is placed inside this panel. The check date, when
 * present, becomes the panel's tooltip.
 */
package com.calnobex.ranktracker.modules.keyworddifficulty.view.renderer;

import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.ranktracker.modules.keyworddifficulty.data.PositionCheckDatePair;
import com.calnobex.ranktracker.modules.keyworddifficulty.view.KeywordDifficultyPanelView;
import com.calnobex.ranktracker.views.table.columns.PositionColumnRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PositionWithCheckDateTableCellRenderer extends JPanel implements TableCellRenderer
{
	private PositionColumnRenderer positionColumnRenderer = new PositionColumnRenderer();

	public PositionWithCheckDateTableCellRenderer()
	{
		// BorderLayout lets add() without a constraint put the inner renderer component in the
		// centre, where it fills the cell.
		super(new BorderLayout());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		if(value != null)
		{
			PositionCheckDatePair positionCheckDatePair = (PositionCheckDatePair) value;

			Date checkDate = positionCheckDatePair.getCheckDate();
			if(checkDate != null)
			{
				// The formatted check date is placed under the "_updateDate" key into the view's
				// localized update-date string, which becomes the tooltip.
				setToolTipText(KeywordDifficultyPanelView.UPDATE_DATE_STRING_KEY.createExtension(new StringKeyStorage.Fixed("_updateDate", 
						KeywordDifficultyPanelView.UPDATE_DATE_FORMAT.format(checkDate))).getString());
			}
			else
			{
				setToolTipText(null);
			}
			
			Component component = positionColumnRenderer.getTableCellRendererComponent(table, positionCheckDatePair.getPosition(), isSelected, hasFocus, row, column);
			add(component);
		}
		else
		{
			// A null cell value empties the panel and drops the tooltip, because this one panel
			// instance is returned for every cell it renders.
			removeAll();
			setToolTipText(null);
		}

		return this;
	}
}
