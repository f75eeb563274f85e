/*
 * Arranges a toolbar along the top and a horizontal split below it, with the master on the left
 * and the slave on the right. setResizeWeight sets how extra width is shared: 0 gives it all to
 * the right side and 1 to the left. resetToPreferredSizes moves the divider back to the
 * components' preferred sizes.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class ToolbarMasterSlavePanelView extends LocalizedPanel {

    private final JSplitPane masterSlaveSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

    public ToolbarMasterSlavePanelView() {
        super(new BorderLayout());

        masterSlaveSplit.setBorder(EMPTY_BORDER);

        add(masterSlaveSplit, BorderLayout.CENTER);
    }

    public void resetToPreferredSizes() {
        masterSlaveSplit.resetToPreferredSizes();
    }

    public void setToolbar(JComponent toolbar) {
        add(toolbar, BorderLayout.NORTH);
    }

    public void setMaster(JComponent master) {
        masterSlaveSplit.setLeftComponent(master);
    }

    public void setSlave(JComponent slave) {
        masterSlaveSplit.setRightComponent(slave);
    }

    public void setResizeWeight(double value) {
        masterSlaveSplit.setResizeWeight(value);
    }
}
