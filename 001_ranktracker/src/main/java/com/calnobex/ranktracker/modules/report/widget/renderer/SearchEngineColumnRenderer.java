/*
 * Renders a search engine table cell as a div wrapping the engine's SVG icon and its name. The
 * icon URL comes from the injected ResourceProvider, resolved from the images/se/ folder plus the
 * engine's icon file name.
 */
package com.calnobex.ranktracker.modules.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.calnobex.commons.searchengine.api.SearchEngineType;

public class SearchEngineColumnRenderer implements HTMLRenderer {
    private ResourceProvider resourceProvider;

    public SearchEngineColumnRenderer(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    @Override
    public String getHTML(Object value, int row, int column) {
        // Row and column are ignored; the output depends only on the engine passed as the value.
        SearchEngineType searchEngineType = (SearchEngineType) value;
        StringBuilder sb = new StringBuilder();

        sb.append("<div class=\"valign-items\">\n");
        sb.append("<img class=\"mr-5\" alt=\"\" src=\"").append(resourceProvider.getPath("images/se/" + searchEngineType.getSVGIconFileName())).append("\"/>");
        sb.append("<span>").append(searchEngineType.getName()).append("</span>");
        sb.append("</div>\n");

        return sb.toString();
    }

}
