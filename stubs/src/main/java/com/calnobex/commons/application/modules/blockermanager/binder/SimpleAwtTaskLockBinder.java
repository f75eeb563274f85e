package com.calnobex.commons.application.modules.blockermanager.binder;

import com.calnobex.commons.application.modules.blockermanager.LockListener;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;

import java.awt.EventQueue;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: tells the listener, on the event thread, when one of the locks is taken or freed. */
public class SimpleAwtTaskLockBinder extends Binder {

	private final TaskLockManager lockManager;
	private final Runnable changeListener;

	public SimpleAwtTaskLockBinder(BinderHolder holder, TaskLockManager lockManager, LockListener listener, TaskLock... locks) {
		super(holder);
		this.lockManager = lockManager;
		Map<TaskLock, Boolean> states = new HashMap<>();
		for (TaskLock lock : locks) {
			states.put(lock, lockManager.haveLock(lock));
		}
		changeListener = () -> EventQueue.invokeLater(() -> states.replaceAll((lock, old) -> {
			boolean now = lockManager.haveLock(lock);
			if (now != old) {
				listener.lockChanged(lock, now ? LockListener.LockState.LOCK : LockListener.LockState.UNLOCK);
			}
			return now;
		}));
		lockManager.addChangeListener(changeListener);
	}

	@Override
	protected void unbind() {
		lockManager.removeChangeListener(changeListener);
	}
}
