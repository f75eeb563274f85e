/*
 * Holds the shared state and behaviour of the keyword-gap input strip: one site field, an
 * intersection button and a list of up to five competitor fields with an add control. Subclasses
 * decide only sizes, the add control and the panel that holds competitors. Add and remove calls
 * keep the list, the panel, the close buttons and the add control's visibility in step. Every
 * field offers suggestions from one shared competitor list, hiding entries already typed
 * elsewhere. Enter in any field runs the same enterAction. A flag set from outside lets the next
 * edit clear error marks on the competitor fields.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view;

import com.calnobex.commons.application.gui.combobox.SuggestComboBox;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jetbrains.annotations.NotNull;

public abstract class KeywordGapSuggesterPartView extends LocalizedForm {

    /**
     * Heights are in unscaled pixels; ScalingUtil turns each width and height pair into a scaled
     * Dimension once, when the class loads.
     */
    private static final int PREVIEW_HEIGHT = 40;
    private static final int MAIN_HEIGHT = 32;
    protected static final Dimension TEXTFIELD_PREVIEW_SIZE = ScalingUtil.dimension_SC(240, PREVIEW_HEIGHT);
    protected static final Dimension TEXTFIELD_MAIN_SIZE = ScalingUtil.dimension_SC(240, MAIN_HEIGHT);
    protected static final Dimension INTERSECTION_PREVIEW_SIZE = ScalingUtil.dimension_SC(72, PREVIEW_HEIGHT);
    protected static final Dimension INTERSECTION_MAIN_SIZE = ScalingUtil.dimension_SC(72, MAIN_HEIGHT);
    private static final RankTrackerStringKey DOMAIN_TEXTFIELD_KEY = new RankTrackerStringKey("keywordResearch.suggester.targetTextField");
    private static final RankTrackerStringKey COMPETITOR_TEXTFIELD_KEY = new RankTrackerStringKey("keywordResearch.keywordGap.competitorTextField");

    protected SuggestComboBox yourWebsiteTextField;
    protected List<SuggestComboBox> competitorsTextFields;
    protected DialogButton intersectionButton;
    protected JComponent addCompetitorButton;
    protected JPanel competitorsForm;
    /**
     * Set by a caller through setAllCompetitorsEmpty. While true, the next text change in a
     * competitor field clears the error marks.
     */
    private boolean isAllCompetitorsEmpty = false;
    private final Runnable enterAction;

    /**
     * Starts empty and is read lazily by every suggestion supplier, so replacing it affects each
     * field's next suggestion list.
     */
    protected List<String> competitorList;

    /**
     * This calls the abstract size getters and factories while the subclass is still being
     * constructed, so overrides must not rely on subclass instance fields. competitorsForm is
     * created before the add control, and subclasses place both only after this returns.
     */
    public KeywordGapSuggesterPartView(String columnSpec, String rowSpec, Runnable enterAction) {
        super(columnSpec, rowSpec, false);
        this.enterAction = enterAction;
        this.competitorList = Collections.emptyList();
        this.competitorsTextFields = new ArrayList<>();
        yourWebsiteTextField = new SuggestComboBox(DOMAIN_TEXTFIELD_KEY);
        yourWebsiteTextField.setSuggestions(createFilteredSuggestionListSupplier(yourWebsiteTextField));
        yourWebsiteTextField.getEditor().getEditorComponent().addKeyListener(createCtrlVListener(yourWebsiteTextField));
        UiUtil.setAllSizes(yourWebsiteTextField, getTextFieldSize());
        yourWebsiteTextField.setListItemHeight(getTextFieldSize().height);
        yourWebsiteTextField.addHotKey(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), this.enterAction, 0);
        intersectionButton = new DialogButton();
        UiUtil.setAllSizes(intersectionButton, getIntersectionButtonSize());
        competitorsForm = createCompetitorsForm();
        addCompetitorButton = createAddCompetitorButton();
    }

    /**
     * The list is rebuilt on each call. Competitor texts other than this box's own, plus the site
     * text, are normalized and any suggestion that normalizes to one of them is dropped. For
     * example, with the site field holding " example.com " and the list ["example.com",
     * "other.org"], only "other.org" is offered.
     */
    private Supplier<Collection<String>> createFilteredSuggestionListSupplier(SuggestComboBox comboBox) {
        return () -> {
            List<String> enteredCompetitors = competitorsTextFields.stream().filter(c -> c != comboBox).map(SuggestComboBox::getText).map(this::normalizeUrl).collect(Collectors.toList());
            enteredCompetitors.add(normalizeUrl(yourWebsiteTextField.getText()));
            return competitorList.stream()
                    .filter(c -> !enteredCompetitors.contains(normalizeUrl(c))).collect(Collectors.toList());
        };
    }

    /**
     * Trims first, then passes the text through StringURLUtil's protocol, slash and www removal so
     * that typed and suggested forms compare alike.
     */
    private String normalizeUrl(String url) {
        return StringURLUtil.removeWWW(StringURLUtil.removeProtocolAndSlash(url.trim()));
    }


    protected abstract JComponent createAddCompetitorButton();

    protected abstract JPanel createCompetitorsForm();

    protected abstract Dimension getTextFieldSize();

    protected abstract Dimension getIntersectionButtonSize();

    public void clearAllCompetitors() {
        // Copy first, because removeCompetitor removes from competitorsTextFields; iterating the
        // live list would throw ConcurrentModificationException.
        List<SuggestComboBox> temp = new ArrayList<>(competitorsTextFields);
        for (SuggestComboBox competitor: temp) {
            removeCompetitor(competitor);
        }
    }

    /**
     * The list is stored as given, not copied.
     */
    public void setCompetitorSuggestionsList(@NotNull List<String> competitorList) {
        this.competitorList = competitorList;
    }

    public void setAllCompetitorsEmpty(boolean allCompetitorsEmpty) {
        isAllCompetitorsEmpty = allCompetitorsEmpty;
    }

    public SuggestComboBox addCompetitor(boolean requiredFocus) {
        return addCompetitor(null, requiredFocus);
    }

    /**
     * text may be null, as the one-argument overload passes. Once five fields exist, nothing is
     * created and null is returned. revalidate and repaint still run.
     */
    public SuggestComboBox addCompetitor(String text, boolean requiredFocus) {
        SuggestComboBox added = null;
        if (competitorsTextFields.size() < 5) {
            SuggestComboBox competitor = new SuggestComboBox(COMPETITOR_TEXTFIELD_KEY);
            competitor.setSuggestions(createFilteredSuggestionListSupplier(competitor));
            ActionListener removeAction = e -> removeCompetitor(competitor);
            competitor.addCloseButtonActionListener(removeAction);
            competitor.getEditor().getEditorComponent().addKeyListener(createCtrlVListener(competitor));
            UiUtil.setAllSizes(competitor, getTextFieldSize());
            competitor.setListItemHeight(getTextFieldSize().height);
            competitor.addHotKey(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), enterAction, 0);
            addTextActionListener(competitor);
            competitorsTextFields.add(competitor);
            // The panel's overridden add in the subclass supplies the layout constraints.
            competitorsForm.add(competitor);
            competitor.setText(text);
            added = competitor;
            // Close buttons appear only when two or more fields exist, so the last field cannot be
            // closed from its own button.
            if (competitorsTextFields.size() > 1) {
                competitorsTextFields.forEach(c -> c.showCloseButton(true));
            } else {
                competitorsTextFields.forEach(c -> c.showCloseButton(false));
            }
            if (requiredFocus) {
                UiUtil.requestFocus(competitor);
            }
        }
        // At five fields the add control hides; removeCompetitor shows it again.
        if (competitorsTextFields.size() == 5) {
            addCompetitorButton.setVisible(false);
        }
        revalidate();
        repaint();
        return added;
    }

    public void removeCompetitor(SuggestComboBox competitor) {
        // The size is checked before removal, so going from five fields to four is what makes the
        // add control visible again.
        if (competitorsTextFields.size() == 5) {
            addCompetitorButton.setVisible(true);
        }
        // The panel is emptied and refilled from the list, so the order on screen follows the list
        // and every field goes through the subclass's add constraints again.
        competitorsForm.removeAll();
        competitorsTextFields.remove(competitor);
        for (int i = 0; i < competitorsTextFields.size(); i++) {
            competitorsForm.add(competitorsTextFields.get(i));
        }
        if (competitorsTextFields.size() > 1) {
            competitorsTextFields.forEach(c -> c.showCloseButton(true));
        } else {
            competitorsTextFields.forEach(c -> c.showCloseButton(false));
        }
        revalidate();
        repaint();
    }

    /**
     * Insert, remove and attribute changes all lead to removeRedBorders.
     */
    private void addTextActionListener(SuggestComboBox textField) {
        textField.addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                removeRedBorders();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                removeRedBorders();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                removeRedBorders();
            }
        });
    }

    private KeyListener createCtrlVListener(SuggestComboBox comboBox) {
        return new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // 2 is InputEvent.CTRL_MASK, so only Ctrl+V with no other modifier matches.
                // invokeLater moves the caret to position 0 after the paste has been applied, so
                // the start of a long pasted URL stays visible.
                if (e.getKeyCode() == KeyEvent.VK_V && e.getModifiers() == 2) {
                    SwingUtilities.invokeLater(() -> ((JTextField)comboBox.getEditor().getEditorComponent()).setCaretPosition(0));
                }
            }
        };
    }

    /**
     * Does nothing unless the flag is set. Then it clears the error on every competitor field, but
     * not the site field, and resets the flag, so later edits skip the loop.
     */
    private void removeRedBorders() {
        if (isAllCompetitorsEmpty) {
            competitorsTextFields.forEach(competitor -> {
                if (competitor.isError()) {
                    competitor.setError(false);
                }
            });
            isAllCompetitorsEmpty = false;
        }
    }


    public SuggestComboBox getYourWebsiteTextField() {
        return yourWebsiteTextField;
    }

    /**
     * Returns the live list, so changes by callers skip the panel and close-button bookkeeping.
     */
    public List<SuggestComboBox> getCompetitorsTextFields() {
        return competitorsTextFields;
    }

    public DialogButton getIntersectionButton() {
        return intersectionButton;
    }

}
