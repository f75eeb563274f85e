package com.calnobex.commons.application.modules.blockermanager.binder;

import com.calnobex.commons.application.modules.blockermanager.CompositeLockListener;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;

import java.awt.EventQueue;
import java.util.Set;

/** Stand-in for the maker's framework: tells the listener, on the event thread, which of the locks are held whenever that changes. */
public class CompositeAwtTaskLockBinder extends Binder {

	private final TaskLockManager lockManager;
	private final Runnable changeListener;

	public CompositeAwtTaskLockBinder(BinderHolder holder, TaskLockManager lockManager, CompositeLockListener listener, Set<TaskLock> locks) {
		super(holder);
		this.lockManager = lockManager;
		Set<?>[] last = {lockManager.getLockIntersection(locks)};
		changeListener = () -> EventQueue.invokeLater(() -> {
			Set<TaskLock> now = lockManager.getLockIntersection(locks);
			if (!now.equals(last[0])) {
				last[0] = now;
				listener.lockSetChanged(now);
			}
		});
		lockManager.addChangeListener(changeListener);
	}

	@Override
	protected void unbind() {
		lockManager.removeChangeListener(changeListener);
	}
}
