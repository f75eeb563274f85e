/*
 * Shows the same chip-based keyword entry as the main suggester part, but uses a
 * VerticalChipTextField, whose chips can take up more height as they are added. Every suggester
 * call is passed straight to that field, and the panel keeps no other state.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.List;

import javax.swing.Action;

public class ChipsPreviewSuggesterPartView extends ChipsSuggesterPartView {
  private VerticalChipTextField textField;

  public ChipsPreviewSuggesterPartView(int width) {
    // The column is pinned to the scaled width. The row is "f:max(d;40px):g": at a scale factor of
    // 1 with width 300, the column is "300px" and the row is the larger of the field's default
    // height and 40 px, filling and growing with spare space.
    this.setLayout(new FormLayout(ScalingUtil.int_SC(width) + "px", "f:max(d;" + ScalingUtil.int_SC(40) + "px):g"));
    textField =
        new VerticalChipTextField(new RankTrackerStringKey("keywordResearch.suggester.textField"),
            CHIP_COLOR,
            CHIP_HOVER_COLOR,
            SVGColor.LIGHT_GREEN2,
            SVGColor.DARK_GREEN2);

    add(textField, new CellConstraints(1, 1));
  }

  @Override
  public List<String> getKeywords() {
    return textField.getChipStrings();
  }

  @Override
  public void setKeywords(List<String> chipList) {
    textField.setChipStrings(chipList);
  }

  @Override
  public void setSuggestionList(List<String> suggestionList) {
    textField.setSuggestionsList(suggestionList);
  }

  @Override
  public void setError(boolean isError) {
    textField.setError(isError);
  }

  @Override
  public void addEnterTextAction(Action action) {
    textField.addEnterTextAction(action);
  }

  @Override
  public void requestFocus() {
    // Focus goes to the chip field itself, not to this wrapper panel.
    textField.requestFocus();
  }
}
