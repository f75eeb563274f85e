package com.calnobex.commons.application.modules.widget.service.preview;

import com.calnobex.commons.application.modules.widget.service.DomainInfoWidgetService;
import com.calnobex.commons.io.searchengine.analyzers.data.SiteLoadTime;
import com.calnobex.commons.io.utils.ip.data.IP;

import java.util.Date;

/** Stand-in for the maker's framework: the sample domain information a template's preview shows. */
public class DomainInfoPreviewService implements DomainInfoWidgetService {
	@Override
	public IP getIP() {
		return new IP("192.0.2.1", "us");
	}

	/** Registered ten years ago. */
	@Override
	public Date getAge() {
		return new Date(System.currentTimeMillis() - 10L * 365 * 24 * 3600 * 1000);
	}

	public SiteLoadTime getLoadTime() {
		return new SiteLoadTime(800);
	}
}
