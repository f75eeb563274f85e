/*
 * Builds the tracked-keywords table by adding three columns on top of the base keyword table:
 * keyword group, landing page and keyword difficulty. Each of these columns gets an editor and a
 * pair of renderers, one clickable and one plain, that `ApearingClickableTableCellRenderer`
 * combines. The clickable renderer is built around the same editor instance that the column uses.
 * Difficulty values come from `KeywordDifficultyService` for the search engine type held by the
 * difficulty column. The table's setters forward to that column and to the difficulty editor, so
 * both can be reconfigured after construction.
 */
package com.calnobex.ranktracker.views.semanticcore;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.ranktracker.controllers.semanticcore.AssignLandingPageActionProvider;
import com.calnobex.ranktracker.controllers.semanticcore.MoveToGroupActionProvider;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordDifficultyService;
import com.calnobex.ranktracker.gui.KeywordGroupClickableTableCellEditor;
import com.calnobex.ranktracker.gui.KeywordGroupClickableTableCellRenderer;
import com.calnobex.ranktracker.gui.KeywordGroupTableCellRenderer;
import com.calnobex.ranktracker.gui.LandingPageClickableTableCellEditor;
import com.calnobex.ranktracker.gui.LandingPageClickableTableCellRenderer;
import com.calnobex.ranktracker.gui.LandingPageTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordTable;
import com.calnobex.ranktracker.views.keyrepresentation.columns.KeywordGroupColumn;
import com.calnobex.ranktracker.modules.keywordmap.view.LandingGroupsListPanelView;
import com.calnobex.ranktracker.modules.keywordmap.view.columns.LandingPageColumn;
import com.calnobex.ranktracker.views.table.columns.ClickableKeywordDifficultyTableCellEditor;
import com.calnobex.ranktracker.views.table.columns.ClickableKeywordDifficultyTableCellRenderer;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;
import com.google.common.collect.Ordering;

import javax.swing.table.TableColumn;

/**
 * The table uses `Keyword` as its row type, and each added column reads its cell value from one
 * `Keyword`.
 */
public class TrackedKeywordsTable extends KeiKeywordTable<Keyword> {
   public static final String KEYWORD_DIFFICULTY_MUTABLE_SE = decode("");
   /**
    * The column instance is kept so that `setSearchEngineType` and `getSearchEngineType` can reach
    * the state that `getValueAt` reads.
    */
   private final KeywordDifficultyColumn keywordDifficultyColumn;
   /**
    * The editor is kept so that its click listener can be replaced after construction through
    * `setUpdateKeywordDifficultyListener`.
    */
   private final ClickableKeywordDifficultyTableCellEditor keywordDifficultyEditor;

   // Reverses the XOR masking applied to string constants.
   private static String decode(String s) {
      // Each character is XORed with a key chosen by its position modulo 5, so the keys repeat
      // every five characters. For example, index 7 gives 7 % 5 = 2, which selects key 93. Because
      // XOR is its own inverse, applying the same key cycle again restores the input. The result
      // is interned.
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 117;
               break;
            case 1:
               key = 24;
               break;
            case 2:
               key = 93;
               break;
            case 3:
               key = 95;
               break;
            default:
               key = 87;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * Columns are appended in the order group, landing page, difficulty. For each one, the editor
    * is created first because the clickable renderer takes that editor as its argument.
    */
   public TrackedKeywordsTable(ProviderFinder providerFinder, CellClickListener updateKeywordDifficultyListener) {
      super(providerFinder);
      boolean flag = LandingGroupsListPanelView.flag;
      TableColumn groupColumn = this.addColumn(new KeywordGroupColumn());
      // Group moves are delegated to the `MoveToGroupActionProvider` that is looked up through
      // `providerFinder`.
      KeywordGroupClickableTableCellEditor groupEditor = new KeywordGroupClickableTableCellEditor(providerFinder.getProvider(MoveToGroupActionProvider.class));
      KeywordGroupClickableTableCellRenderer keywordGroupClickableTableCellRenderer = new KeywordGroupClickableTableCellRenderer(groupEditor);
      KeywordGroupTableCellRenderer groupTableCellRenderer = new KeywordGroupTableCellRenderer();
      groupColumn.setCellRenderer(new ApearingClickableTableCellRenderer(keywordGroupClickableTableCellRenderer, groupTableCellRenderer, true));
      groupColumn.setCellEditor(groupEditor);
      TableColumn landingPageColumn = this.addColumn(new LandingPageColumn());
      // Landing page assignment is delegated to the `AssignLandingPageActionProvider` from
      // `providerFinder`.
      LandingPageClickableTableCellEditor landingPageEditor = new LandingPageClickableTableCellEditor(providerFinder.getProvider(AssignLandingPageActionProvider.class));
      LandingPageClickableTableCellRenderer landingPageClickableTableCellRenderer = new LandingPageClickableTableCellRenderer(landingPageEditor);
      LandingPageTableCellRenderer landingPageTableCellRenderer = new LandingPageTableCellRenderer();
      landingPageColumn.setCellRenderer(new ApearingClickableTableCellRenderer(landingPageClickableTableCellRenderer, landingPageTableCellRenderer, true));
      landingPageColumn.setCellEditor(landingPageEditor);
      this.keywordDifficultyColumn = new KeywordDifficultyColumn();
      TableColumn keywordDifficultyTableColumn = this.addColumn(this.keywordDifficultyColumn);
      // This listener receives difficulty cell clicks and can be swapped later without rebuilding
      // the column.
      this.keywordDifficultyEditor = new ClickableKeywordDifficultyTableCellEditor(updateKeywordDifficultyListener);
      ClickableKeywordDifficultyTableCellRenderer clickableKeywordDifficultyTableCellRenderer = new ClickableKeywordDifficultyTableCellRenderer(this.keywordDifficultyEditor);
      KeywordDifficultyTableCellRenderer keywordDifficultyTableCellRenderer = new KeywordDifficultyTableCellRenderer();
      keywordDifficultyTableColumn.setCellRenderer(new ApearingClickableTableCellRenderer(clickableKeywordDifficultyTableCellRenderer, keywordDifficultyTableCellRenderer, true));
      keywordDifficultyTableColumn.setCellEditor(this.keywordDifficultyEditor);
      if(RankTrackerStringKey.toggle) {
         LandingGroupsListPanelView.flag = !flag;
      }

   }

   public void setUpdateKeywordDifficultyListener(CellClickListener updateKeywordDifficultyListener) {
      this.keywordDifficultyEditor.setUpdateKeywordDifficultyListener(updateKeywordDifficultyListener);
   }

   public void setSearchEngineType(SearchEngineType searchEngineType) {
      // Changing the type changes which difficulty value `getValueAt` fetches for every row.
      this.keywordDifficultyColumn.setSearchEngineType(searchEngineType);
   }

   public SearchEngineType getSearchEngineType() {
      return this.keywordDifficultyColumn.getSearchEngineType();
   }

   /**
    * The difficulty column produces `Double` values per keyword for one search engine type. It
    * sorts with empty values last, and it is editable on every row.
    */
   public static class KeywordDifficultyColumn extends CustomizableTableColumn<Keyword, Double> {
      private static final String[] labels = {decode(""), decode("")};
      /**
       * With a natural order that puts nulls last, `compare(null, 5.0)` is positive, so rows
       * without a difficulty sort after rows with a number when the sort is ascending.
       */
      private final Ordering<Comparable> nullsLastOrdering = Ordering.natural().nullsLast();
      /**
       * This field stays null until `setSearchEngineType` is called, and `getValueAt` passes it to
       * the service unchanged.
       */
      private SearchEngineType searchEngineType = null;

      // Reverses the XOR masking applied to string constants.
      private static String decode(String s) {
         // The key cycle matches the outer `decode` method's mechanism but uses its own five keys.
         // For example, index 3 uses key 23.
         char[] chars = s.toCharArray();
         for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
               case 0:
                  key = 96;
                  break;
               case 1:
                  key = 40;
                  break;
               case 2:
                  key = 19;
                  break;
               case 3:
                  key = 23;
                  break;
               default:
                  key = 86;
                  break;
            }
            chars[i] = (char) (chars[i] ^ key);
         }
         return new String(chars).intern();
      }

      public KeywordDifficultyColumn() {
         // `labels[1]` is wrapped in a `RankTrackerStringKey`, while `labels[0]` is passed as a
         // plain string.
         super(true, new RankTrackerStringKey(labels[1]), labels[0], false);
      }

      public void setSearchEngineType(SearchEngineType searchEngineType) {
         this.searchEngineType = searchEngineType;
      }

      public SearchEngineType getSearchEngineType() {
         return this.searchEngineType;
      }

      public Class<Double> getColumnClass() {
         return Double.class;
      }

      @Override
      public Double getValueAt(Keyword keyword) {
         // The value is looked up fresh on each call using the current search engine type, so
         // nothing is cached in the column.
         return KeywordDifficultyService.getKeywordDifficulty(keyword, this.searchEngineType);
      }

      @Override
      public int compare(Double o1, Double o2) {
         return this.nullsLastOrdering.compare(o1, o2);
      }

      @Override
      public boolean isCellEditable(Keyword element) {
         // Every row is editable, which lets the clickable difficulty editor receive clicks on any
         // keyword.
         return true;
      }

      @Override
      protected String toClipboard(Double element) {
         // Copied values use the same formatting as the difficulty cell renderer, so clipboard
         // text matches what is displayed.
         return KeywordDifficultyTableCellRenderer.format(element);
      }
   }
}
