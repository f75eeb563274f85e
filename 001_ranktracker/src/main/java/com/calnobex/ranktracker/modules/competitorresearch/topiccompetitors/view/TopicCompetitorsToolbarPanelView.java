/*
 * Builds a white, padded single-row toolbar holding four borderless dialog buttons for country,
 * device type, rank type and scope, with a toolbar separator between each pair. The getters hand
 * the buttons out so callers can attach listeners and set their string keys, which drive the
 * displayed text.
 */
package com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.ToolbarSeparator;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

public class TopicCompetitorsToolbarPanelView extends LocalizedForm {

  private DialogButton countryButton;

  private DialogButton deviceTypeButton;

  private DialogButton rankTypeButton;

  private DialogButton scopeTypeButton;

  public TopicCompetitorsToolbarPanelView() {
    // Columns 1, 3, 5 and 7 hold the buttons and columns 2, 4 and 6 the separators; the trailing
    // 0:g column starts at zero width and takes all extra space, so the buttons stay packed at the
    // left edge.
    super("f:p, p, f:p, p, f:p, p, f:p, 0:g", "f:p", false);

    setBackground(Color.WHITE);
    setBorder(BorderFactory_SC.emptyBorder_SC(15));

    countryButton = new DialogButton() {
      @NotNull
      @Override
      public Localizator getLocalizator() {
        // The custom localizator reads the button's current key and shows its localized text with
        // " (Google)" appended, so a key resolving to "Germany" is shown as "Germany (Google)".
        // With no key set, the text is left unchanged.
        return () -> {
          StringKey stringKey = this.getKey();
          if (stringKey != null) {
            this.setText(stringKey.getString() + " (Google)");
          }
        };
      }
    };
    // Each button is made non-opaque and given a zero border so it sits flat on the white panel
    // without extra padding.
    countryButton.setOpaque(false);
    countryButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));
    deviceTypeButton = new DialogButton();
    deviceTypeButton.setOpaque(false);
    deviceTypeButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));
    rankTypeButton = new DialogButton();
    rankTypeButton.setOpaque(false);
    rankTypeButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));
    scopeTypeButton = new DialogButton();
    scopeTypeButton.setOpaque(false);
    scopeTypeButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));

    // These column indexes must stay in step with the column spec passed to the constructor.
    add(countryButton, cc.xy(1, 1));
    add(createSeparator(), cc.xy(2, 1));
    add(deviceTypeButton, cc.xy(3, 1));
    add(createSeparator(), cc.xy(4, 1));
    add(rankTypeButton, cc.xy(5, 1));
    add(createSeparator(), cc.xy(6, 1));
    add(scopeTypeButton, cc.xy(7, 1));
  }

  /**
   * Wraps a toolbar separator in its own small form with a 2dlu gap before it and a 6dlu gap after
   * it; the growing fill row stretches it to the toolbar's height.
   */
  private static LocalizedForm createSeparator() {
    LocalizedForm box = new LocalizedForm("2dlu, p, 6dlu", "f:p:g", false);
    box.setOpaque(false);
    box.add(new ToolbarSeparator(), new CellConstraints(2, 1));
    return box;
  }

  public DialogButton getCountryButton() {
    return countryButton;
  }

  public DialogButton getDeviceTypeButton() {
    return deviceTypeButton;
  }

  public DialogButton getRankTypeButton() {
    return rankTypeButton;
  }

  public DialogButton getScopeTypeButton() {
    return scopeTypeButton;
  }
}
