/*
 * Builds the keyword table. The constructor adds columns in a fixed order: query, search count,
 * competition, KEI, estimated traffic, cost per click, expected clicks, tags, estimated cost per
 * click, query length and entrance date. Most columns get a renderer, and the tags column also
 * gets an in-place editor. Headers come from the strings table filled once in the static block,
 * whose first entry becomes the estimated traffic column's public id. storeSelection takes a
 * snapshot of the selection so it can be restored after the data changes.
 */
package com.calnobex.ranktracker.views.keyrepresentation;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.editor.TagsTableCellEditor;
import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.gui.renderer.TagsTableCellRenderer;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.gui.CostPerClickTableCellRenderer;
import com.calnobex.ranktracker.gui.EstimatedTrafficCellRenderer;
import com.calnobex.ranktracker.gui.ExpectedClicksTableCellRenderer;
import com.calnobex.ranktracker.gui.KEITableCellRenderer;
import com.calnobex.ranktracker.gui.KeywordQueryTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.CompetitorCompositeTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.columns.CompetitionTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.CostPerClickTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.EntranceDateTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.EstimatedCostPerClickTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.ExpectedClicksTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.KEITableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.SearchNumTableColumn;
import com.calnobex.ranktracker.views.table.columns.SearchNumberColumnRenderer;

import java.util.List;

import javax.swing.table.TableColumn;

public class KeiKeywordTable<K extends AbstractKeyword> extends CustomizableTable<K> {
   /**
    * Shared with EstimatedTrafficTableColumn, which registers under this id, so other code can
    * name that column.
    */
   public static final String ESTIMATED_TRAFFIC_COLUMN_ID;
   /**
    * Used both to look up the current project and to give the tags editor its providers.
    */
   private ProviderFinder providerFinder;
   private static final String[] strings;

   // Decodes the obfuscated string table.
   static {
      String[] encoded = {"", "", "", ""};
      String[] decoded = new String[encoded.length];
      for (int slot = 0; slot < encoded.length; slot++) {
         char[] chars = encoded[slot].toCharArray();
         int index = 0;
         if (chars.length > 0) do {
            int mask;
            switch (index % 5) {
               case 0:
                  mask = 108;
                  break;
               case 1:
                  mask = 68;
                  break;
               case 2:
                  mask = 125;
                  break;
               case 3:
                  mask = 90;
                  break;
               default:
                  mask = 68;
                  break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
         } while (index < chars.length);
         decoded[slot] = new String(chars).intern();
      }
      // The first entry is taken out here, so the remaining three shift down: strings[0] is the
      // query header, [1] the tags header and [2] the query length header.
      ESTIMATED_TRAFFIC_COLUMN_ID = decoded[0];
      strings = new String[] {decoded[1], decoded[2], decoded[3]};
   }

   public KeiKeywordTable(ProviderFinder providerFinder) {
      super(true, new CustomizibleTableModel(true));
      this.providerFinder = providerFinder;
      // The true passed here is the mandatory argument, which the tags column passes as false.
      TableColumn queryFieldTableColumn = this.addColumn(new FieldTableColumn(AbstractKeyword.PROPERTY_QUERY, new RankTrackerStringKey(strings[0]), true));
      queryFieldTableColumn.setCellRenderer(new KeywordQueryTableCellRenderer());


      TableColumn searchNumColumn = this.addColumn(new SearchNumTableColumn());
      searchNumColumn.setCellRenderer(new SearchNumberColumnRenderer());
      TableColumn competitionColumn = this.addColumn(new CompetitionTableColumn());
      // The competition renderer chooses how to draw each cell with a predicate on the keyword's
      // KEI competition type.
      competitionColumn.setCellRenderer(new CompetitionCellRenderer(this));



      TableColumn KEIColumn = this.addColumn(new KEITableColumn());
      KEIColumn.setCellRenderer(new KEITableCellRenderer());

      TableColumn estimatedTrafficColumn = this.addColumn(new EstimatedTrafficTableColumn(this));
      estimatedTrafficColumn.setCellRenderer(new EstimatedTrafficCellRenderer());

      TableColumn costPerClickColumn = this.addColumn(new CostPerClickTableColumn());
      costPerClickColumn.setCellRenderer(new CostPerClickTableCellRenderer());

      TableColumn expectedclicksColumn = this.addColumn(new ExpectedClicksTableColumn());
      expectedclicksColumn.setCellRenderer(new ExpectedClicksTableCellRenderer());

      TableColumn tagsColumn = this.addColumn(new TagsTableColumn(this, AbstractKeyword.TAGS_FIELD,
              new CommonsStringKey(strings[1]), false));
      tagsColumn.setCellRenderer(new TagsTableCellRenderer());
      // Tags can be typed directly; the edited line reaches TagsTableColumn.setValueAt.
      tagsColumn.setCellEditor(new TagsTableCellEditor(providerFinder));

      TableColumn estimatedCostPerClickColumn = this.addColumn(new EstimatedCostPerClickTableColumn());
      estimatedCostPerClickColumn.setCellRenderer(new CostPerClickTableCellRenderer());

      // The query length column keeps the table's default renderer.
      this.addColumn(new FieldTableColumn(AbstractKeyword.QUERY_LENGTH_FIELD, new RankTrackerStringKey(strings[2]), true));



      this.addColumn(new EntranceDateTableColumn());
      if (GroupsListPanelView.interruptFlag != 0) {
         RankTrackerStringKey.switchFlag = !RankTrackerStringKey.switchFlag;
      }
   }


   public RankTrackerProject getProject() {
      // The provider is looked up on every call rather than cached. A project of another type
      // fails the cast.
      ProjectInfoProvider projectInfoProvider = this.providerFinder.getProvider(ProjectInfoProvider.class);
      return (RankTrackerProject)projectInfoProvider.getProject();
   }


   @Override
   public CustomizibleTableModel<K> getCustomizibleTableModel() {
      return (CustomizibleTableModel)super.getCustomizibleTableModel();
   }


   @Override
   public AbstractCustomizableTable.Selection storeSelection() {
      // The snapshot is taken now and is applied only when restoreSelection is called later.
      return new OrNextTableSelection();
   }

   public class OrNextTableSelection implements AbstractCustomizableTable.Selection {
      /**
       * Stores the selected keyword objects rather than row numbers, so they can be found again
       * after rows move. Field initialisers run before the constructor body.
       */
      private List selectedRows = KeiKeywordTable.this.getSelectedRowsValue();
      private AbstractKeyword nextRow;

      private OrNextTableSelection() {
         // getMaxSelectionIndex gives -1 when nothing is selected, so maxRow is 0 and the first
         // row is remembered. If rows 2 to 4 are selected, maxRow is 5, and row 5 is kept when the
         // table has at least 6 rows.
         int maxRow = KeiKeywordTable.this.selectionModel.getMaxSelectionIndex() + 1;
         if (maxRow < KeiKeywordTable.this.model.getRowCount()) {
            this.nextRow = (AbstractKeyword)KeiKeywordTable.this.model.getRow(maxRow);
         }
      }


      @Override
      public void restoreSelection() {
         KeiKeywordTable.this.selectionModel.clearSelection();

         for (Object selectedRow : this.selectedRows) {
            AbstractKeyword selectedRowindex = (AbstractKeyword)selectedRow;
            // An index of -1 means the keyword is no longer in the table, so it is skipped.
            int index = ((CustomizibleTableModel)KeiKeywordTable.this.model).getIndexInTable(selectedRowindex);
            if (index != -1) {
               KeiKeywordTable.this.selectionModel.addSelectionInterval(index, index);
            }

            if (GroupsListPanelView.interruptFlag != 0) break;
         }
         // The following row is used only when none of the previously selected keywords is still
         // present.
         if (this.nextRow != null && KeiKeywordTable.this.selectionModel.isSelectionEmpty()) {
            int i = ((CustomizibleTableModel)KeiKeywordTable.this.model).getIndexInTable(this.nextRow);
            if (i != -1) {
               KeiKeywordTable.this.selectionModel.addSelectionInterval(i, i);
            }
         }
         // If neither earlier step selected anything, the last row is selected.
         if (KeiKeywordTable.this.selectionModel.isSelectionEmpty()) {
            int lastRow = KeiKeywordTable.this.model.getRowCount() - 1;
            KeiKeywordTable.this.selectionModel.setSelectionInterval(lastRow, lastRow);
         }
      }
   }

   // Shows a Google Ads competition as its level, else the own competition value.
   static class CompetitionCellRenderer extends CompetitorCompositeTableCellRenderer<AbstractKeyword> {
      CompetitionCellRenderer(KeiKeywordTable<?> table) {
         super(k -> k.getKEI().getCompetitionType() == CompetitionType.GOOGLE_ADS);
      }
   }

   // The visits the keyword's KEI expects.
   static class EstimatedTrafficTableColumn extends CalculatedLongTypeTableColumn<AbstractKeyword> {
      EstimatedTrafficTableColumn(KeiKeywordTable<?> table) {
         super(new RankTrackerStringKey("table.estimatedVisits"), ESTIMATED_TRAFFIC_COLUMN_ID);
      }

      @Override
      public Long getValueAt(AbstractKeyword keyword) {
         // The value comes straight from the keyword's KEI, so the column holds no state of its
         // own.
         return keyword.getKEI().getExpectedVisits();
      }
   }

   // The keyword's tags line, edited in place.
   static class TagsTableColumn extends FieldTableColumn<AbstractKeyword, String> {
      TagsTableColumn(KeiKeywordTable<?> table, StringValueField<AbstractKeyword> field, StringKey header, boolean mandatory) {
         super(field, header, mandatory);
      }

      @Override
      public boolean isCellEditable(AbstractKeyword keyword) {
         // Every keyword's tags cell is editable.
         return true;
      }

      @Override
      public void setValueAt(AbstractKeyword keyword, String tags) {
         // The typed line is split into separate tags before it is stored on the keyword.
         keyword.setTags(StringUtil.splitTagsLine(tags));
      }
   }
}
