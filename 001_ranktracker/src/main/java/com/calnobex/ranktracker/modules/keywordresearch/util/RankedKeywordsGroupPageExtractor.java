package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.data.KeywordGroup;

import java.util.function.Function;

/**
 * Define url or page of keyword on a site
 *
 * @param <T> - keyword type
 */
public class RankedKeywordsGroupPageExtractor<T> implements Function<T, String> {
	private static final String HOMEPAGE = "homepage";

	private final Function<T, UnicodeURL> pageExtractor;
	private final UnicodeURL projectUrl;
	private final boolean projectDomain;

	public RankedKeywordsGroupPageExtractor(final Function<T, UnicodeURL> pageExtractor, final UnicodeURL projectUrl,
											final boolean projectDomain) {
		this.pageExtractor = pageExtractor;
		this.projectUrl = projectUrl;
		this.projectDomain = projectDomain;
	}

	public String apply(final T keyword) {
		final UnicodeURL keywordPage = this.pageExtractor.apply(keyword);
		final String page = keywordPage != null ? keywordPage.toUnicodeString() : null;
		if (page == null) {
			return KeywordGroup.UNGROUPED.getName();
		}

		if (this.projectDomain) {
			final String path = StringURLUtil.getPath(page);

			if (StringUtil.isEmpty(path)) {
				final UnicodeURL pageUrl = UnicodeURLUtil.getURLOrNull(page);
				assert pageUrl != null;

				final String pageHost = StringURLUtil.removeWWW(pageUrl.getUnicodeHost());
				final String projectHost = StringURLUtil.removeWWW(this.projectUrl.getUnicodeHost());

				final boolean subDomain = !pageHost.equals(projectHost) && pageHost.endsWith(projectHost);

				final String groupName = subDomain ? extractSubDomain(pageHost, projectHost) : HOMEPAGE;

				return "/ [" + groupName + "]";
			}

			return "/" + StringURLUtil.removeTrailingSlash(path);
		}

		return StringURLUtil.removeWWW(StringURLUtil.removeProtocolAndSlash(page));
	}

	private static String extractSubDomain(final String pageHost, String projectHost) {
		// Keeps the text before the project host minus the joining dot: for "blog.example.com",
		// indexOf("example.com") is 5, so substring(0, 4) gives "blog".
		return pageHost.substring(0, pageHost.indexOf(projectHost) - 1);
	}
}
