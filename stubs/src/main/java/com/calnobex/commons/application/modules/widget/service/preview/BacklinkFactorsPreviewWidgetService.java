package com.calnobex.commons.application.modules.widget.service.preview;

import com.calnobex.commons.application.modules.widget.service.BacklinkFactorsWidgetService;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

/** Stand-in for the maker's framework: the sample backlink figures a template's preview shows. */
public class BacklinkFactorsPreviewWidgetService implements BacklinkFactorsWidgetService {
	@Override
	public Long getBacklinks() {
		return 12000L;
	}

	@Override
	public ValuePercent getDofollowValuePercent() {
		return new ValuePercent(9000, 9000 * 100.0 / getBacklinks());
	}

	@Override
	public Long getBacklinkDomains() {
		return 800L;
	}

	@Override
	public Long getIPs() {
		return 650L;
	}

	@Override
	public Long getCBlocks() {
		return 500L;
	}
}
