/*
 * Lists the provider's landing pages sorted and without duplicates, and selects the provider's
 * current page. Each of three buttons passes a choice back through the provider's
 * assignLandingPage: the selected page as a URL, the selected search engine, or null to clear the
 * page.
 */
package com.calnobex.ranktracker.controllers.landingpages;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.providers.LandingPagesSelectorProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.util.TreeSet;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The landing pages to pick from; the keywords' common page starts selected. */
public class AssignLandingPagePanelController extends PanelController {
    private final JList<String> pagesList = new JList<>();

    @Override
    protected void initController() {
        // Read once here; the button listeners keep this provider instance.
        LandingPagesSelectorProvider provider = getNotNullProvider(LandingPagesSelectorProvider.class);
        LocalizedButton assignButton = new LocalizedButton(new RankTrackerStringKey("dialog.assignLandingPage.assign"));
        assignButton.addActionListener(e -> {
            try {
                // Nothing is assigned when no page is selected.
                if (pagesList.getSelectedValue() != null)
                    provider.assignLandingPage(new UnicodeURL(pagesList.getSelectedValue()));
            } catch (MalformedURLException ignored) {
            }
        });
        LocalizedButton rankingButton = new LocalizedButton(new RankTrackerStringKey("dialog.assignLandingPage.rankingUrl"));
        rankingButton.addActionListener(e -> provider.assignLandingPage(provider.getSelectedSearchEngine()));
        LocalizedButton clearButton = new LocalizedButton(new RankTrackerStringKey("dialog.assignLandingPage.unassign"));
        // The cast selects the URL overload for the null argument.
        clearButton.addActionListener(e -> provider.assignLandingPage((UnicodeURL) null));
        JPanel buttons = new JPanel(new GridLayout(0, 1));
        buttons.add(assignButton);
        // The ranking button is added only if an engine was selected when the panel was built;
        // later changes do not add or remove it.
        if (provider.getSelectedSearchEngine() != null)
            buttons.add(rankingButton);
        buttons.add(clearButton);
        LocalizedPanel view = getView();
        view.setLayout(new BorderLayout());
        view.add(new JScrollPane(pagesList), BorderLayout.CENTER);
        view.add(buttons, BorderLayout.SOUTH);
    }

    @Override
    protected void refreshData() {
        LandingPagesSelectorProvider provider = getNotNullProvider(LandingPagesSelectorProvider.class);
        // The TreeSet sorts the pages by natural string order and drops duplicates; e.g. [b, a, b]
        // shows a, b.
        pagesList.setListData(new TreeSet<>(provider.getLandingPages()).toArray(new String[0]));
        // true scrolls to the selection; a page that is not in the list leaves nothing selected.
        pagesList.setSelectedValue(provider.getSelectedLandingPage(), true);
    }
}
