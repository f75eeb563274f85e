/*
 * A database record holding a search query together with its group, tags, entrance date, colour
 * and a KEI object. The calculated fields store nothing: each computes its value from the keyword
 * when asked, mostly from the current KEI object. A keyword created under a parent record starts
 * with the query, the creation time as entrance date, and a new KEI bound to it. A keyword loaded
 * by identifier takes whatever is stored.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.KEI;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.CalculatedTypeField;
import com.calnobex.commons.data.field.ColorValueField;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.api.IKeyword;

import java.awt.Color;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

/** A search query with its group, tags, colour and KEI data; tracked and found keywords share it. */
public abstract class AbstractKeyword extends RecordBean implements IKeyword {
	public static int controlFlag;
	public static int flowFlag;

	public static final StringValueField<AbstractKeyword> PROPERTY_QUERY = new StringValueField<>("query", AbstractKeyword.class);
	public static final ModifiableField<AbstractKeyword, KeywordGroupBean> GROUP_FIELD = new ModifiableField<>("group", AbstractKeyword.class, KeywordGroupBean.class);
	public static final StringValueField<AbstractKeyword> TAGS_FIELD = new StringValueField<>("tags", AbstractKeyword.class);
	/**
	 * Kept private; other code reaches the KEI values through getKEI or the calculated fields
	 * below.
	 */
	private static final ModifiableField<AbstractKeyword, KEI> KEI_FIELD = new ModifiableField<>("kei", AbstractKeyword.class, KEI.class);
	/**
	 * Each of these fields reads the KEI at call time and applies the getter to it. They therefore
	 * need getKEI to return non-null, which the parent-record constructor ensures for new
	 * keywords.
	 */
	public static final CalculatedTypeField<AbstractKeyword, Long> KEI_SEARCH_NUM_FIELD = keiField("kei.searchNum", KEI::getSearchNum);
	public static final CalculatedTypeField<AbstractKeyword, Double> KEI_COMPETITION_FIELD = keiField("kei.competition", KEI::getCompetition);
	public static final CalculatedTypeField<AbstractKeyword, Double> KEI_KEI_FIELD = keiField("kei.kei", KEI::getKEI);
	public static final CalculatedTypeField<AbstractKeyword, Long> KEI_EXPECTED_CLICKS_FIELD = keiField("kei.expectedClicks", KEI::getExpectedVisits);
	public static final CalculatedTypeField<AbstractKeyword, Double> KEI_COST_PER_CLICK_FIELD = keiField("kei.costPerClick", KEI::getCostPerClick);
	public static final CalculatedTypeField<AbstractKeyword, Double> KEI_ESTIMATED_PPC_COST_FIELD = keiField("kei.estimatedPPCCost", KEI::getEstimatedPPCCost);
	/**
	 * Counts the words of the query. For example, "  red  running shoes " trims to "red  running
	 * shoes" and splits on runs of whitespace into 3. A blank query is checked first and gives 0,
	 * because splitting an empty string would yield one element.
	 */
	public static final CalculatedTypeField<AbstractKeyword, Integer> QUERY_LENGTH_FIELD = new CalculatedTypeField<AbstractKeyword, Integer>("queryLength", null) {
		@Override
		public Integer getObject(AbstractKeyword keyword) {
			String query = keyword.getQuery().trim();
			return query.isEmpty() ? 0 : query.split("\\s+").length;
		}
	};
	private static final DateValueField<AbstractKeyword> ENTRANCE_DATE_FIELD = new DateValueField<>("entranceDate", AbstractKeyword.class);
	private static final ColorValueField<AbstractKeyword> COLOR_FIELD = new ColorValueField<>("color", AbstractKeyword.class);

	/**
	 * Builds a calculated field that applies the given KEI getter to the keyword's KEI. Like
	 * QUERY_LENGTH_FIELD, it passes null as the second constructor argument.
	 */
	private static <V> CalculatedTypeField<AbstractKeyword, V> keiField(String key, Function<KEI, V> value) {
		return new CalculatedTypeField<AbstractKeyword, V>(key, null) {
			@Override
			public V getObject(AbstractKeyword keyword) {
				return value.apply(keyword.getKEI());
			}
		};
	}

	/**
	 * Loads an existing keyword from the database by its identifier.
	 */
	protected AbstractKeyword(Database database, Identifier id) {
		super(database, id);
	}

	/**
	 * Creates a new keyword under the parent. The KEI is created with this keyword, so it exists
	 * as soon as the constructor returns.
	 */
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

	/**
	 * A null or empty list stores null instead of an empty tag line.
	 */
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

	public void setEntranceDate(Date date) {
		set(ENTRANCE_DATE_FIELD, date);
	}

	@Override
	public Color getKeywordColor() {
		return get(COLOR_FIELD);
	}

	public void setKeywordColor(Color color) {
		set(COLOR_FIELD, color);
	}

	@Override
	public String toString() {
		return getQuery();
	}
}
