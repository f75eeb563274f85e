/*
 * Opens the add-competitor dialog when a table cell button is clicked, prefilled with the domain
 * of the URL behind that cell. A click is acted on only when both a row and a column are being
 * edited and the license allows one more competitor than the project already has. If the license
 * does not allow it, a change-license message is shown and no dialog is created. Subclasses decide
 * which URL a clicked cell stands for through getCompetitorUrl.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.treetable.editorrenderer.CellButtonActionListener;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.RankTrackerLicenseType;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.modules.competitors.controller.AddEditCompetitorDialogController;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public abstract class AddCompetitorCellButtonActionListener<T> implements CellButtonActionListener {

  private final Controller controller;

  public AddCompetitorCellButtonActionListener(Controller controller) {
    this.controller = controller;
  }

  @Override
  public void actionPerformed(ActionEvent e, JTable table, int editingRow, int editingColumn) {
    // A value of -1 for the row or column means no cell is being edited, so there is nothing to
    // read a URL from.
    if(editingRow == -1 || editingColumn == -1) {
      return;
    }

    // The license is checked before the dialog is created, so a refused add leaves no dialog open.
    if(isShowedLicenseViolationDialog()) {
      return;
    }
    AddEditCompetitorDialogController dialog = controller.createDialog(AddEditCompetitorDialogController.class);

    UnicodeURL competitorUrl = getCompetitorUrl(table, editingRow, editingColumn);
    // Only the result of getDomain goes to the dialog, not the full URL.
    dialog.setUrlAndShortNameText(UnicodeURLUtil.getDomain(competitorUrl));
    dialog.showInAddMode();
  }

  /**
   * Maps the clicked cell to the competitor URL; called only with a valid row and column.
   */
  protected abstract UnicodeURL getCompetitorUrl(JTable table, int editingRow, int editingColumn);

  /**
   * Returns true when the change-license message was shown, which tells actionPerformed to stop.
   */
  private boolean isShowedLicenseViolationDialog() {
    RankTrackerApplicationController applicationController = (RankTrackerApplicationController) this.controller.getApplicationController();
    RankTrackerLicenseType licenseType = (RankTrackerLicenseType) applicationController.getLicenseType();
    // The count being asked about is the competitor total after this add: with 3 competitors in
    // the project, the license is asked whether 4 are allowed.
    int limit = getProject().getCompetitorsList().size() + 1;
    if(!licenseType.isAllowed(RankTrackerLicenseType.ADD_COMPETITORS, limit)) {
      // The license type that would allow that count supplies the higher limit, which is shown
      // beside the current license's limit in the message.
      RankTrackerLicenseType necessaryLicenseType = (RankTrackerLicenseType) AbstractLicenseType.findNecessaryLicenseType(licenseType, RankTrackerLicenseType.ADD_COMPETITORS, limit);
      assert necessaryLicenseType != null;
      int necessaryCompetitorsLimit = necessaryLicenseType.getCompetitorsLimit();
      LicenseTypeUtils.showChangeLicenseMessage(licenseType,
          RankTrackerLicenseType.ADD_COMPETITORS,
          this.controller,
          RankTrackerLicenseType.ADD_COMPETITORS.getStringKey()
              .createExtension(new StringKeyStorage.Fixed("_competitorsLimit", licenseType.getCompetitorsLimit())),
          RankTrackerLicenseType.ADD_COMPETITORS.getStringKey()
              .createExtension(
                  new StringKeyStorage.Fixed("_competitorsLimit", necessaryCompetitorsLimit)),
          necessaryCompetitorsLimit);
      return true;
    }
    return false;
  }

  private RankTrackerProject getProject() {
    ProjectInfoProvider<RankTrackerProject> provider = (ProjectInfoProvider<RankTrackerProject>) this.controller.getProvider(ProjectInfoProvider.class);
    assert provider != null;
    return provider.getProject();
  }
}
