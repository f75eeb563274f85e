/*
 * Describes the numeric VisibilityDifference field as the singleton TYPE, and the private
 * constructor makes TYPE the only instance. Text conversion writes the percent as a decimal string
 * and reads it back with Integer.parseInt. Binary writeTo and read are not supported and throw
 * UnsupportedOperationException.
 */
package com.calnobex.ranktracker.data.fields.types;

import com.calnobex.commons.data.field.types.NumberType;
import com.calnobex.ranktracker.data.VisibilityDifference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class VisibilityDifferenceNumberType extends NumberType<VisibilityDifference> {

	private static final String[] strings;
	public static final VisibilityDifferenceNumberType TYPE;
	
	static {
        strings = new String[]{decode(""), decode(""), decode(""), decode("")};
        TYPE = new VisibilityDifferenceNumberType();
	}
	
	private VisibilityDifferenceNumberType() {
	}
	
	@Override
	public Class<VisibilityDifference> getFieldClass() {
		return VisibilityDifference.class;
	}
	
	@Override
	public String serialize(VisibilityDifference value) {
		return String.valueOf(value.getPercent());
	}
	
	@Override
	public VisibilityDifference deserialize(String value) {
		// The text must be a plain integer: "15" gives a VisibilityDifference of 15, while "15.0",
		// "" or null throw NumberFormatException.
		return new VisibilityDifference(Integer.parseInt(value));
	}

	public String getDescription() {
        try {
            // This is the same lookup as in UniversalSearchTypeListType: slot 2 is the text, and
            // slots 1, 3 and 0 form the error message when it is null.
            String description = strings[2];
    		if (description == null)
                throw new IllegalStateException(String.format(strings[1], strings[3], strings[0]));
            return description;
        } catch (IllegalStateException e) {
            throw e;
        }
	}
	
	@Override
	public void writeTo(DataOutput out, VisibilityDifference val) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public VisibilityDifference read(DataInput in) throws IOException {
    	throw new UnsupportedOperationException();
    }

    // Strings are stored XOR-encoded with a five-value repeating key.
    private static String decode(String str) {
        char[] s = str.toCharArray();
        for (int i = 0; i < s.length; i++) {
            int key;
            // This class has its own key per position mod 5, so index 3 is XORed with 39.
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 50;
                    break;
            }
            s[i] = (char) (s[i] ^ key);
        }
        return new String(s).intern();
    }

}
