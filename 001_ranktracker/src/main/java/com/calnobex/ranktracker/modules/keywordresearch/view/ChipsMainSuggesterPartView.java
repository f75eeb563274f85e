/*
 * Wraps a single ChipTextField in a one-cell form layout and forwards every suggester operation to
 * it: reading and writing the chip keywords, supplying suggestions, toggling the error state,
 * registering the Enter action and taking focus. The panel holds no state of its own beyond that
 * field.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.application.gui.panel.chips.ChipTextField;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.List;

import javax.swing.Action;

public class ChipsMainSuggesterPartView extends ChipsSuggesterPartView {
  private ChipTextField textField;

  public ChipsMainSuggesterPartView(int width) {
    this.setLayout(new FormLayout("f:p", "f:p"));
    textField =
        new ChipTextField(new RankTrackerStringKey("keywordResearch.suggester.textField"),
            CHIP_COLOR,
            CHIP_HOVER_COLOR,
            SVGColor.LIGHT_GREEN2,
            SVGColor.DARK_GREEN2);
    // Width comes from the caller and height is fixed at 32, both passed through ScalingUtil, so
    // the field keeps one line's height whatever the layout offers.
    UiUtil.setAllSizes(textField, ScalingUtil.dimension_SC(width, 32));

    add(textField, new CellConstraints(1, 1));
  }

  @Override
  public List<String> getKeywords() {
    // The keywords are exactly the chip strings the field currently holds, so what the caller
    // reads is what the user turned into chips.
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
  public void requestFocus(){
    // Focus is sent to the inner field rather than kept by the panel, so typing can start at once.
    textField.requestFocus();
  }
}
