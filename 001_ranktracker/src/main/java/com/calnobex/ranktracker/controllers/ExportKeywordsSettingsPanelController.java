/*
 * A wizard step for exporting keywords that chooses between last check only and historical data,
 * and whether competitors are included. refreshData copies the exporter's current settings into
 * the radio buttons and check box. In historical mode, validate writes the choices to the exporter
 * and caches the default template text; collectData writes the choices again and, in that mode,
 * installs the cached template. collectData therefore relies on validate having run, because only
 * validate sets defaultTemplateText. getNextController sends last-check-only exports to column
 * selection and historical exports to template preview.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.export.controllers.ExportPreviewTemplateWizardPanelController;
import com.calnobex.commons.application.modules.export.controllers.ExportSelectColumnsPanelController;
import com.calnobex.commons.application.modules.export.data.providers.ExportSettingsInfoProvider;
import com.calnobex.commons.application.modules.export.data.providers.ExportSupportedInfoProvider;
import com.calnobex.commons.application.modules.export.data.providers.ExportTemplateInfoProvider;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.RankTrackerExporter;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.ExportKeywordsSettingsPanelView;

public class ExportKeywordsSettingsPanelController extends WizardPanelController
{
  private ExportKeywordsSettingsPanelView view;
  private RankTrackerExporter exporter;
  /**
   * Filled only by validate in historical mode and read by collectData in that same mode.
   */
  private String defaultTemplateText;
  /**
   * Two message keys: index 0 is the wizard header key and index 1 is the validation error key.
   */
  private static final String[] STRINGS;

  // Decodes the XOR-encoded string constants.
  static {
    // Fills slot 0 and then slot 1, publishing the array to STRINGS only after slot 1 is set.
    String[] decoded = new String[2];
    String[] target = decoded;
    int index = 0;
    String encoded = "";
    int nextState = -1;
    outer: while (true) {
      int state = nextState;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      int stage;
      if (length == 1) {
        stage = 0;
      } else {
        stage = 1;
      }
      while (true) {
        if (stage == 0) {
          char[] work = buffer;
          int slot = pos;
          while (true) {
            char c = work[slot];
            int key;
            // The key repeats every five positions, so position 6 uses the case 1 key.
            switch (pos % 5) {
              case 0:
                key = 95;
                break;
              case 1:
                key = 34;
                break;
              case 2:
                key = 71;
                break;
              case 3:
                key = 117;
                break;
              default:
                key = 123;
                break;
            }
            work[slot] = (char) (c ^ key);
            pos++;
            if (limit != 0) {
              break;
            }
            work = buffer;
            slot = limit;
          }
          stage = 1;
          continue;
        }
        if (limit <= pos) {
          String value = new String(buffer).intern();
          switch (state) {
            case 0:
              target[index] = value;
              STRINGS = decoded;
              break outer;
            default:
              target[index] = value;
              target = decoded;
              index = 1;
              encoded = "";
              nextState = 0;
              continue outer;
          }
        }
        stage = 0;
      }
    }
  }
  
  protected LocalizedPanel createView() 
  {
    this.view = new ExportKeywordsSettingsPanelView();
    return view;
  }

  protected void initController() 
  {
  }

  protected void refreshData() throws Exception {
    ExportSupportedInfoProvider provider = getProvider(ExportSupportedInfoProvider.class);
    // The cast assumes the provider's exporter is a RankTrackerExporter; the field is reused by
    // validate and collectData.
    this.exporter = ((RankTrackerExporter)provider.getExporter());
    if (this.exporter.isLastCheckOnly()) {
      this.view.getLastCheckOnlyRadioButton().setSelected(true);
      if (KeywordsPanelController.flowGuard != 0) {
        this.view.getHistoricalCheckRadioButton().setSelected(true);
      }
    } else {
      this.view.getHistoricalCheckRadioButton().setSelected(true);
    }
    this.view.getIncludeCompetitorCheckBox().setSelected(this.exporter.isIncludeCompetitors());
  }

  protected void validate() throws ValidationException {
    // In last-check-only mode nothing is checked or written here.
    if (!this.view.getLastCheckOnlyRadioButton().isSelected()) try {
        this.exporter.setLastCheckOnly(false);
        this.exporter.setIncludeCompetitors(this.view.getIncludeCompetitorCheckBox().isSelected());

        this.defaultTemplateText = getProvider(ExportSettingsInfoProvider.class).getExportSettings()
          .getDefaultTemplateText();
      } 
      catch (TagException e) {
        // A template tag error becomes a localized validation error with the index 1 message, and
        // the original exception is kept as its cause.
        throw new LocalizedValidationException(new BundleOptionPaneStringKeySet(new ExportStringKey(STRINGS[1])), null, e);
      }
  }

  protected void collectData()
  {
    boolean lastCheckOnly = this.view.getLastCheckOnlyRadioButton().isSelected();
    this.exporter.setLastCheckOnly(lastCheckOnly);

    // Only historical exports get the default template; last-check-only exports leave the template
    // untouched.
    if (!lastCheckOnly) {
      ExportTemplateInfoProvider templateInfoProvider = getProvider(ExportTemplateInfoProvider.class);
      templateInfoProvider.getExportTemplate().setTemplate(this.defaultTemplateText);
    }
    this.exporter.setIncludeCompetitors(this.view.getIncludeCompetitorCheckBox().isSelected());
  }

  public Class<? extends WizardPanelController> getNextController()
  {
    // The next step follows the radio button as it is now, not the exporter's stored flag.
    if (this.view.getLastCheckOnlyRadioButton().isSelected()) {
      return ExportSelectColumnsPanelController.class;
    }
    return ExportPreviewTemplateWizardPanelController.class;
  }

  protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
    return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(STRINGS[0]));
  }
}
