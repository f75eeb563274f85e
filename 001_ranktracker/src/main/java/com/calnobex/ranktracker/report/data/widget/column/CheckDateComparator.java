/*
 * Orders dates newest first and places null dates after all non-null ones.
 */
package com.calnobex.ranktracker.report.data.widget.column;

import java.util.Comparator;
import java.util.Date;

public class CheckDateComparator implements Comparator<Date> {

    @Override
    public int compare(Date d1, Date d2) {
        if(d1 == null && d2 == null) {
            return 0;
        } else if(d1 == null) {
            return 1;
        } else if(d2 == null)
            return -1;
        
        // Arguments are reversed, so a later date sorts before an earlier one.
        return d2.compareTo(d1);
    }

}
