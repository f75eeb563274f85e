/*
 * Describes a multi-valued enum field whose values are universal search types, exposed as the
 * shared singleton TYPE. The static block fills the string table first, then builds TYPE, then
 * fixes the five selectable values PLACES, IMAGES, VIDEOS, NEWS and SHOPPING, which
 * getAvailableValues returns as one shared list. getDescription reads its text from that string
 * table, and decode turns each stored entry into an interned string.
 */
package com.calnobex.ranktracker.data.fields.types;

import com.calnobex.commons.application.modules.io.searchengine.data.UniversalSearchTypesList;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.UniversalSearchTypeType;
import com.calnobex.commons.data.field.types.MultiEnumType;
import com.calnobex.commons.searchengine.api.data.UniversalSearchType;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class UniversalSearchTypeListType extends MultiEnumType<UniversalSearchTypesList, UniversalSearchTypeType, UniversalSearchType> {

    private static final String[] strings;
	public static final UniversalSearchTypeListType TYPE;
	
	private static final List<UniversalSearchType> availableValues;
	
	static {
        strings = new String[]{decode(""), decode(""), decode(""), decode("")};
        TYPE = new UniversalSearchTypeListType();
        // This runs after TYPE is built, so any code reached from the TYPE constructor that called
        // getAvailableValues would still get null. Arrays.asList gives a fixed-size list, so
        // callers cannot add or remove entries.
        availableValues = Arrays.asList(new UniversalSearchType[] { UniversalSearchType.PLACES, UniversalSearchType.IMAGES, UniversalSearchType.VIDEOS, UniversalSearchType.NEWS, UniversalSearchType.SHOPPING });
	}
	
	public UniversalSearchTypeListType() {
		super(UniversalSearchTypesList.class, UniversalSearchTypeType.TYPE, UniversalSearchType.class);
	}
	
	@Override
	public Collection<UniversalSearchType> getAvailableValues() {
		return availableValues;
	}
	
	@Override
	public String serialize(UniversalSearchTypesList value) throws IOException {
		return null;
	}
	
	@Override
	public UniversalSearchTypesList deserialize(String value) throws IOException {
		return null;
	}
	
	@Override
	public Class<UniversalSearchTypesList> getFieldClass() {
		return UniversalSearchTypesList.class;
	}
	
	@Override
	public String getDescription() {
		try {
            // Slot 2 holds the description. If it is null, the exception message uses slot 1 as a
            // format, with slots 3 and 0 as its arguments.
            String description = strings[2];
            if (description == null)
                throw new IllegalStateException(String.format(strings[1], strings[3], strings[0]));
            return description;
		} catch (IllegalStateException e) {
            throw e;
        }
	}
	
	// Strings are stored XOR-encoded with a five-value repeating key.
	private static String decode(String str) {
	    char[] s = str.toCharArray();
        for (int i = 0; i < s.length; i++) {
            int key;
            // The key depends on the position mod 5, so index 7 uses 7 % 5 = 2 and key 10. XOR
            // with the same key twice restores a character.
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 91;
                    break;
            }
            s[i] = (char) (s[i] ^ key);
        }
        return new String(s).intern();
	}
}
