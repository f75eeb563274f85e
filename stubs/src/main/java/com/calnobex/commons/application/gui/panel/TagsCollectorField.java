package com.calnobex.commons.application.gui.panel;

import com.calnobex.commons.util.StringUtil;

import javax.swing.JTextField;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework: a field of comma-separated tags; tags the project lacks are "new project tags". */
public class TagsCollectorField extends JTextField {
	private List<String> projectTags = new ArrayList<>();

	public void setTagsString(String tags) {
		setText(tags);
	}

	public void setProjectTagsList(List<String> projectTags) {
		this.projectTags = projectTags;
	}

	public void activateEditMode() {
		setEditable(true);
		requestFocusInWindow();
	}

	public List<String> getTagsList() {
		return StringUtil.splitTagsLine(getText());
	}

	public List<String> getNewProjectTagsList() {
		List<String> tags = getTagsList();
		tags.removeAll(projectTags);
		return tags;
	}
}
