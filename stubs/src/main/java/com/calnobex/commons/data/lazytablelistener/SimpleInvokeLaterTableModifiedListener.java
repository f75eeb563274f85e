package com.calnobex.commons.data.lazytablelistener;

import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordsExchangedEvent;
import com.calnobex.commons.data.TableModifiedEvent;
import com.calnobex.commons.data.TableModifiedListener;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the maker's framework: a table listener that answers any burst of changes with one
 * {@link #updateLater()} call on the event dispatch thread.
 */
public abstract class SimpleInvokeLaterTableModifiedListener implements TableModifiedListener {
	private final AtomicBoolean scheduled = new AtomicBoolean();

	public abstract void updateLater();

	private void changed() {
		if (scheduled.compareAndSet(false, true)) {
			SwingUtilities.invokeLater(() -> {
				scheduled.set(false);
				updateLater();
			});
		}
	}

	@Override
	public void recordCreated(RecordCreatedEvent<?, ?> event) {
		changed();
	}

	@Override
	public void recordDeleted(RecordDeletedEvent<?, ?> event) {
		changed();
	}

	@Override
	public void recordModified(RecordModifiedEvent<?, ?> event) {
		changed();
	}

	@Override
	public void recordsExchanged(RecordsExchangedEvent<?, ?> event) {
		changed();
	}

	@Override
	public void tableModified(TableModifiedEvent event) {
		changed();
	}
}
