package com.calnobex.commons.application.modules.io.proxy.util;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;

/** Stand-in for the maker's framework: runs an operation after the common connection steps; no proxy or network check is needed here, so it runs the operation alone. */
public class ExecuteWithCommonOperation<T extends Operation> extends SuccesiveCompositeOperation {
	private final T mainOperation;

	public ExecuteWithCommonOperation(IProxifiedConnectionSettings connectionSettings, T mainOperation) {
		super(mainOperation.getName());
		this.mainOperation = mainOperation;
		addSubOperation(mainOperation);
	}

	public ExecuteWithCommonOperation(IProxifiedConnectionSettings connectionSettings, T mainOperation, Object owner) {
		this(connectionSettings, mainOperation);
	}

	public ExecuteWithCommonOperation(IProxifiedConnectionSettings connectionSettings, T mainOperation, Object owner, boolean checkConnection) {
		this(connectionSettings, mainOperation);
	}

	public ExecuteWithCommonOperation(IProxifiedConnectionSettings connectionSettings, T mainOperation, boolean checkConnection, Object owner) {
		this(connectionSettings, mainOperation);
	}

	public T getMainOperation() {
		return mainOperation;
	}
}
