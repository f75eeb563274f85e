/*
 * Declares access to a list of existing group names and a read-write selected group name.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword;

import java.util.List;

public interface GroupSelectorDataProvider {
    List<String> getExistGroup();
    String getSelectedGroup();
    void setSelectedGroup(String group);
}
