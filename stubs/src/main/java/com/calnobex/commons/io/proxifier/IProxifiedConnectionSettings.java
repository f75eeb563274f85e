package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;

/** Stand-in for the maker's framework: connection settings with proxies (proxies pass straight through here). */
public interface IProxifiedConnectionSettings extends IConnectionSettings {
}
