package com.calnobex.commons.application.modules.blockermanager;

/** Stand-in for the maker's framework: told when one watched lock is taken or freed. */
public interface LockListener {
	void lockChanged(TaskLock lock, LockState state);

	enum LockState {
		LOCK, UNLOCK;

		public boolean isLock() {
			return this == LOCK;
		}
	}
}
