package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.io.utils.ip.data.IP;

import java.util.Date;

/** Stand-in for the maker's framework: the project site's domain information (null = not checked). */
public interface DomainInfoWidgetService {
	IP getIP();

	/** When the domain was registered. */
	Date getAge();
}
