/*
 * Watches one record and, when a change hits one of the chosen fields, posts the refresh to the
 * Swing event thread with invokeLater. Nothing is heard until bind() is called, and unbind removes
 * the same listener instance that bind added.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.details.data;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordModifiedListener;
import com.calnobex.commons.data.field.Field;

import java.util.Arrays;

import javax.swing.SwingUtilities;

/**
 * Runs the refresh later on the event thread when one of the given fields of the record changes.
 */
public class RefreshBinder extends Binder {
    private final Runnable refresh;
    private final RecordBean record;
    private final Field[] fields;
    /**
     * The listener is kept in a field because each evaluation of a method reference may yield a
     * new object, and removal needs the instance that was added.
     */
    private final RecordModifiedListener listener = this::recordModified;

    public RefreshBinder(Runnable refresh, RecordBean record, BinderHolder holder, Field... fields) {
        super(holder);
        this.refresh = refresh;
        this.record = record;
        this.fields = fields;
    }

    public void bind() {
        record.addRecordModifiedListener(listener);
    }

    private void recordModified(RecordModifiedEvent<?, ?> event) {
        // Fields are matched by identity. With no fields given, no change ever triggers a refresh.
        if (Arrays.stream(fields).anyMatch(f -> f == event.getField())) {
            // invokeLater runs the refresh on the event thread whatever thread changed the record.
            // Each matching change posts its own refresh.
            SwingUtilities.invokeLater(refresh);
        }
    }

    @Override
    protected void unbind() {
        record.removeRecordModifiedListener(listener);
    }
}
