/*
 * Maps each SearchResultType constant to a 16x16 SVG icon, grey for normal and blue for selected,
 * and to a localized name key, all from the constant's name.
 */
package com.calnobex.ranktracker.views.table.columns;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.Icon;

import java.util.Locale;

/** Icon (plain and selected) and name of each kind of SERP block. */
public final class SearchResultTypeDescriptor {

	private SearchResultTypeDescriptor() {
	}

	private static IconPath getIconPath(SearchResultType type) {
		// Locale.ROOT keeps the lower-casing independent of the user's locale; a constant named
		// VIDEO gives serp/video.svg.
		return new IconPath("serp/" + type.name().toLowerCase(Locale.ROOT) + ".svg");
	}

	public static Icon getIcon(SearchResultType type) {
		return ImageFactory.createSVGImageIcon(getIconPath(type), IconSize._16x16, SVGColor.LIGHT_GREY);
	}

	/**
	 * Same file as getIcon, drawn blue instead of light grey.
	 */
	public static Icon getIconSelected(SearchResultType type) {
		return ImageFactory.createSVGImageIcon(getIconPath(type), IconSize._16x16, SVGColor.BLUE);
	}

	public static RankTrackerStringKey getNameStringKey(SearchResultType type) {
		// Uses the constant's name with its case unchanged, unlike the lower-cased icon path.
		return new RankTrackerStringKey("serpResultTypeFilter.type." + type.name());
	}
}
