/*
 * Stores one rank-check result as a database record: position, optional sub-position inside a pack
 * result, check date, found URL, result type, SERP result records and optional extra positions,
 * each read and written through the static field descriptors and RecordBean's get/set.
 * Constructors and set(PositionResult) fill every field from a check, while recordLoaded moves
 * values out of the deprecated universal-type fields and rebuilds the cached start-of-day date for
 * records read from the database. Static helpers turn encoded position numbers into display text,
 * with not-found positions mapped back to a depth and formatted through cached localized
 * templates. Nested calculated fields derive values, such as top deltas, sorted SERP records and a
 * wrapper, for a KeywordPositionsList or a single position.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.dynatags.util.TemplateStringKey;
import com.calnobex.commons.application.modules.io.searchengine.data.SerpSearchResult;
import com.calnobex.commons.application.modules.io.searchengine.data.SerpSearchResultRecord;
import com.calnobex.commons.application.modules.io.searchengine.data.SerpSearchResultRecordsList;
import com.calnobex.commons.application.modules.io.searchengine.data.UniversalSearchTypesList;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchResultTypeField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.UniversalSearchTypeField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.CalculatedTypeField;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.Localization;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.searchengine.api.data.UniversalSearchType;
import com.calnobex.commons.storage.bean.commons.field.URLValueField;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.IKeywordPositionWithSubPosition;
import com.calnobex.ranktracker.data.api.IPosition;
import com.calnobex.ranktracker.data.fields.TopDeltaValueField;
import com.calnobex.ranktracker.data.types.KeywordPositionWrapperElementalType;
import com.calnobex.ranktracker.data.types.SerpSearchResultTypesType;
import com.calnobex.ranktracker.data.util.KeywordPositionComparator;
import com.calnobex.ranktracker.data.util.KeywordPositionWrapper;
import com.calnobex.ranktracker.data.util.TopDelta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KeywordPosition extends RecordBean implements Comparable<KeywordPosition>, IKeywordPositionWithSubPosition {
	/**
	 * Indices 0 through 13 are each read by the field keys and messages below, so the size has to
	 * grow if an entry is added.
	 */
	private static final String[] strings = new String[14];
	// decodes the string table used for field keys and messages; must run before the fields below
	static {
		// Entries are length-prefixed: the first entry has a fixed length, and after each one the
		// character at the new index gives the next length, which the following i++ steps past
		// before the substring is taken.
		String text = "".intern();
		int index = 0;
		int length = text.length();
		int partLength = 2;
		int i = -1;
		l:
		while(length > 0) {
			i++;
			String substring = text.substring(i, i + partLength);
			int mode = -1;
			while(true) {
				char[] chars = substring.toCharArray();
				for(int k = 0; k < chars.length; k++) {
					// Each character is XORed with a key that repeats every seven positions,
					// restarting at zero for each entry because k counts from the start of the
					// substring.
					chars[k] = (char)(chars[k] ^ switch(k % 7) {
					case 0 -> 20;
					case 1 -> 127;
					case 2 -> 17;
					case 3 -> 37;
					case 4 -> 82;
					case 5 -> 24;
					default -> 94;
					});
				}
				substring = new String(chars).intern();
				// Mode -1 handles the first source text, continuing the outer loop per entry; once
				// it is exhausted the code switches to a second source with its own first length,
				// and mode 0 reads that source until its end breaks out of both loops.
				switch(mode) {
				case 0: {
					strings[index++] = substring;
					if ((i = i + partLength) >= length) {
						break l;
					}
					partLength = text.charAt(i);
					break;
				}
				default: {
					strings[index++] = substring;
					if ((i = i + partLength) < length) {
						partLength = text.charAt(i);
						continue l;
					}
					text = "".intern();
					partLength = 23;
					length = text.length();
					i = -1;
				}}
				i++;
				substring = text.substring(i, i + partLength);
				mode = 0;
			}
		}
	}

	/**
	 * The public descriptors are used by other code to read or sort these values by key; their
	 * keys come from the table filled above.
	 */
	public static final IntegerValueField<KeywordPosition> PROPERTY_POSITION = new IntegerValueField<KeywordPosition>(strings[2], KeywordPosition.class);
	public static final DateValueField<KeywordPosition> PROPERTY_CHECK_DATE = new DateValueField<KeywordPosition>(strings[9], KeywordPosition.class);
	public static final URLValueField<KeywordPosition> PROPERTY_URL = new URLValueField<KeywordPosition>(strings[4], KeywordPosition.class);

	/**
	 * Holds further positions found in the same check; recordLoaded turns an empty list into null,
	 * so a non-null value means extra positions exist.
	 */
	private static final ModifiableField<KeywordPosition, MultipleKeywordPositionsList> multiplePositionsField =
			new ModifiableField<KeywordPosition, MultipleKeywordPositionsList>(strings[12], KeywordPosition.class, MultipleKeywordPositionsList.class);

	/**
	 * One cached template per variant: the report wording and the normal wording for a keyword
	 * that was not found in the checked depth.
	 */
	private static final LocalizedText reportNotInTopText = new LocalizedText(new TemplateStringKey(strings[11]));
	private static final LocalizedText notInTopText = new LocalizedText(new TemplateStringKey(strings[3]));
	private static final IntegerValueField<KeywordPosition> subPositionField = new IntegerValueField<>(strings[8], KeywordPosition.class);
	private static final EnumerateValueField<KeywordPosition, SearchResultType> searchResultTypeField = new SearchResultTypeField<>(KeywordPosition.class);
	private static final ModifiableField<KeywordPosition, SerpSearchResultRecordsList> serpSearchResultsField =
            new ModifiableField<>(strings[6], KeywordPosition.class, SerpSearchResultRecordsList.class);

	/**
	 * Kept only so recordLoaded can read old values and clear them; new data goes into
	 * searchResultTypeField and serpSearchResultsField.
	 */
	@Deprecated
	private static final EnumerateValueField<KeywordPosition, UniversalSearchType> universalSearchTypeField = new UniversalSearchTypeField<>(KeywordPosition.class);
	@Deprecated
	private static final ModifiableField<KeywordPosition, UniversalSearchTypesList> universalSearchTypesField =
		new ModifiableField<>(strings[7], KeywordPosition.class, UniversalSearchTypesList.class);

	public static final TopDeltaValueField<KeywordPositionsList> PROPERTY_TOP_DELTA = new TopDeltaField(strings[1]);

	public static final CalculatedTypeField<KeywordPositionsList, List> SERP_SEARCH_TYPES_LIST_CALCULATED_FIELD = new DistinctSerpSearchTypesField(strings[10],
            SerpSearchResultTypesType.TYPE);

	public static final CalculatedTypeField<KeywordPosition, List> SERP_SEARCH_TYPES_LIST_IN_POSITION_CALCULATED_FIELD = new SerpSearchTypesInPositionField(strings[13],
            SerpSearchResultTypesType.TYPE);

	private static final ElementalType<KeywordPositionWrapper> wrapperType = new KeywordPositionWrapperElementalType();
	/**
	 * Shares its key with PROPERTY_POSITION, so reading the position key through this calculated
	 * field yields a wrapper bundling position, sub-position, type, URL and date.
	 */
	public static final CalculatedTypeField<KeywordPosition, KeywordPositionWrapper> KEYWORD_POSITION_FIELD = new KeywordPositionWrapperField(PROPERTY_POSITION.getKey(), wrapperType);

	/**
	 * Not stored; derived from the check date in setCheckDate and recordLoaded so callers can
	 * compare days without recomputing.
	 */
	private Date checkDateAtStartOfDay;

	public KeywordPosition(Database database, long objectID, int objectConstructorCode) {
		super(database, objectID, objectConstructorCode);
	}

	/**
	 * Copies every part of a check result, including sub-position and SERP results, through the
	 * private constructor.
	 */
	public KeywordPosition(KeywordPositionsList list, PositionResult result) {
		this(list, result.getPosition(), result.getSubPosition(), result.getCheckDate(), result.getFoundURL(), result.getSearchResultType(), result.getSerpSearchResults());
	}

	/**
	 * For plain results: sub-position 0 leaves the sub-position unset, and the null type and null
	 * SERP set store no SERP records.
	 */
	public KeywordPosition(KeywordPositionsList list, int position, Date checkDate, UnicodeURL foundURL) {
		this(list, position, 0, checkDate, foundURL, null, null);
	}

	/**
	 * super(list) comes first so the record belongs to the list before any field is set;
	 * setCheckDate also fills the start-of-day cache.
	 */
	private KeywordPosition(KeywordPositionsList list, int position, int subPosition, Date checkDate, UnicodeURL foundURL, SearchResultType searchResultType, Set<SerpSearchResult> serpSearchResults) {
		super(list);
		setPosition(position);
		setCheckDate(checkDate);
		setUrl(foundURL);
		setSearchResultType(searchResultType);
		setSerpSearchResults(serpSearchResults);
		// A sub-position is only meaningful for pack result types, which the assertion checks when
		// assertions are enabled.
		if (subPosition > 0) {
			assert searchResultType.isPack() : strings[5] + searchResultType;
			setSubPosition(subPosition);
		}
	}

	/**
	 * Called after the record is read from storage; each deprecated value is converted, then
	 * cleared, so the migration runs at most once per stored record.
	 */
	@Override
	public void recordLoaded() {
		// moves values of the deprecated universal search type fields into the current ones
		MultipleKeywordPositionsList multiplePositions = get(multiplePositionsField);
		// Normalizes an empty extras list to null, keeping getPositions and the wrapper's
		// has-extras flag consistent.
		if (multiplePositions != null && multiplePositions.isEmpty()) {
			set(multiplePositionsField, null);
		}

		UniversalSearchType universalSearchType = get(universalSearchTypeField);
		if (universalSearchType != null) {
			SearchResultType searchResultType = SearchResultType.byUniversalType(universalSearchType);
			// Non-pack types have no sub-position, so a stale one is reset to 0; a null mapping
			// leaves the sub-position as it was.
			if (searchResultType != null && !searchResultType.isPack()) {
				set(subPositionField, 0);
			}
			set(searchResultTypeField, searchResultType);
			set(universalSearchTypeField, null);
		}

		// Old types that byUniversalType cannot map are dropped, duplicates collapse in the set,
		// and every converted entry gets false as its flag; an empty old list is just cleared.
		UniversalSearchTypesList universalSearchTypes = get(universalSearchTypesField);
		if (universalSearchTypes != null) {
			if (!universalSearchTypes.isEmpty()) {
                Set<SerpSearchResult> results = universalSearchTypes.stream()
                        .map(SearchResultType::byUniversalType)
                        .filter(Objects::nonNull)
                        .map(type -> new SerpSearchResult(type, false))
                        .collect(Collectors.toSet());
                set(serpSearchResultsField, new SerpSearchResultRecordsList(this, results));
            }
			set(universalSearchTypesField, null);
		}

		// Loaded records do not pass through setCheckDate, so the start-of-day cache has to be
		// rebuilt here.
		checkDateAtStartOfDay = DateUtil.getStartDay(get(PROPERTY_CHECK_DATE));
	}

	public int getPosition() {
		return get(PROPERTY_POSITION);
	}

	public void setPosition(int position) {
		set(PROPERTY_POSITION, position);
	}

	/**
	 * Returns this position first, followed by any extra positions, in an unmodifiable list.
	 */
	@Override
	public List<IKeywordPosition> getPositions() {
		List<IKeywordPosition> positions = new ArrayList<>();
		positions.add(this);
		MultipleKeywordPositionsList multiplePositions = getMultiplePositions();
		if (multiplePositions != null) {
			positions.addAll(multiplePositions.getList());
		}
		return Collections.unmodifiableList(positions);
	}

	@Override
	public int getSubPosition() {
		return get(subPositionField);
	}

	/**
	 * Zero is stored as null, so a record without a sub-position carries no value for this field.
	 */
	public void setSubPosition(int subPosition) {
		set(subPositionField, subPosition == 0 ? null : subPosition);
	}

	@Override
	public Date getCheckDate() {
		return get(PROPERTY_CHECK_DATE);
	}

	public void setCheckDate(Date date) {
		set(PROPERTY_CHECK_DATE, date);
		this.checkDateAtStartOfDay = DateUtil.getStartDay(date);
	}

	public Date getCheckDateAtStartOfDay() {
		return checkDateAtStartOfDay;
	}

	@Override
	public UnicodeURL getUrl() {
		return get(PROPERTY_URL);
	}

	public void setUrl(UnicodeURL url) {
		set(PROPERTY_URL, url);
	}

	@Override
	public SearchResultType getSearchResultType() {
		return get(searchResultTypeField);
	}

	public void setSearchResultType(SearchResultType searchResultType) {
		set(searchResultTypeField, searchResultType);
	}

	/**
	 * Overwrites every field from a new check result, so values from the previous check are
	 * replaced, including SERP records cleared by a null or empty set.
	 */
	public void set(PositionResult result) {
		setCheckDate(result.getCheckDate());
		setUrl(result.getFoundURL());
		setPosition(result.getPosition());
		setSubPosition(result.getSubPosition());
		setSearchResultType(result.getSearchResultType());
		setSerpSearchResults(result.getSerpSearchResults());
	}

	/**
	 * Null or empty input clears the field; results without a result type are filtered out, so if
	 * all lack a type an empty records list is stored, not null.
	 */
	private void setSerpSearchResults(Set<SerpSearchResult> serpSearchResults) {
	    if (serpSearchResults == null || serpSearchResults.isEmpty()) {
            set(serpSearchResultsField, null);
            return;
        }
        Set<SerpSearchResult> records = serpSearchResults.stream()
                .filter(result -> result.getSearchResultType() != null)
                .collect(Collectors.toSet());
        set(serpSearchResultsField, new SerpSearchResultRecordsList(this, records));
    }


	@Override
	@Nullable
	public MultipleKeywordPositionsList getMultiplePositions() {
		return get(multiplePositionsField);
	}

	/**
	 * Types follow the stored list's order and may repeat; with no records an empty list comes
	 * back instead of null.
	 */
	@Override
	public List<SearchResultType> getSearchResultTypes() {
        SerpSearchResultRecordsList serpSearchResults = get(serpSearchResultsField);
        return serpSearchResults != null ? serpSearchResults.stream().map(SerpSearchResultRecord::getSearchResultType)
                .collect(Collectors.toList()) : Collections.emptyList();
	}

	/**
	 * Sorted by SearchResultType.compareTo; the calculated SERP fields below return this list.
	 */
	public List<SerpSearchResultRecord> getSortedSerpSearchResults() {
		SerpSearchResultRecordsList serpSearchResults = get(serpSearchResultsField);
		return serpSearchResults != null ? serpSearchResults.stream()
				.sorted((o1, o2) -> o1.getSearchResultType().compareTo(o2.getSearchResultType()))
				.collect(Collectors.toList()) : Collections.emptyList();
	}


	public void setMultipleKeywordPositions(MultipleKeywordPositionsList positions) {
		set(multiplePositionsField, positions);
	}

	/**
	 * Needs the KeywordPositionsList that back-references this record; the delta compares this
	 * position with the list's previous one.
	 */
	public TopDelta getTopDelta() {
		KeywordPositionsList positionsList = getBackReferencedRecord(KeywordPositionsList.class);

		KeywordPosition previousPosition = positionsList.getPreviousPosition(this);

		return KeywordPositionsList.getTopDelta(this, previousPosition);
	}

	public String getPositionDescription() {
		return getPositionDescription(getPosition(), false);
	}

	public String getReportPositionDescription() {
		return getPositionDescription(getPosition(), true);
	}

	public static boolean isPositionNotFound(int position) {
		return IKeywordPosition.isPositionNotFound(position);
	}

	/**
	 * Not-found positions are encoded as NOT_FOUND_BASE plus the checked depth, so the depth
	 * survives in the stored position.
	 */
	public static int getNotFoundPosition(int depth) {
		return IKeywordPosition.NOT_FOUND_BASE + depth;
	}

	/**
	 * Three cases: not found gives the localized not-in-top text with the depth from
	 * getNonTopPosition, not ranked gives an empty string, and any other value is printed as is,
	 * so 7 gives "7".
	 */
	public static String getPositionDescription(int position, boolean reportPositionDescription) {
		if (IKeywordPosition.isPositionNotFound(position)) {
			int nonTopReportPosition = getNonTopPosition(position);
			return getNotInTopText(reportPositionDescription, String.valueOf(nonTopReportPosition));
		}
		if (IKeywordPosition.isNotRankedPosition(position)) {
			return "";
		}
		return getInTopReportPosition(position);
	}

	/**
	 * The report flag chooses the template; the given text is passed to LocalizedText as its
	 * argument.
	 */
	public static String getNotInTopText(boolean reportPositionDescription, String text) {
		if (reportPositionDescription)
			return reportNotInTopText.getString(text);
		else
			return notInTopText.getString(text);
	}

	public String getNonTopReportPositionDescription() {
		return getNonTopReportPosition(getPosition());
	}

	public String getInTopReportPositionDescription() {
		return getInTopReportPosition(getPosition());
	}

	/**
	 * For pack result types the text also carries a table string, the sub-position and a closing
	 * parenthesis.
	 */
	public String getInTopReportPositionWithSubPositionDescription() {
        String result = getInTopReportPosition(getPosition());
        SearchResultType searchResultType = getSearchResultType();
        if (searchResultType != null && searchResultType.isPack()) {
            result += strings[0] + getSubPosition() + ')';
        }
		return result;
	}

	public static String getNonTopReportPosition(int position) {
		return String.valueOf(getNonTopPosition(position));
	}

	/**
	 * Maps an encoded not-found value back to a depth, e.g. Integer.MAX_VALUE - 9900 gives -9900 +
	 * 10000 = 100.
	 */
	public static int getNonTopPosition(int position) {
		return position - Integer.MAX_VALUE + 10000;
	}

	public static String getInTopReportPosition(int position) {
		return Integer.toString(position);
	}

	public static String getPositionDescription(Integer position) {
		return (position != null) ? getPositionDescription(position, false) : null;
	}

	/**
	 * A null position yields null; the sub-position is appended only for a pack type and a ranked
	 * position, otherwise the plain description is returned.
	 */
	public static String getPositionDescription(Integer position, int subPosition, SearchResultType searchResultType) {
	    if (position == null) {
	        return null;
        }
        String positionDescription = getPositionDescription(position);
		if (searchResultType == null || !searchResultType.isPack() || IKeywordPosition.isNotRankedPosition(position)) {
			return positionDescription;
		}
		return positionDescription + "" + subPosition + "";
	}

    /**
     * Takes the IPosition type from this package rather than the imported api one, and returns
     * null for a null argument.
     */
    public static String getPositionDescription(com.calnobex.ranktracker.data.IPosition position) {
        if (position != null) {
            return getPositionDescription(
                    position.getPosition(),
                    position.getSubPosition(),
                    position.getSearchResultType()
            );
        }
        return null;
    }

	/**
	 * Ordering is delegated to KeywordPositionComparator.COMPARATOR, so sorting lists of positions
	 * and this method agree.
	 */
	@Override
	public int compareTo(@NotNull KeywordPosition o) {
		return KeywordPositionComparator.COMPARATOR.compare(this, o);
	}

	/**
	 * Caches the last formatted text per localization and argument, so repeated calls with the
	 * same depth skip building the string again.
	 */
	private static class LocalizedText {
		private StringKey stringKey;
		private Localization localization;
		private String text;
		private String lastKey;
		private static final String fallbackKey;

		static {
			// Builds the fallback key by XORing each character with a seven-value repeating key,
			// as for the outer string table.
			char[] chars = "".toCharArray();
			for (int k = 0; k < chars.length; k++) {
				chars[k] = (char) (chars[k] ^ switch (k % 7) {
				case 0 -> 126;
				case 1 -> 70;
				case 2 -> 104;
				case 3 -> 64;
				case 4 -> 13;
				case 5 -> 43;
				default -> 49;
				});
			}
			fallbackKey = new String(chars).intern();
		}

		private LocalizedText(StringKey stringKey) {
			this.stringKey = stringKey;
		}

		/**
		 * The cached localization starts null, so the first call recomputes whenever a current
		 * localization exists, and the || then skips lastKey, which is still null.
		 */
		public String getString(String experimentalKey) {
			boolean locChanged = localization != Localizations.getCurrent();
			if (locChanged)
				localization = Localizations.getCurrent();
			// Text is rebuilt when the localization changed or the argument differs from the last
			// one; otherwise the cached text is returned.
			if (locChanged || !lastKey.equals(experimentalKey)) {
				lastKey = experimentalKey;
				text = stringKey.createExtension(new StringKeyStorage.Fixed(fallbackKey, experimentalKey)).getString();
			}

			return text;
		}
	}

	/**
	 * Calculated on a positions list rather than on a single record, for displaying the list's
	 * change against the previous check.
	 */
	private static class TopDeltaField extends TopDeltaValueField<KeywordPositionsList> {
		private TopDeltaField(String key) {
			super(key);
		}

		@Override
		public TopDelta getObject(KeywordPositionsList list) {
			// A list without a current position passes null for both arguments instead of asking
			// for a previous one.
			KeywordPosition position = list.getPosition();
			return KeywordPositionsList.getTopDelta(position, position != null ? list.getPreviousPosition(position) : null);
		}
	}

	/**
	 * Returns the sorted SERP records of the list's current position, or an empty list when the
	 * list has none.
	 */
	private static class DistinctSerpSearchTypesField extends CalculatedTypeField<KeywordPositionsList, List> {
		private DistinctSerpSearchTypesField(String key, ElementalType<List> type) {
			super(key, type);
		}

		@Override
		public List getObject(KeywordPositionsList list) {
			KeywordPosition position = list.getPosition();
			return position != null ? position.getSortedSerpSearchResults() : Collections.emptyList();
		}
	}

	/**
	 * Per-record counterpart of the list field above, exposing this position's sorted SERP
	 * records.
	 */
	private static class SerpSearchTypesInPositionField extends CalculatedTypeField<KeywordPosition, List> {
		private SerpSearchTypesInPositionField(String key, ElementalType<List> type) {
			super(key, type);
		}

		@Override
		public List getObject(KeywordPosition position) {
			return position.getSortedSerpSearchResults();
		}
	}

	private static class KeywordPositionWrapperField extends CalculatedTypeField<KeywordPosition, KeywordPositionWrapper> {
		private KeywordPositionWrapperField(String key, ElementalType<KeywordPositionWrapper> type) {
			super(key, type);
		}

		@Override
		public KeywordPositionWrapper getObject(KeywordPosition position) {
			// The boolean argument is true exactly when extra positions are stored, which depends
			// on recordLoaded turning empty lists into null.
			return new KeywordPositionWrapper(position.getPosition(), position.getSubPosition(), position.getSearchResultType(),
					position.getMultiplePositions() != null, position.getUrl(), position.getCheckDate());
		}
	}
}
