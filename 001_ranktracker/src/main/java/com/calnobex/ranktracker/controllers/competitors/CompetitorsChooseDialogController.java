/*
 * A generic undecorated dialog whose content is a CompetitorsChoosePanelController subclass given
 * as a class object. initController installs that panel as the content pane. applyAndClose then
 * validates, collects data and closes with status 0; on a validation failure it moves focus to the
 * component at fault and leaves the dialog open. Subclasses fix the panel type by passing the
 * class to the constructor.
 */
package com.calnobex.ranktracker.controllers.competitors;

import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.commons.validation.ValidationException;

import java.awt.event.WindowEvent;

public class CompetitorsChooseDialogController<T extends CompetitorsChoosePanelController> extends UndecoratedDialogController {
    /**
     * Decoded once and passed to the superclass as the dialog title.
     */
    private static final String title = decode("");
    private Class<T> panelControllerClass;

    protected CompetitorsChooseDialogController(Class<T> panelControllerClass) {
        super(title);
        this.panelControllerClass = panelControllerClass;
    }

    // Reverses the XOR masking applied to the embedded strings.
    private static String decode(String encoded) {
        // Same five-mask XOR scheme as the other decode methods, with its own masks; the result is
        // interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 92;
                    break;
                case 1:
                    mask = 38;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 9;
                    break;
                default:
                    mask = 69;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    @Override
    protected void initController() throws Exception {
        this.setContentPane(this.panelControllerClass);
    }

    @Override
    protected void refreshData() throws Exception {
    }

    @Override
    protected void windowClosing(WindowEvent windowEvent) {
    }

    /**
     * Validation runs before collectAllData, so no data is written when it fails, and closeStatus
     * is set before close. It is reached from the panel's Apply button.
     */
    void applyAndClose() {
        try {
            this._validate();
            this.collectAllData();
            this.closeStatus = 0;
            this.close();
        } catch (ValidationException e) {
            this.requestFocus(e);
        }

    }
}
