/*
 * Text-area step in which the user types seed keywords for suggestion, one per line. The text area
 * is filled from the provider's initial keywords, merged into lines. When the base class collects
 * the edited lines, they are written back as the new initial keywords, so the provider is both the
 * source and the destination of this step. Two bundle keys supply the text for the empty-area case
 * and for the confirm dialog. EnterUrlsPanelController extends this class and replaces the text
 * source, the keys and the validation.
 */
package com.calnobex.ranktracker.controllers.suggestors;

import com.calnobex.commons.application.modules.io.suggestors.KeywordSuggestorStringKey;
import com.calnobex.commons.application.util.controllers.TextAreaPanelController;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.providers.KeywordSuggestInfoProvider;
import com.calnobex.ranktracker.views.suggestors.EnterKeywordsPanelView;

import java.util.List;

public class EnterKeywordsPanelController extends TextAreaPanelController {
	public static boolean flowFlag;

	/**
	 * No setup is needed: the view comes from getStringRecordListPanelView and the data come from
	 * the provider.
	 */
	@Override
	protected void initController() {
	}

	@Override
	protected StringRecordListPanelView getStringRecordListPanelView() {
		// Builds a new view bound to this controller on each call.
		return new EnterKeywordsPanelView(this);
	}
	
	@Override
	protected String getTextAreaText() {
		KeywordSuggestInfoProvider provider = getProvider(KeywordSuggestInfoProvider.class);
		// Joins the provider's initial keywords into one text with one keyword per line; this is
		// the text the user edits.
		return StringUtil.mergeLines(provider.getInitialKeywords());
	}
	
	@Override
	protected StringKey getEmptyTextAreaStringKey() {
		// Handed to the base class for its empty text-area case.
		return new KeywordSuggestorStringKey(KEY);
	}
	
	@Override
	protected StringKey getConfirmDialogStringKey() {
		// Handed to the base class as the key for its confirm dialog; EnterUrlsPanelController
		// uses its own key here.
		return new KeywordSuggestorStringKey(KEY2);
	}
	
	@Override
	protected void collectData(List<String> dataList) {
		// Replaces the provider's initial keywords with the collected lines; getTextAreaText reads
		// them back on the next fill.
		getProvider(KeywordSuggestInfoProvider.class).setInitialKeywords(dataList);
	}

	private static final String KEY;
	private static final String KEY2;
	/**
	 * Encoded sources: entry 0 yields KEY and entry 1 yields KEY2.
	 */
	private static final String[] keys = new String[]{"", ""};

    // string keys are stored XOR-encoded with a repeating five-value mask
    static {
        // Each entry goes through the same five-step mask from position zero, and the result is
        // interned.
        CharSequence chars = keys[0];
        char[] chars2 = ((String) chars).toCharArray();
        int index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 39;
                    break;

                case 1:
                    chars2[index] ^= 56;
                    break;

                case 2:
                    chars2[index] ^= 103;
                    break;

                case 3:
                    chars2[index] ^= 52;
                    break;

                default:
                    chars2[index] ^= 41;
                    break;
            }
        }

        chars = new String(chars2);

        KEY = ((String) chars).intern();
        chars = keys[1];
        chars2 = ((String) chars).toCharArray();
        index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 39;
                    break;

                case 1:
                    chars2[index] ^= 56;
                    break;

                case 2:
                    chars2[index] ^= 103;
                    break;

                case 3:
                    chars2[index] ^= 52;
                    break;

                default:
                    chars2[index] ^= 41;
                    break;
            }
        }

        chars = new String(chars2);

        KEY2 = ((String) chars).intern();
    }
}
