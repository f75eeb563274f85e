/*
 * Merges bursts of record events into one updateMaster call that runs later on the Swing event
 * thread. Created, deleted, exchanged and modified events all go to recordDataChanged, which
 * queues one MasterUpdateTask and ignores further events until that task runs. The task re-arms
 * the flag before calling updateMaster, so changes made after that point queue a new pass.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation;

import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordsExchangedEvent;
import com.calnobex.commons.data.TableModifiedListener;

import javax.swing.SwingUtilities;

public abstract class TableModifiedForMasterListener implements TableModifiedListener
{
  // true while no master update is scheduled
  private boolean modified = true;

  public abstract void updateMaster();

  @Override
  public void recordCreated(RecordCreatedEvent<?, ?> event) {
    recordDataChanged();
  }

  @Override
  public void recordDeleted(RecordDeletedEvent<?, ?> event) {
    recordDataChanged();
  }

  @Override
  public void recordsExchanged(RecordsExchangedEvent<?, ?> event) {
    recordDataChanged();
  }

  @Override
  public void recordModified(RecordModifiedEvent<?, ?> event) {
    recordDataChanged();
  }

  private void recordDataChanged() {
    if (this.modified) {
      this.modified = false;

      // The update runs after events already queued on the event thread, so changes arriving in
      // between cause only this one pass.
      SwingUtilities.invokeLater(new MasterUpdateTask(this));
    }
  }

  /**
   * Lets the nested task write the private flag; it returns the value it was given.
   */
  static boolean setModified(TableModifiedForMasterListener listener, boolean modified) {
    listener.modified = modified;
    return modified;
  }

  static class MasterUpdateTask implements Runnable {
    private final TableModifiedForMasterListener listener;

    MasterUpdateTask(TableModifiedForMasterListener listener) {
      this.listener = listener;
    }

    @Override
    public void run() {
      // The flag is re-armed before updateMaster runs, so changes made during updateMaster queue a
      // new update rather than being lost.
      setModified(listener, true);
      listener.updateMaster();
    }
  }
}
