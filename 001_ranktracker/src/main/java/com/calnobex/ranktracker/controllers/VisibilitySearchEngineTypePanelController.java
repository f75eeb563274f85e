/*
 * Builds the search-engine type choices for a visibility panel, putting one extra leading entry
 * ahead of the types the superclass builds, and makes that entry the default selection. Both
 * methods override hooks of SearchEngineTypePanelController. The index 0 chosen in
 * selectFirstChoice matches the entry placed first in createTypeDescriptions, so the two must
 * change together.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.ranktracker.views.SearchEngineTypePanelView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class VisibilitySearchEngineTypePanelController extends SearchEngineTypePanelController {

    /**
     * Label of the leading entry, assigned once by the static initializer below before any
     * instance exists.
     */
    private static final String emptyItem;

    // Decodes the obfuscated string constant
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 36;
                            break;
                        case 1:
                            key = 46;
                            break;
                        case 2:
                            key = 42;
                            break;
                        case 3:
                            key = 39;
                            break;
                        default:
                            key = 22;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                emptyItem = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }

    @Override
    protected void selectFirstChoice(JComboBox typeComboBox) {
        // Index 0 is the leading entry added by createTypeDescriptions, not one of the
        // superclass's engine types, provided the box was filled from that list.
        typeComboBox.setSelectedIndex(0);
    }

    @Override
    protected List<SearchEngineTypePanelView.TypeDescription> createTypeDescriptions(UseSearchEngineList searchEngines) {
        List<SearchEngineTypePanelView.TypeDescription> typeDescriptions = new ArrayList<SearchEngineTypePanelView.TypeDescription>();
        // Unlike the superclass entries, this one is built with a null second argument. It must be
        // added before the others so that it sits at index 0 for selectFirstChoice.
        typeDescriptions.add(new SearchEngineTypePanelView.TypeDescription(emptyItem, null));
        // The superclass descriptions follow in their own order, so N inherited entries give a
        // list of N+1.
        typeDescriptions.addAll(super.createTypeDescriptions(searchEngines));
        return typeDescriptions;
    }
}
