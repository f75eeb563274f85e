/*
 * Holds FoundKeyword records as a record list and looks them up by query text. getKeyword matches
 * strictly or loosely through KeywordMatchPredicate. getKeywordGroup, required by
 * KeywordGroupBeanStorage, matches exactly through KeywordQueryPredicate and returns the found
 * keyword's group. Both constructors bind the list to keywordField, which the static initializer
 * builds from a decoded field name when the class loads, before any instance can exist.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.ranktracker.data.keyrepresentation.KeywordGroupBeanStorage;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

public class FoundKeywordsList extends RecordList<FoundKeywordsList, FoundKeyword> implements KeywordGroupBeanStorage {
    private static final RecordBeanField keywordField;
    private static final String fieldName;

    /**
     * Creates a keyword owned by this list and appends it. No existing keyword with the same query
     * is checked for, so duplicates are kept side by side.
     */
    FoundKeyword addKeyword(String query) {
        FoundKeyword keyword = new FoundKeyword(this, query);
        this.add(keyword);
        return keyword;
    }

    public FoundKeyword getKeyword(String keywordString, boolean strict) {
        // Returns the first match in iteration order, or null when none matches, through the
        // default argument of Iterables.find. In loose mode, a stored " Shoes" matches "shoes "
        // because both are trimmed and compared without case.
        return Iterables.find(this, new KeywordMatchPredicate(this, strict, keywordString), (FoundKeyword)null);
    }

    public FoundKeywordsList(Database database, Identifier id) {
        super(database, id, keywordField);
    }

    public FoundKeywordsList(Record masterRecord) {
        super(masterRecord, keywordField);
    }

    @Override
    public KeywordGroupBean getKeywordGroup(final String query) {
        // tryFind returns the first keyword whose query equals the argument exactly. When nothing
        // matches, null is returned instead of a group.
        Optional keywordOptional = Iterables.tryFind(this, new KeywordQueryPredicate(this, query));
        if(keywordOptional.isPresent()) {
            FoundKeyword keyword = (FoundKeyword)keywordOptional.get();
            return keyword.getGroup();
        } else {
            return null;
        }
    }

    /** Matches the query exactly when strict, otherwise ignoring case and surrounding spaces. */
    private static class KeywordMatchPredicate implements Predicate<FoundKeyword> {
        private final boolean strict;
        private final String query;

        KeywordMatchPredicate(FoundKeywordsList list, boolean strict, String query) {
            this.strict = strict;
            this.query = query;
        }

        @Override
        public boolean apply(FoundKeyword keyword) {
            // Strict mode calls equals on the stored query, so a null argument simply never
            // matches. The loose branch calls trim on the argument and would throw on null.
            return strict ? keyword.getQuery().equals(query) : keyword.getQuery().trim().equalsIgnoreCase(query.trim());
        }
    }

    /** Matches the keyword with the given query. */
    private static class KeywordQueryPredicate implements Predicate<FoundKeyword> {
        private final String query;

        KeywordQueryPredicate(FoundKeywordsList list, String query) {
            this.query = query;
        }

        @Override
        public boolean apply(FoundKeyword keyword) {
            // Calls equals on the searched query, so a null query throws as soon as the list has
            // at least one keyword to test.
            return query.equals(keyword.getQuery());
        }
    }

    // XOR-decodes a string with a repeating five-value key
    private static String decode(String encoded) {
        // Same reversible XOR on the index modulo 5 as the report templates use, but with this
        // class's own keys; for example, index 4 falls to the default branch and uses 114.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 123;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        fieldName = decode("");
        // The field links list records to FoundKeyword entries under the decoded name, and both
        // constructors hand it to RecordList.
        keywordField = new ModifiableField(fieldName, FoundKeywordsList.class, FoundKeyword.class);
    }
}
