package com.calnobex.commons.application.data.tag.type;

import com.calnobex.commons.data.field.types.StringType;

/** Stand-in for the maker's framework: the value type of a tags cell, the tags merged into one line. */
public class TagsType extends StringType {
	public static final TagsType TYPE = new TagsType();
}
