/*
 * Turns an action into a recolouring without knowing the table behind it. Three suppliers and a
 * consumer given at construction supply the selection, the starting colour and what to do with the
 * result, so one listener type serves any record type T.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import javax.swing.JColorChooser;

/**
 * Asks for a colour (starting from the given one) and gives it with the selected records to the consumer;
 * nothing happens when the chooser is cancelled.
 */
public class CustomColorizeKeywordsActionListener<T> implements ActionListener {
    private final BiConsumer<List<T>, Color> colorConsumer;
    private final Supplier<List<T>> selectedSupplier;
    private final Supplier<Color> initialColorSupplier;

    public CustomColorizeKeywordsActionListener(BiConsumer<List<T>, Color> colorConsumer, Supplier<List<T>> selectedSupplier,
            Supplier<Color> initialColorSupplier) {
        this.colorConsumer = colorConsumer;
        this.selectedSupplier = selectedSupplier;
        this.initialColorSupplier = initialColorSupplier;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Read before the dialog opens, so the consumer receives the records selected when the
        // action fired, even if the selection changes meanwhile.
        List<T> selected = selectedSupplier.get();
        // The event source becomes the dialog's parent only when it is an AWT component; otherwise
        // null is passed and the dialog has no owner component.
        Color color = JColorChooser.showDialog(e.getSource() instanceof Component ? (Component) e.getSource() : null,
                new RankTrackerStringKey("dialog.colorize.title").getString(), initialColorSupplier.get());
        if (color != null) {
            colorConsumer.accept(selected, color);
        }
    }
}
