/*
 * Validates a text area of site addresses for keyword suggestion; the area is prefilled with the
 * project's domain. validate checks each trimmed line against a pattern and normalizes matching
 * lines with UnicodeURLUtil.removeProtocolAndSlash. When some lines don't match, it asks whether
 * to continue with only the matching ones. It then runs the parent validation and caps the list at
 * ten lines. The other overrides supply the panel view and message keys from the stringKeys table.
 */
package com.calnobex.ranktracker.controllers.suggestors;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.application.modules.io.suggestors.KeywordSuggestorStringKey;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.suggestors.EnterUrlsPanelView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public class EnterUrlPanelController extends EnterKeywordsPanelController {
  public static final int LIMIT_URL = 10;
  /**
   * Flags 34 are Pattern.CASE_INSENSITIVE plus UNICODE_CASE. The static stringKeys array is
   * already built when this instance initializer runs.
   */
  private Pattern urlPattern = Pattern.compile(stringKeys[2], 34);
  private static final String[] stringKeys = new String[]{
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode("")
  };

  // Reverses the XOR encoding of a string literal.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 13;
          break;
        case 1:
          key = 55;
          break;
        case 2:
          key = 68;
          break;
        case 3:
          key = 44;
          break;
        default:
          key = 125;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  @Override
  protected StringRecordListPanelView getStringRecordListPanelView() {
    return new EnterUrlsPanelView(this, new KeywordSuggestorStringKey(stringKeys[1]));
  }

  @Override
  protected String getTextAreaText() {
    // The project's domain, in Unicode form, is the text the area starts with.
    return ((RankTrackerProject)this.getProvider(ProjectInfoProvider.class).getProject()).getDomain().toUnicodeString();
  }

  @Override
  protected void validate() throws ValidationException {
    boolean flowFlag = EnterKeywordsPanelController.flowFlag;
    // lines collects the raw lines that don't match the pattern, and normalizedLines collects the
    // normalized matching ones.
    List lines = new ArrayList();
    List normalizedLines = new ArrayList();

    for (String line : (List<String>) (List) this.getPanelView().getTextArea().getLines()) {
      processLine: {
        if(!this.urlPattern.matcher(line.trim()).matches()) {
          lines.add(line);
          if(!flowFlag) {
            break processLine;
          }
        }

        String normalizedLine = UnicodeURLUtil.removeProtocolAndSlash(line.trim());
        if(normalizedLine.endsWith("")) {
          normalizedLine = normalizedLine.substring(0, normalizedLine.length() - 1);
        }
        normalizedLines.add(normalizedLine);
      }
      if(flowFlag) {
        break;
      }
    }

    if(!lines.isEmpty()) {
      // A yes/no dialog reports how many lines didn't match. Swing returns 0 for YES, which is the
      // only answer taken as acceptance.
      int confirm = JOptionPane.showConfirmDialog(this.getWindowController().getWindowView(), (new KeywordSuggestorStringKey(stringKeys[3])).createExtension(stringKeys[7]).getString(new Object[]{Integer.valueOf(lines.size())}), this.getConfirmDialogStringKey().createExtension(stringKeys[5]).getString(), 0);
      boolean accepted = confirm == 0;
      if(accepted) {
        // Accepting replaces the area's text with only the normalized lines, dropping every
        // non-matching one.
        this.getPanelView().getTextArea().setLines(normalizedLines);
      }

      if(!accepted || flowFlag) {
        // The first non-matching line is selected so the user sees where the problem is before the
        // validation error is raised.
        UiUtil.selectLine(this.getPanelView().getTextArea(), (String)lines.get(0));
        throw new LocalizedValidationException(this.getPanelView().getTextArea());
      }
    } else {
      // When every line matched, the area is rewritten in normalized form with no prompt.
      this.getPanelView().getTextArea().setLines(normalizedLines);
    }

    // Parent validation runs on the normalized text. After that, more than ten lines, the same
    // value as LIMIT_URL, raises an error whose message carries that limit.
    super.validate();
    if(this.getPanelView().getTextArea().getLineCount() > 10) {
      BundleOptionPaneStringKeySet stringKeySet = new BundleOptionPaneStringKeySet((new KeywordSuggestorStringKey(stringKeys[4])).createExtension(new StringKeyStorage.Fixed(stringKeys[6], 10)));
      throw new LocalizedValidationException(stringKeySet, this.getPanelView().getTextArea());
    }
  }

  @Override
  protected StringKey getEmptyTextAreaStringKey() {
    return new KeywordSuggestorStringKey(stringKeys[0]);
  }

  @Override
  protected StringKey getConfirmDialogStringKey() {
    return new KeywordSuggestorStringKey(stringKeys[8]);
  }

  @Override
  protected void collectText(List<String> textAreaLines) {
    // Delegates unchanged to the parent's collection of the text area lines.
    super.collectText(textAreaLines);
  }
}
