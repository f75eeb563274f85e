/*
 * KeywordPosition is a stored record for one ranking check result: the position, an optional
 * sub-position, the check date, the found URL, a universal search type, a set of such types and an
 * optional list of further positions. Each value is read and written through the static field
 * constants, which act as keys for the inherited get and set. Positions that were not found are
 * kept above Integer.MAX_VALUE - 10000, with the offset holding a depth number, and the
 * description methods turn either kind into text. Delta and top delta ask the owning
 * KeywordPositionsList, reached by back reference, for the previous position.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.fields.URLValueField;
import com.calnobex.commons.application.modules.dynatags.util.TemplateStringKey;
import com.calnobex.commons.application.modules.io.searchengine.data.UniversalSearchTypesList;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.UniversalSearchTypeField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.CalculatedTypeField;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.io.searchengine.searchengines.data.UniversalSearchType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.fields.TopDeltaValueField;
import com.calnobex.ranktracker.data.fields.types.KeywordPositionWrapperElementalType;
import com.calnobex.ranktracker.data.fields.types.UniversalSearchTypeListType;
import com.calnobex.ranktracker.util.KeyPositionResult;
import com.calnobex.ranktracker.util.KeywordPositionComparator;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class KeywordPosition extends RecordBean implements Comparable<KeywordPosition>, IKeywordPosition {
	/**
	 * Every field constant below reads its key from this array by index, and Java runs static
	 * initializers in textual order, so this declaration must stay above them or those reads would
	 * fail on a null array.
	 */
	private static final String[] STRINGS = decode(new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" });
	
	/**
	 * One DateFormat shared by all instances, which is why getDate locks on it while formatting.
	 */
	private static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	
	public static final IntegerValueField<KeywordPosition> PROPERTY_POSITION = new IntegerValueField<KeywordPosition>(STRINGS[6], KeywordPosition.class);
	public static final DateValueField<KeywordPosition> PROPERTY_CHECK_DATE = new DateValueField<KeywordPosition>(STRINGS[10], KeywordPosition.class);
	public static final URLValueField<KeywordPosition> PROPERTY_URL = new URLValueField<KeywordPosition>(STRINGS[5], KeywordPosition.class);
	private static final TemplateStringProvider positionDescriptionStrings = new TemplateStringProvider(new TemplateStringKey(STRINGS[7]), null);
	private static final TemplateStringProvider positionReportDescriptionStrings = new TemplateStringProvider(new TemplateStringKey(STRINGS[14]), null);
	private static final IntegerValueField<KeywordPosition> PROPERTY_SUB_POSITION = new IntegerValueField<KeywordPosition>(STRINGS[15], KeywordPosition.class); 
	private static final EnumerateValueField<KeywordPosition, UniversalSearchType> PROPERTY_UNIVERSAL_SEARCH_TYPE = (EnumerateValueField) new UniversalSearchTypeField(KeywordPosition.class);
	public static final ModifiableField<KeywordPosition, UniversalSearchTypesList> SEARCH_TYPES_LIST_FIELD = new ModifiableField<KeywordPosition, UniversalSearchTypesList>(STRINGS[9], KeywordPosition.class, UniversalSearchTypesList.class);
	public static final ModifiableField<KeywordPosition, MultipleKeywordPositionsList> MULTIPLE_KEYWORD_POSITIONS = new ModifiableField<KeywordPosition, MultipleKeywordPositionsList>(STRINGS[11], KeywordPosition.class, MultipleKeywordPositionsList.class);
	public static final TopDeltaValueField<KeywordPositionsList> PROPERTY_TOP_DELTA = new TopDeltaValueFieldImpl(STRINGS[8]);
	public static final CalculatedTypeField<KeywordPositionsList, UniversalSearchTypesList> UNIVERSAL_SEARCH_TYPES_LIST_CALCULATED_FIELD = new UniversalSearchTypeListCalculatedField(STRINGS[12], new UniversalSearchTypeListType());
	public static final CalculatedTypeField<KeywordPosition, UniversalSearchTypesList> UNIVERSAL_SEARCH_TYPES_LIST_IN_POSITION_CALCULATED_FIELD = new UniversalSearchTypeListInPositionCalculatedField(STRINGS[13], new UniversalSearchTypeListType());
	private static final ElementalType<KeywordPositionWrapper> KEYWORD_POSITION_WRAPPER_TYPE = new KeywordPositionWrapperElementalType();
	/**
	 * Reuses the key of PROPERTY_POSITION, so it depends on that constant being initialized first,
	 * and it exposes the same stored key as a KeywordPositionWrapper.
	 */
	public static final CalculatedTypeField<KeywordPosition, KeywordPositionWrapper> KEYWORD_POSITION_FIELD = new KeywordPositionWrapperCalculatedField(PROPERTY_POSITION.getKey(), KEYWORD_POSITION_WRAPPER_TYPE);
	
	// Strings are stored XOR-encoded and decoded once when the class is initialized
	private static String[] decode(String[] encoded) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int mask;
				// The mask repeats every five characters and is picked by the character's index
				// within its string.
				switch (k % 5) {
					case 0:
						mask = 26;
						break;
					case 1:
						mask = 58;
						break;
					case 2:
						mask = 97;
						break;
					case 3:
						mask = 67;
						break;
					default:
						mask = 80;
						break;
				}
				chars[k] = (char) (chars[k] ^ mask);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}
	
	public KeywordPosition(Database database, Identifier identifier) {
		super(database, identifier);
	}
	
	/**
	 * Copies every value of a search result, including sub-position and universal search types.
	 */
	public KeywordPosition(KeywordPositionsList keywordPositionsList, KeyPositionResult result) {
		this(keywordPositionsList, result.getPosition(), result.getSubPosition(), result.getCheckDate(), result.getFoundURL(), result.getUniversalSearchType(), result.getUniversalSearchTypes());
	}
	
	/**
	 * Gives an ordinary result: sub-position 0 and no universal type, so the private constructor
	 * leaves both of those fields unset.
	 */
	public KeywordPosition(KeywordPositionsList keywordPositionsList, int position, Date checkDate, UnicodeURL url) {
		this(keywordPositionsList, position, 0, checkDate, url, null, null);
	}
	
	private KeywordPosition(KeywordPositionsList keywordPositionsList, int position, int subPosition, Date checkDate, UnicodeURL url, UniversalSearchType universalSearchType, Set<UniversalSearchType> universalSearchTypes) {
		super(keywordPositionsList);
		setPosition(position);
		setCheckDate(checkDate);
		setUrl(url);
		setUniversalSearchTypesList(universalSearchTypes);
		// Sub-position and type are written only together, and a given type requires a positive
		// sub-position; the assert is checked only when assertions are enabled.
		if (universalSearchType != null) {
			assert subPosition > 0;
			setSubPosition(subPosition);
			setUniversalSearchType(universalSearchType);
		}
	}
	
	@Override
	public void recordLoaded() {
		// A stored Integer.MAX_VALUE is remapped to getNotFoundPosition(100), that is
		// Integer.MAX_VALUE - 9900, so it falls in the not-found range and is described as "100".
		if (getPosition() == Integer.MAX_VALUE) {
			setPosition(getNotFoundPosition(100));
		}
		// Empty lists are stored back as null, so callers need only a null check;
		// setUniversalSearchTypesList likewise never stores an empty list.
		MultipleKeywordPositionsList keywordPositions = get(MULTIPLE_KEYWORD_POSITIONS);
		if ((keywordPositions != null) && (keywordPositions.isEmpty())) {
			set(KeywordPosition.MULTIPLE_KEYWORD_POSITIONS, null);
		}
		UniversalSearchTypesList searchTypesList = get(KeywordPosition.SEARCH_TYPES_LIST_FIELD);
		if ((searchTypesList != null) && (searchTypesList.isEmpty())) {
			set(KeywordPosition.SEARCH_TYPES_LIST_FIELD, null);
		}
	}
	
	@Override
	public int getPosition() {
		return get(PROPERTY_POSITION);
	}
	
	public void setPosition(int position) {
		set(PROPERTY_POSITION, position);
	}
	
	/**
	 * The list always starts with this record, followed by any extra positions, and it cannot be
	 * modified by the caller.
	 */
	public List<IKeywordPosition> getPositions() {
		final List<IKeywordPosition> positions = new ArrayList<IKeywordPosition>();
		positions.add(this);
		MultipleKeywordPositionsList keywordPositions = getMultiplePositions();
		if (keywordPositions != null)
			positions.addAll(keywordPositions.getList());
		return Collections.unmodifiableList(positions);
	}
	
	@Override
	public int getSubPosition() {
		return get(PROPERTY_SUB_POSITION);
	}
	
	/**
	 * A sub-position of 0 is stored as null, so the field is absent rather than holding zero.
	 */
	public void setSubPosition(int subPosition) {
		set(PROPERTY_SUB_POSITION, subPosition == 0 ? null : (Integer)subPosition);
	}
	
	@Override
	public Date getCheckDate() {
		return get(PROPERTY_CHECK_DATE);
	}
	
	public String getDate() {
		synchronized(dateFormat) {
			return dateFormat.format(getCheckDate());
		}
	}
	
	public void setCheckDate(Date checkDate) {
		set(PROPERTY_CHECK_DATE, checkDate);
	}
	
	@Override
	public UnicodeURL getUrl() {
		return get(PROPERTY_URL);
	}
	
	public void setUrl(UnicodeURL url) {
		set(PROPERTY_URL, url);
	}
	
	@Override
	public UniversalSearchType getUniversalSearchType() {
		return get(PROPERTY_UNIVERSAL_SEARCH_TYPE);
	}
	
	public void setUniversalSearchType(UniversalSearchType universalSearchType) {
		set(PROPERTY_UNIVERSAL_SEARCH_TYPE, universalSearchType);
	}
	
	public UniversalSearchTypesList getUniversalSearchTypesList() {
		return get(SEARCH_TYPES_LIST_FIELD);
	}
	
	/**
	 * Null and empty sets both clear the field; otherwise the set is wrapped in a new
	 * UniversalSearchTypesList built with this record.
	 */
	public void setUniversalSearchTypesList(Set<UniversalSearchType> universalSearchTypesList) {
		if ((universalSearchTypesList == null) || (universalSearchTypesList.isEmpty()))
			set(SEARCH_TYPES_LIST_FIELD, null);
		else {
			set(SEARCH_TYPES_LIST_FIELD, new UniversalSearchTypesList(this, universalSearchTypesList));
		}
	}
	
	/**
	 * Unlike the constructor, this writes sub-position and type even when the result has no type,
	 * so earlier values are cleared: 0 becomes null and the type becomes null.
	 */
	public void set(KeyPositionResult result) {
		setCheckDate(result.getCheckDate());
		setUrl(result.getFoundURL());
		setPosition(result.getPosition());
		setSubPosition(result.getSubPosition());
		setUniversalSearchType(result.getUniversalSearchType());
		setUniversalSearchTypesList(result.getUniversalSearchTypes());
	}
	
	public boolean isPositionNotFound() {
		return isPositionNotFound(getPosition());
	}
	
	/**
	 * The record must be back-referenced by a KeywordPositionsList, whose result is used without a
	 * check; that list supplies the previous position and computes the delta.
	 */
	public int getDelta() {
		KeywordPositionsList positions = getBackReferencedRecord(KeywordPositionsList.class);
		KeywordPosition previous = positions.getPreviousPosition(this);
		return KeywordPositionsList.getDelta(this, previous);
	}
	
	public MultipleKeywordPositionsList getMultiplePositions() {
		return get(MULTIPLE_KEYWORD_POSITIONS);
	}
	
	/**
	 * Package-private so only code in this package can attach or replace the extra positions.
	 */
	void setMultiplePositions(MultipleKeywordPositionsList multiplePositions) {
		set(MULTIPLE_KEYWORD_POSITIONS, multiplePositions);
	}
	
	/**
	 * Same lookup as getDelta, but the comparison is done by KeywordPositionsList.getTopDelta.
	 */
	public TopDelta getTopDelta() {
		KeywordPositionsList positions = getBackReferencedRecord(KeywordPositionsList.class);
		KeywordPosition previous = positions.getPreviousPosition(this);
		return KeywordPositionsList.getTopDelta(this, previous);
	}
	
	/**
	 * Example: no = 50 gives Integer.MAX_VALUE - 9950. The test below is strict, so no = 0 yields
	 * a value that is not treated as not found.
	 */
	public static int getNotFoundPosition(int no) {
		return Integer.MAX_VALUE - 10000 + no;
	}
	
	public static boolean isPositionNotFound(int position) {
		return position > (Integer.MAX_VALUE - 10000);
	}
	
	public String getPositionDescription() {
		return getPositionDescription(getPosition(), false);
	}
	
	public String getReportPositionDescription() {
		return getPositionDescription(getPosition(), true);
	}
	
	/**
	 * A found position is shown as its number; a not-found one passes its offset, for example
	 * "100", to the report or plain template.
	 */
	public static String getPositionDescription(int position, boolean reportDescription) {
		if (!isPositionNotFound(position)) {
			return getInTopReportPosition(position);
		}
		String reportPosition = getNonTopReportPosition(position);
		if (reportDescription) {
			return positionReportDescriptionStrings.getString(reportPosition);
		}
		return positionDescriptionStrings.getString(reportPosition);
	}
	
	public String getNonTopReportPositionDescription() {
		return getNonTopReportPosition(getPosition());
	}
	
	public String getInTopReportPositionDescription() {
		return getInTopReportPosition(getPosition());
	}
	
	/**
	 * Appends STRINGS[0], the sub-position and ")" only when the sub-position is positive and the
	 * result is not a YouTube one.
	 */
	public String getInTopReportPositionWithSubPositionDescription() {
		String result = getInTopReportPosition(getPosition());
		int subPosition = getSubPosition();
		if ((subPosition > 0) && (getUniversalSearchType() != UniversalSearchType.YOUTUBE))
			result = result + STRINGS[0] + subPosition + ")";
		return result;
	}
	
	/**
	 * Reverses getNotFoundPosition: Integer.MAX_VALUE - 9900 gives "100". A found position gives a
	 * negative number, so this is meant for not-found values.
	 */
	public static String getNonTopReportPosition(int position) {
		return String.valueOf(position - Integer.MAX_VALUE + 10000);
	}
	
	public static String getInTopReportPosition(int position) {
		return Integer.toString(position);
	}
	
	public static String getPositionDescription(Integer position) {
		return position != null ? getPositionDescription(position.intValue(), false) : null;
	}
	
	/**
	 * A null position gives null, and the sub-position is added only under the same rule as
	 * getInTopReportPositionWithSubPositionDescription.
	 */
	public static String getPositionDescription(Integer position, int subposition, UniversalSearchType universalSearchType) {
		if (position != null) {
			String positionDescription = getPositionDescription(position);
			if ((subposition <= 0) || (universalSearchType == UniversalSearchType.YOUTUBE)) {
				return positionDescription;
			}
			return positionDescription + "" + subposition + "";
		}
		return null;
	}
	
	/**
	 * A null argument gives null; otherwise its position, sub-position and universal type are
	 * passed to the method above.
	 */
	public static String getPositionDescription(IPosition position) {
		return position != null ? getPositionDescription(Integer.valueOf(position.getPosition()), position.getSubPosition(), position.getUniversalSearchType()) : null;
	}
	
	@Override
	public int compareTo(KeywordPosition o) {
		// A null argument raises IllegalArgumentException instead of a NullPointerException; the
		// ordering comes from the shared comparator.
		if (o == null)
			throw new IllegalArgumentException(String.format(STRINGS[3], STRINGS[2], STRINGS[4], STRINGS[1]));
		return KeywordPositionComparator.COMPARATOR.compare(this, o);
	}
}
