/*
 * Lets the user pick two days and, on OK, removes from each selected keyword every ranking check,
 * on any engine, and every recorded SERP day that falls on those days. The range is half-open,
 * from the start of the from day to the start of the day after the to day, so both days are
 * removed whole.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.SerpHistory;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Removes from the selected keywords the ranking checks (and recorded SERPs) made between two
 * days, both included.
 */
public class RemoveHistoryDialogController extends OkCancelDialogController {

    /**
     * Both spinners start at the current date and time. Only the day counts, since collectData
     * cuts it to midnight.
     */
    private final JSpinner fromSpinner = createDateSpinner();
    private final JSpinner toSpinner = createDateSpinner();
    /**
     * An empty list by default, so OK before any keywords are set removes nothing.
     */
    private List<Keyword> selectedKeywords = new ArrayList<>();

    public RemoveHistoryDialogController() {
        super(null, new RankTrackerStringKey("dialog.removeHistory.title"), "removeHistoryDialog");
    }

    private static JSpinner createDateSpinner() {
        // The spinner model has no minimum or maximum, and steps by one day.
        JSpinner spinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
        return spinner;
    }

    public void setToDate(Date date) {
        toSpinner.setValue(date);
    }

    public void setSelectedKeywords(List<Keyword> selectedKeywords) {
        this.selectedKeywords = selectedKeywords;
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        LocalizedForm form = new LocalizedForm("pref, 5dlu, pref", "pref, 5dlu, pref");
        form.setBorder(LocalizedForm.EMPTY_PANEL_BORDER);
        form.add(new LocalizedLabel(new RankTrackerStringKey("dialog.removeHistory.from")), "1, 1");
        form.add(fromSpinner, "3, 1");
        form.add(new LocalizedLabel(new RankTrackerStringKey("dialog.removeHistory.to")), "1, 3");
        form.add(toSpinner, "3, 3");
        view.getContentPane().add(form, BorderLayout.CENTER);
    }

    @Override
    protected void collectData() {
        // The from value is moved back to midnight. The to value is moved to the next midnight, so
        // the to day is included whole. For example, from day D at 15:30 becomes D 00:00, and to
        // day E at 09:00 becomes E+1 00:00.
        Date from = startOfDay((Date) fromSpinner.getValue(), 0);
        Date to = startOfDay((Date) toSpinner.getValue(), 1);
        for (Keyword keyword : selectedKeywords) {
            for (KeywordPositionsList positions : keyword.getSearchEngineKeywordPositionMap().values()) {
                // A check is removed when from is at or before its date and its date is before to.
                // If from is later than to, nothing matches and nothing is removed.
                positions.removeIf(position -> !position.getCheckDate().before(from) && position.getCheckDate().before(to));
            }
            for (SerpHistory history : keyword.getSerpHistoryMap().values()) {
                // subMap takes from inclusive and to exclusive, the same bounds as the check
                // filter above. The keys are copied first so that removing days does not change
                // the view being iterated.
                for (Date day : new ArrayList<>(history.getSerpHistoryDaysMap().subMap(from, to).keySet())) {
                    history.removeHistoryRecords(day);
                }
            }
        }
    }

    /**
     * Calendar.getInstance uses the default time zone and locale. Adding days rolls over month and
     * year ends.
     */
    private static Date startOfDay(Date date, int addDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, addDays);
        return calendar.getTime();
    }
}
