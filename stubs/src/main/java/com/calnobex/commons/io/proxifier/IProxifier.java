package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.utils.IOLogger;

import java.io.IOException;

/** Stand-in for the maker's framework: runs a request through the connection settings (proxies, captcha), giving its answer. */
public interface IProxifier<T> {
	T query(IOLogger logger) throws IOException, InterruptedException;
}
