package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;

/** Stand-in for the maker's framework: connection settings with proxies (the proxy set in the preferences). */
public interface IProxifiedConnectionSettings extends IConnectionSettings {
	java.net.Proxy getProxy();
}
