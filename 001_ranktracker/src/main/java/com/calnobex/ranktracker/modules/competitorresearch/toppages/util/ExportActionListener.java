/*
 * On click, takes every row of the table model and passes it through the licence check. The table
 * turns those rows into text, which is saved as a CSV whose name is the localized export name plus
 * the target host.
 */
package com.calnobex.ranktracker.modules.competitorresearch.toppages.util;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Supplier;

/**
 * Exports every row of the table (as far as the licence allows) to a CSV file named after the table and the target domain.
 */
public class ExportActionListener<T> implements ActionListener {
    private final ExportGenerator exportGenerator;
    private final AbstractCustomizableTable<T> table;
    private final Supplier<UnicodeURL> targetUrlSupplier;

    public ExportActionListener(Controller controller, AbstractCustomizableTable<T> table, Supplier<UnicodeURL> targetUrlSupplier) {
        this.exportGenerator = new ExportGenerator(controller);
        this.table = table;
        this.targetUrlSupplier = targetUrlSupplier;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // All rows of the model are passed, not only the selected ones; a
            // LocalizedValidationException from any step here means nothing is saved.
            String text = table.convertSelection(exportGenerator.checkLicenseType(table.getCustomizibleTableModel().getRows()));
            // The URL is read at click time, so the file name follows the current target.
            UnicodeURL url = targetUrlSupplier.get();
            // For a target on host example.com the name becomes the export name plus " -
            // example.com"; with a null URL the localized name alone is used.
            exportGenerator.saveCSVTemplateFile(new RankTrackerStringKey("competitorResearch.topPages.export.name").getString()
                    + (url == null ? "" : " - " + url.getHost()), text);
        } catch (LocalizedValidationException ignored) {
        }
    }
}
