/*
 * Text-area step where the user enters URLs instead of seed keywords, reusing the keyword
 * controller's data flow. The text area starts with the current project's domain in Unicode form.
 * validate checks each trimmed line against a case-insensitive pattern and strips protocol and
 * slash from the lines it keeps. If any line fails, it asks the user through a dialog. It then
 * runs the base validation and rejects more than LIMIT_URL lines. collectData hands the lines to
 * the parent, so the URLs are stored as the provider's initial keywords. All message keys and the
 * URL pattern are set in the static initializer.
 */
package com.calnobex.ranktracker.controllers.suggestors;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.io.suggestors.KeywordSuggestorStringKey;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.suggestors.EnterUrlsPanelView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public class EnterUrlsPanelController extends EnterKeywordsPanelController {

	/**
	 * Compiled per instance from URL_REGEX, which the static initializer has already set. DOTALL
	 * lets the dot also match line breaks.
	 */
	private Pattern urlPattern = Pattern.compile(URL_REGEX, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/**
	 * Checked after the base validation: 10 lines pass, 11 lines fail.
	 */
	public static final int LIMIT_URL = 10;

	@Override
	protected StringRecordListPanelView getStringRecordListPanelView() {
		// Unlike the parent, the view receives a key, built from KEY.
		return new EnterUrlsPanelView(this, new KeywordSuggestorStringKey(KEY));
	}

	@Override
	protected String getTextAreaText() {
		// Ignores keywords saved in the provider and shows the project's domain. The cast requires
		// the project to be a RankTrackerProject, otherwise a ClassCastException is thrown.
		ProjectInfoProvider infoProvider = getProvider(ProjectInfoProvider.class);
		RankTrackerProject project = (RankTrackerProject) infoProvider.getProject();
		return project.getDomain().toUnicodeString();
	}

	@Override
	protected void validate() throws ValidationException {
		// Reads the shared static flag from EnterSuggestAndNegativeKeywordsPanelController. With
		// false, a rejected line is only recorded and then skipped, so it never reaches cleanUrls.
		boolean skipInvalidValues = EnterSuggestAndNegativeKeywordsPanelController.continueOnError;
		List<String> incorrectUrls = new ArrayList<String>();
		List<String> cleanUrls =  new ArrayList<String>();
		
		// Lines are trimmed for matching and cleaning, but incorrectUrls keeps the line as
		// written, so selectLine can find it in the text area later.
		for (String field : getPanelView().getTextArea().getLines()) {
			if (!urlPattern.matcher(field.trim()).matches()) {
				incorrectUrls.add(field);
				if (!skipInvalidValues) {
					continue;
				}
			}

			// Only lines that are kept get here; the cleaned form is what goes back into the text
			// area.
			String cleanUrl = UnicodeURLUtil.removeProtocolAndSlash(field.trim());
			if (cleanUrl.endsWith("")) {
				cleanUrl = cleanUrl.substring(0, cleanUrl.length() - 1);
			}
			cleanUrls.add(cleanUrl);

			if (skipInvalidValues)
				break;
		}

		// The message receives the number of rejected lines; for example, three bad lines pass 3
		// to getString. The title comes from this class's confirm key extended with KEY3.
		if(!incorrectUrls.isEmpty()) {
			int choice = JOptionPane.showConfirmDialog(getWindowController().getWindowView(),
					new KeywordSuggestorStringKey(KEY9).createExtension(KEY4).getString(incorrectUrls.size()), 
					getConfirmDialogStringKey().createExtension(KEY3).getString(), 
					JOptionPane.YES_NO_OPTION);
			
			// Yes replaces the area's text with the cleaned lines only, so with the flag false the
			// rejected lines disappear from the editor.
			if (choice == JOptionPane.YES_OPTION) {
				getPanelView().getTextArea().setLines(cleanUrls);
			}
			// No, or the flag set, selects the first rejected line and aborts. The base check and
			// the limit check then never run.
			if (choice != JOptionPane.YES_OPTION || skipInvalidValues) {
				UiUtil.selectLine(getPanelView().getTextArea(), incorrectUrls.get(0));
				throw new LocalizedValidationException(getPanelView().getTextArea());
			}
		} else
			getPanelView().getTextArea().setLines(cleanUrls);
		
		// The base validation runs on the text as the dialog branch left it, cleaned or unchanged.
		super.validate();

		// Counts lines after cleaning, so dropped rejected lines do not count toward the limit.
		if (getPanelView().getTextArea().getLineCount() > LIMIT_URL) {
			// The message key is KEY2 extended with a fixed KEY7 entry that carries the value 10.
			BundleOptionPaneStringKeySet set = new BundleOptionPaneStringKeySet(new KeywordSuggestorStringKey(KEY2).createExtension(new StringKeyStorage.Fixed(KEY7, LIMIT_URL)));
			throw new LocalizedValidationException(set, getPanelView().getTextArea());
		}
	}

	@Override
	protected StringKey getEmptyTextAreaStringKey() {
		// Overrides the parent's empty-area key with one specific to URLs.
		return new KeywordSuggestorStringKey(KEY8);
	}
	
	@Override
	protected StringKey getConfirmDialogStringKey() {
		// Also supplies the title of the invalid-URL dialog in validate through
		// createExtension(KEY3).
		return new KeywordSuggestorStringKey(KEY6);
	}

	@Override
	protected void collectData(List<String> dataList) {
		// Only delegates, so the validated URLs are stored as the provider's initial keywords.
		super.collectData(dataList);
	}

	private static final String KEY;
	private static final String KEY2;
	private static final String KEY3;
	private static final String KEY4;
	private static final String KEY6;
	private static final String KEY7;
	private static final String KEY8;
	private static final String KEY9;
	/**
	 * Must be set before any instance is built, because the urlPattern field initializer compiles
	 * it.
	 */
	private static final String URL_REGEX;
	/**
	 * Source entries do not follow field numbers: entry 0 goes to KEY2, 1 to KEY9, 2 to KEY3, 3 to
	 * KEY4, 4 to KEY7, 5 to URL_REGEX, 6 to KEY6, 7 to KEY8 and 8 to KEY.
	 */
	private static final String[] keys = new String[]{"", "", "", "", "", "", "", "", ""};

    // string keys are stored XOR-encoded with a repeating five-value mask
    static {
        // The same five-step mask runs from position zero on every entry, and each result is
        // interned before the next entry is read.
        CharSequence chars = keys[0];
        char[] chars2 = ((String) chars).toCharArray();
        int index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 30;
                    break;

                case 1:
                    chars2[index] ^= 27;
                    break;

                case 2:
                    chars2[index] ^= 6;
                    break;

                case 3:
                    chars2[index] ^= 97;
                    break;

                default:
                    chars2[index] ^= 6;
                    break;
            }
        }

        chars = new String(chars2);

        KEY2 = ((String) chars).intern();
        chars = keys[1];
        chars2 = ((String) chars).toCharArray();
        index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 30;
                    break;

                case 1:
                    chars2[index] ^= 27;
                    break;

                case 2:
                    chars2[index] ^= 6;
                    break;

                case 3:
                    chars2[index] ^= 97;
                    break;

                default:
                    chars2[index] ^= 6;
                    break;
            }
        }

        chars = new String(chars2);

        KEY9 = ((String) chars).intern();
        chars = keys[2];
        chars2 = ((String) chars).toCharArray();
        index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 30;
                    break;

                case 1:
                    chars2[index] ^= 27;
                    break;

                case 2:
                    chars2[index] ^= 6;
                    break;

                case 3:
                    chars2[index] ^= 97;
                    break;

                default:
                    chars2[index] ^= 6;
                    break;
            }
        }

        chars = new String(chars2);

        KEY3 = ((String) chars).intern();
        chars = keys[3];
        chars2 = ((String) chars).toCharArray();
        index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 30;
                    break;

                case 1:
                    chars2[index] ^= 27;
                    break;

                case 2:
                    chars2[index] ^= 6;
                    break;

                case 3:
                    chars2[index] ^= 97;
                    break;

                default:
                    chars2[index] ^= 6;
                    break;
            }
        }

        chars = new String(chars2);

        KEY4 = ((String) chars).intern();
        chars = keys[4];
        chars2 = ((String) chars).toCharArray();
        index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 30;
                    break;

                case 1:
                    chars2[index] ^= 27;
                    break;

                case 2:
                    chars2[index] ^= 6;
                    break;

                case 3:
                    chars2[index] ^= 97;
                    break;

                default:
                    chars2[index] ^= 6;
                    break;
            }
        }

        chars = new String(chars2);

        KEY7 = ((String) chars).intern();
        chars = keys[5];
        chars2 = ((String) chars).toCharArray();
        index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 30;
                    break;

                case 1:
                    chars2[index] ^= 27;
                    break;

                case 2:
                    chars2[index] ^= 6;
                    break;

                case 3:
                    chars2[index] ^= 97;
                    break;

                default:
                    chars2[index] ^= 6;
                    break;
            }
        }

        chars = new String(chars2);

        URL_REGEX = ((String) chars).intern();
        chars = keys[6];
        chars2 = ((String) chars).toCharArray();
        index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 30;
                    break;

                case 1:
                    chars2[index] ^= 27;
                    break;

                case 2:
                    chars2[index] ^= 6;
                    break;

                case 3:
                    chars2[index] ^= 97;
                    break;

                default:
                    chars2[index] ^= 6;
                    break;
            }
        }

        chars = new String(chars2);

        KEY6 = ((String) chars).intern();
        chars = keys[7];
        chars2 = ((String) chars).toCharArray();
        index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 30;
                    break;

                case 1:
                    chars2[index] ^= 27;
                    break;

                case 2:
                    chars2[index] ^= 6;
                    break;

                case 3:
                    chars2[index] ^= 97;
                    break;

                default:
                    chars2[index] ^= 6;
                    break;
            }
        }

        chars = new String(chars2);

        KEY8 = ((String) chars).intern();
        chars = keys[8];
        chars2 = ((String) chars).toCharArray();
        index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 30;
                    break;

                case 1:
                    chars2[index] ^= 27;
                    break;

                case 2:
                    chars2[index] ^= 6;
                    break;

                case 3:
                    chars2[index] ^= 97;
                    break;

                default:
                    chars2[index] ^= 6;
                    break;
            }
        }

        chars = new String(chars2);

        KEY = ((String) chars).intern();
    }
}
