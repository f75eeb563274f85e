/*
 * Renders a table cell that lists a keyword's ranking URLs with buttons on the right, and decides
 * through isMismatch whether those URLs disagree with the keyword's landing page. The constructor
 * hands a UrlsListButtonRenderer, built around a URLsListTableCellRenderer, to the warnings
 * superclass, and the button accessors forward to that inner renderer. createAppearing wraps a
 * fresh instance in AppearingRankingPagesTableCellRenderer. The static stopAfterFirstUrl flag is
 * shared by every instance and limits the mismatch check to the first URL.
 */
package com.calnobex.ranktracker;

import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;
import com.calnobex.commons.gui.URLsListTableCellRenderer;
import com.calnobex.commons.gui.ctable.MultiButtonTableCellRenderer;
import com.calnobex.commons.gui.ctable.RightMultiButtonTableCellRenderer;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.LandingPage;
import com.calnobex.ranktracker.data.providers.LandingPageRendererProvider;
import com.calnobex.ranktracker.gui.LandingWarningsTableCellRenderer;

import java.util.LinkedHashSet;

import javax.swing.CellEditor;
import javax.swing.JButton;
import com.calnobex.commons.gui.ctable.AppearingMultiClickableTableCellRenderer;

public class RankingPagesTableCellRenderer
    extends LandingWarningsTableCellRenderer<RightMultiButtonTableCellRenderer>
    implements MultiButtonTableCellRenderer, IClickableTableCellRenderer
{

  /**
   * The wrapper's inner renderer gets the same provider and editor through the constructor below.
   */
  public static AppearingRankingPagesTableCellRenderer createAppearing(LandingPageRendererProvider rendererProxy, CellEditor cellEditor)
  {
    return new AppearingRankingPagesTableCellRenderer(new RankingPagesTableCellRenderer(rendererProxy, cellEditor));
  }

  public RankingPagesTableCellRenderer(LandingPageRendererProvider landingPageRendererProxy, CellEditor cellEditor)
  {
    super(createInnerRenderer(cellEditor), landingPageRendererProxy);
  }

  private static RightMultiButtonTableCellRenderer createInnerRenderer(CellEditor cellEditor)
  {
    return new UrlsListButtonRenderer(new URLsListTableCellRenderer(), cellEditor);
  }
  /**
   * Static, so setting it changes the check for all instances at once; it is read again on each
   * isMismatch call.
   */
  public static boolean stopAfterFirstUrl = false;

  @Override
  @SuppressWarnings("unchecked")
  protected boolean isMismatch(Object value, LandingPage landingPage, boolean visitAnalyticsDisabled) {
    // Copied once so the whole loop sees a single value even if the static field changes
    // meanwhile.
    boolean stopAfterFirstUrl = RankingPagesTableCellRenderer.stopAfterFirstUrl;

    // With no landing page there is nothing to compare against, so the cell never counts as a
    // mismatch.
    if (landingPage == null) {
      return false;
    }

    // value must be a LinkedHashSet of UnicodeURL, else the cast throws ClassCastException; an
    // empty set falls through to false. Example: URLs {a, b} where only b fails isMatchUrl gives
    // true, but with stopAfterFirstUrl set the loop ends after a and returns false.
    for (UnicodeURL url : (LinkedHashSet<UnicodeURL>)value) {
      if (!landingPage.isMatchUrl(url, visitAnalyticsDisabled)) {
        return true;
      }

      if (stopAfterFirstUrl) {
        break;
      }
    }
    return false;
  }

  @Override
  public JButton getButton(int number) {
    return getInnerRenderer().getButton(number);
  }

  public int getButtonCount() {
    return getInnerRenderer().getButtonCount();
  }

  @Override
  public JButton getClickButton() {
    // Button 0 of the inner renderer serves as the click target, the same index the appearing
    // wrapper uses.
    return getInnerRenderer().getButton(0);
  }

	public static class AppearingRankingPagesTableCellRenderer extends AppearingMultiClickableTableCellRenderer implements IClickableTableCellRenderer {
	  /**
	   * Held in its own field so getClickButton can ask the inner renderer for button 0 directly.
	   */
	  MultiButtonTableCellRenderer innerRenderer;

	  public AppearingRankingPagesTableCellRenderer(MultiButtonTableCellRenderer innerRenderer, Boolean... visualizationMode) {
	    super(innerRenderer, visualizationMode);
	    this.innerRenderer = innerRenderer;
	  }

	  @Override
	  public JButton getClickButton() {
	    return this.innerRenderer.getButton(0);
	  }
	}

	static class UrlsListButtonRenderer extends RightMultiButtonTableCellRenderer<URLsListTableCellRenderer> {
	  @SuppressWarnings("unchecked")
	  UrlsListButtonRenderer(URLsListTableCellRenderer renderer, CellEditor cellEditor) {
	    // Registers two buttons, each pairing a localized label key with a 16x16 SVG icon:
	    // table.url.button with the open-URL icon and table.url.addLandingPage with the chain
	    // icon.
	    super(renderer, cellEditor,
	        com.calnobex.commons.util.Pair.create(new com.calnobex.commons.localization.stringkey.CommonsStringKey("table.url.button"), new com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG(com.calnobex.commons.gui.util.CommonIconStore.OPEN_URL, com.calnobex.commons.gui.util.IconSize._16x16)),
	        com.calnobex.commons.util.Pair.create(new com.calnobex.commons.localization.stringkey.CommonsStringKey("table.url.addLandingPage"), new com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG(com.calnobex.ranktracker.gui.icon.AppIconStore.CHAIN, com.calnobex.commons.gui.util.IconSize._16x16)));
	  }
	}
}
