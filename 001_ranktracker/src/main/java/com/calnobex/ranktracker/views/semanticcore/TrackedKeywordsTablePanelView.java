/*
 * Builds a panel whose card area holds an SEO toolbar and a PPC toolbar in a `CardLayout`. The two
 * mode methods switch which card is shown, and `updateTotal` refreshes both toolbars from the
 * inherited table. The layout, the card panel and both toolbars are assigned only in
 * `createCardPanel`, so the mode switches and `updateTotal` depend on that method having run
 * first.
 */
package com.calnobex.ranktracker.views.semanticcore;

import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordTable;
import com.calnobex.ranktracker.views.keyrepresentation.total.PpcTableToolbar;
import com.calnobex.ranktracker.views.keyrepresentation.total.SeoTableToolbar;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class TrackedKeywordsTablePanelView extends KeywordsTableAnalysisPanelView {
   public static final String PPC_CARD = decode("");
   public static final String SEO_CARD = decode("");
   private SeoTableToolbar seoToolbar;
   private PpcTableToolbar ppcToolbar;
   private JPanel cardPanel;
   private CardLayout cardLayout;
   /**
    * Card names are selected by array index, both when cards are added in `createCardPanel` and
    * when cards are shown in the mode methods.
    */
   private static final String[] cardLabels = {decode(""), decode(""), decode(""), decode("")};

   // Reverses the XOR masking applied to string constants.
   private static String decode(String s) {
      // Each character is XORed with a key chosen by its index modulo 5. For example, index 4
      // falls to the default case and uses key 97. The result is interned.
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 77;
               break;
            case 1:
               key = 95;
               break;
            case 2:
               key = 82;
               break;
            case 3:
               key = 82;
               break;
            default:
               key = 97;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public TrackedKeywordsTablePanelView(ProviderFinder providerFinder) {
      super(providerFinder);
   }

   public void setSeoMode() {
      this.cardLayout.show(this.cardPanel, cardLabels[0]);
   }

   public void setPpcMode() {
      this.cardLayout.show(this.cardPanel, cardLabels[3]);
   }

   @Override
   protected Component createCardPanel(ProviderFinder providerFinder) {
      // The layout is kept in a field because `CardLayout.show` needs both the layout and the
      // panel it manages.
      this.cardLayout = new CardLayout();
      this.cardPanel = new JPanel(this.cardLayout);
      this.seoToolbar = new SeoTableToolbar(providerFinder);
      this.cardPanel.add(this.seoToolbar, cardLabels[2]);
      this.ppcToolbar = new PpcTableToolbar();
      // The SEO toolbar is added before the PPC toolbar, so with `CardLayout` it is the card shown
      // until a mode method switches.
      this.cardPanel.add(this.ppcToolbar, cardLabels[1]);
      return this.cardPanel;
   }

   private void updateToolbarTotals(KeiKeywordTable<Keyword> keywordTable) {
      // Both toolbars are refreshed whichever card is visible, so switching modes always shows
      // totals computed from the current table.
      this.seoToolbar.updateTotal(keywordTable);
      this.ppcToolbar.updateTotal(keywordTable);
   }

   @Override
   public void updateTotal() {
      // `this.table` is the keyword table held by the base panel view, and its contents are what
      // both toolbars total.
      this.updateToolbarTotals(this.table);
   }
}
