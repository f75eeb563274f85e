/*
 * A wizard step that wraps the search engine selection panel in a container, gives it a header
 * key, and then leads to the list scope step. The static block builds the header key once when the
 * class loads.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.export.controllers.ExportGetListScopeWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ExportSelectSeachEnginesWizardPanelController extends ContainerWizardPanelController<ExportSelectSearchEnginesPanelController>
{
  private static final String WIZARD_HEADER_KEY;

  // Decodes the XOR-encoded string constant.
  static {
    // The string is transformed one character at a time, with a key chosen by position modulo 5,
    // and the result is interned.
    char[] chars = "".toCharArray();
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
          // Position 5 wraps back to the case 0 key.
          switch (pos % 5) {
            case 0:
              key = 22;
              break;
            case 1:
              key = 66;
              break;
            case 2:
              key = 27;
              break;
            case 3:
              key = 25;
              break;
            default:
              key = 45;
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
        // The result is stored only once the whole buffer has been processed.
        WIZARD_HEADER_KEY = value;
        break;
      }
      stage = 0;
    }
  }

  public ExportSelectSeachEnginesWizardPanelController()
  {
    // The container is given the inner controller's class, so it creates that inner panel itself.
    super(ExportSelectSearchEnginesPanelController.class);
  }

  public Class<? extends WizardPanelController> getNextController() {
    return ExportGetListScopeWizardPanelController.class;
  }

  protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet()
  {
    return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(WIZARD_HEADER_KEY));
  }
}
