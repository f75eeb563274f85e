/*
 * Shows a keyword table with a popup menu holding suggest-keyword and move-to-project items, plus
 * two totals toolbars stacked in a CardLayout so only one is visible at a time. createCardPanel
 * builds the layout and both toolbars, the mode setters choose the visible card, and updateTotal
 * hands the keyword table to both toolbars. Callers attach behaviour to the two menu items through
 * the append methods.
 */
package com.calnobex.ranktracker.views.keyrepresentation;

import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.research.KeywordsResearchActionsAppendable;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.total.PpcTableToolbar;
import com.calnobex.ranktracker.views.keyrepresentation.total.SeoTableToolbar;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class FoundWordsTableAnalysisPanelView extends WordsTableAnalysisPanelView implements KeywordsResearchActionsAppendable {
   /**
    * Instance initializers read the strings table, which the static block fills during class
    * initialization, so it is always ready before any constructor runs.
    */
   private final LocalizedMenuItem suggestKeywordItem = new LocalizedMenuItem(new RankTrackerStringKey(strings[7]));
   private final LocalizedMenuItem moveToProjectItem = new LocalizedMenuItem(new RankTrackerStringKey(strings[6]));
   private JPanel cardPanel;
   private CardLayout cardLayout;
   private SeoTableToolbar seoToolbar;
   private PpcTableToolbar ppcToolbar;
   public static final String SEO_CARD;
   public static final String PPC_CARD;
   private static final String[] strings;

   /**
    * The popup is filled only after super(so) returns, so it comes from whatever table the base
    * class holds at that point.
    */
   public FoundWordsTableAnalysisPanelView(ProviderFinder so) {
      super(so);
      this.addMenuItems(this.getTable().addPopup2Table());
   }

   @Override
   protected Component createCardPanel(ProviderFinder so) {
      // setSeoMode, setPpcMode and updateToolbars dereference the fields set here, so calling any
      // of them before this method has run throws NullPointerException.
      this.cardLayout = new CardLayout();
      this.cardPanel = new JPanel(this.cardLayout);
      this.seoToolbar = new SeoTableToolbar(so);
      this.cardPanel.add(this.seoToolbar, strings[4]);
      this.ppcToolbar = new PpcTableToolbar();
      this.cardPanel.add(this.ppcToolbar, strings[5]);
      return this.cardPanel;
   }

   public void setSeoMode() {
      this.cardLayout.show(this.cardPanel, strings[8]);
   }

   public void setPpcMode() {
      this.cardLayout.show(this.cardPanel, strings[0]);
   }

   /**
    * Both toolbars get the same table, so the hidden card's totals are already current when it is
    * shown again.
    */
   private void updateToolbars(KeiKeywordTable<AbstractKeyword> table) {
      this.seoToolbar.updateTotal(table);
      this.ppcToolbar.updateTotal(table);
   }

   /**
    * The resulting order is suggest, the two table items, move-to-project, a separator, then the
    * base items.
    */
   protected void addMenuItems(JPopupMenu jp) {
      UiUtil.addMenuItem(jp, this.suggestKeywordItem);
      UiUtil.addMenuItem(jp, this.tableMenuItem);
      UiUtil.addMenuItem(jp, this.tableExtraMenuItem);
      UiUtil.addMenuItem(jp, this.moveToProjectItem);
      UiUtil.addSeparator(jp);
      this.addBaseMenuItems(jp);
   }

   @Override
   protected KeiKeywordTable<AbstractKeyword> createTable(ProviderFinder so) {
      return new KeiKeywordTable<>(so);
   }

   @Override
   public void updateTotal() {
      this.updateToolbars(this.keywordTable);
   }

   @Override
   public void appendSuggestKeywordAction(ActionListener al) {
      // Each call adds another listener and keeps the earlier ones, so one click runs all of them.
      this.suggestKeywordItem.addActionListener(al);
   }

   @Override
   public void appendMoveToProjectAction(ActionListener al) {
      this.moveToProjectItem.addActionListener(al);
   }

   // Strings are stored XOR-masked with a five-value repeating key.
   private static String decode(String encoded) {
      // The key is chosen by position mod 5, so positions 0 and 5 share key 88 and position 7 uses
      // key 53; the length check keeps the do-while from indexing an empty array.
      char[] chars = encoded.toCharArray();
      int pos = 0;
      if (chars.length > 0) do {
         int key;
         switch (pos % 5) {
         case 0:
            key = 88;
            break;
         case 1:
            key = 117;
            break;
         case 2:
            key = 53;
            break;
         case 3:
            key = 40;
            break;
         default:
            key = 107;
         }
         chars[pos] = (char) (chars[pos] ^ key);
         pos++;
      } while (pos < chars.length);
      // Interning returns one shared instance for each distinct result.
      return new String(chars).intern();
   }

   static {
      SEO_CARD = decode("");
      PPC_CARD = decode("");
      // These nine entries supply the menu item keys and the card names used by the toolbar
      // methods.
      String[] table = new String[9];
      table[0] = decode("");
      table[1] = decode("");
      table[2] = decode("");
      table[3] = decode("");
      table[4] = decode("");
      table[5] = decode("");
      table[6] = decode("");
      table[7] = decode("");
      table[8] = decode("");
      strings = table;
   }
}
