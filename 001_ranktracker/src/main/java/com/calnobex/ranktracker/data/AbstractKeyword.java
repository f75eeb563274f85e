package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.KEI;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ColorValueField;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.api.IKeyword;

import java.awt.Color;
import java.util.Date;
import java.util.List;

/** A search query with its group, tags, colour and KEI data; tracked and found keywords share it. */
public abstract class AbstractKeyword extends RecordBean implements IKeyword {
	public static int controlFlag;
	public static int flowFlag;

	public static final StringValueField<AbstractKeyword> PROPERTY_QUERY = new StringValueField<>("query", AbstractKeyword.class);
	public static final ModifiableField<AbstractKeyword, KeywordGroupBean> GROUP_FIELD = new ModifiableField<>("group", AbstractKeyword.class, KeywordGroupBean.class);
	public static final StringValueField<AbstractKeyword> TAGS_FIELD = new StringValueField<>("tags", AbstractKeyword.class);
	private static final ModifiableField<AbstractKeyword, KEI> KEI_FIELD = new ModifiableField<>("kei", AbstractKeyword.class, KEI.class);
	private static final DateValueField<AbstractKeyword> ENTRANCE_DATE_FIELD = new DateValueField<>("entranceDate", AbstractKeyword.class);
	private static final ColorValueField<AbstractKeyword> COLOR_FIELD = new ColorValueField<>("color", AbstractKeyword.class);

	protected AbstractKeyword(Database database, Identifier id) {
		super(database, id);
	}

	protected AbstractKeyword(Record parent, String query) {
		super(parent);
		set(PROPERTY_QUERY, query);
		set(ENTRANCE_DATE_FIELD, new Date());
		set(KEI_FIELD, new KEI(this));
	}

	@Override
	public long getId() {
		return getIdentifier().getId();
	}

	@Override
	public String getQuery() {
		return get(PROPERTY_QUERY);
	}

	@Override
	public KeywordGroupBean getGroup() {
		return get(GROUP_FIELD);
	}

	public void setGroup(KeywordGroupBean group) {
		set(GROUP_FIELD, group);
	}

	/** A new list of the tags; change it and pass it to {@link #setTags}. */
	@Override
	public List<String> getTags() {
		return StringUtil.splitTagsLine(get(TAGS_FIELD));
	}

	@Override
	public void setTags(List<String> tags) {
		set(TAGS_FIELD, tags == null || tags.isEmpty() ? null : StringUtil.mergeTagsLine(tags));
	}

	@Override
	public KEI getKEI() {
		return get(KEI_FIELD);
	}

	@Override
	public Date getEntranceDate() {
		return get(ENTRANCE_DATE_FIELD);
	}

	@Override
	public Color getKeywordColor() {
		return get(COLOR_FIELD);
	}

	@Override
	public String toString() {
		return getQuery();
	}
}
