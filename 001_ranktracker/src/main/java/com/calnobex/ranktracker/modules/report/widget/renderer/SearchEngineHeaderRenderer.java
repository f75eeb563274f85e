/*
 * Renders a search engine column header as the engine's icon followed by its name, with no
 * wrapping div or margin class, unlike SearchEngineColumnRenderer; the icon path is resolved
 * through the ResourceProvider under images/se/.
 */
package com.calnobex.ranktracker.modules.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.calnobex.commons.searchengine.api.SearchEngineType;

public class SearchEngineHeaderRenderer implements HTMLRenderer {

    private ResourceProvider resourceProvider;

    public SearchEngineHeaderRenderer(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    @Override
    public String getHTML(Object value, int row, int column) {
        SearchEngineType searchEngineType = (SearchEngineType) value;
        StringBuilder sb = new StringBuilder();

        sb.append("<img alt=\"\" src=\"").append(resourceProvider.getPath("images/se/" + searchEngineType.getSVGIconFileName())).append("\"/>");
        // The leading space inside the span puts a gap between name and icon, since this image has
        // no margin class.
        sb.append("<span> ").append(searchEngineType.getName()).append("</span>");

        return sb.toString();
    }
}
