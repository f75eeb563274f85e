package com.calnobex.commons.application.modules.io.searchengine;

import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: one view descriptor per major search engine (icons are placeholders). */
public final class ViewDescriptorFactory {
	private static final Map<MajorSearchEngineType, ViewDescriptor> DESCRIPTORS = new HashMap<>();

	private ViewDescriptorFactory() {
	}

	public static synchronized ViewDescriptor getSearchEngineDescriptor(MajorSearchEngineType type) {
		return DESCRIPTORS.computeIfAbsent(type, t -> new ViewDescriptor(ImageFactory.createImageIcon("/searchengine/" + t + ".png")));
	}
}
