package com.calnobex.commons.application.modules.project.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.IAddNewProjectDialog;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.util.AbstractProjectFileFilter;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.SingleTypeTabController;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the maker's framework: the tabs of the open projects, one project panel each. It makes new
 * projects through the application's new-project dialog and opens and saves project files through the
 * application's project file filter.
 */
public abstract class OpenNewProjectsTabController<PPC extends ProjectPanelController<?, P>, P extends Project> extends SingleTypeTabController<PPC> {
	private final Class<PPC> panelClass;
	private final java.util.Map<P, File> files = new java.util.IdentityHashMap<>();

	protected OpenNewProjectsTabController(Class<PPC> panelClass) {
		super(panelClass);
		this.panelClass = panelClass;
	}

	protected abstract IAddNewProjectDialog<P> getAddNewProjectDialogController();

	@SuppressWarnings("unchecked")
	public void newProject() {
		IAddNewProjectDialog<P> dialog = getAddNewProjectDialogController();
		if (dialog.show() == 0 && dialog.getProject() != null)
			projectLoaded((P) dialog.getProject());
	}

	/** Shows the project in a new tab; the panel gets the project before its view is built. */
	protected void projectLoaded(P project) {
		PPC panel = createChild(panelClass);
		panel.setProject(project);
		addTab(new StringKey(null, project instanceof WebProject && ((WebProject) project).getProjectUrl() != null
				? ((WebProject) project).getProjectUrl().toString() : String.valueOf(project.getProjectId())), null, panel);
		activateTab(panel);
		setButtonsEnabled();
	}

	private ApplicationControllerImpl<P> app() {
		return (ApplicationControllerImpl<P>) getApplicationController();
	}

	@SuppressWarnings("unchecked")
	public void openProject() {
		JFileChooser chooser = createFileChooser();
		if (chooser.showOpenDialog(app().getWindowView()) == JFileChooser.APPROVE_OPTION)
			try {
				File file = chooser.getSelectedFile();
				P project = readProject(file);
				files.put(project, file);
				projectLoaded(project);
			} catch (IOException e) {
				error(e);
			}
	}

	/** Reads the saved project in the file and brings it to the latest version. */
	@SuppressWarnings("unchecked")
	public P readProject(File file) throws IOException {
		P project = (P) filterOf(file).read(file, app().getClassMapper());
		app().getProjectMigration().migrate(project);
		return project;
	}

	/** Writes the project, at the latest version, into the file. */
	public void writeProject(P project, File file) throws IOException {
		app().getProjectMigration().setLatestVersion(project);
		filterOf(file).write(project, file, app().getClassMapper());
	}

	/** The file the open project with the id was opened from or last saved to; null when it has none. */
	public File getProjectFile(ProjectId projectId) {
		return files.get(getOpenProject(projectId));
	}

	/** Saves the current project into the file it was opened from or last saved to, else asks for one; false when nothing was saved. */
	public boolean saveCurrentProject() {
		P project = getCurrentProject();
		if (project == null)
			return false;
		File file = files.get(project);
		if (file == null) {
			JFileChooser chooser = createFileChooser();
			if (chooser.showSaveDialog(app().getWindowView()) != JFileChooser.APPROVE_OPTION)
				return false;
			AbstractProjectFileFilter filter = chooser.getFileFilter() instanceof AbstractProjectFileFilter ? (AbstractProjectFileFilter) chooser.getFileFilter() : app().getProjectFileFilter();
			files.put(project, file = filter.withExtension(chooser.getSelectedFile()));
		}
		try {
			writeProject(project, file);
			project.setModified(false);
			return true;
		} catch (IOException e) {
			error(e);
			return false;
		}
	}

	/** The compressed project file filter for a file it accepts, else the plain one. */
	private AbstractProjectFileFilter filterOf(File file) {
		AbstractProjectFileFilter compressed = app().getCompressedProjectFileFilter();
		return compressed.accept(file) ? compressed : app().getProjectFileFilter();
	}

	/** Offers the plain and the compressed project files; the plain one is chosen first. */
	private JFileChooser createFileChooser() {
		JFileChooser chooser = new JFileChooser();
		chooser.addChoosableFileFilter(app().getCompressedProjectFileFilter());
		chooser.setFileFilter(app().getProjectFileFilter());
		return chooser;
	}

	private void error(IOException e) {
		JOptionPane.showMessageDialog(app().getWindowView(), e.getMessage(), new CommonsStringKey("dialog.error.title").getString(), JOptionPane.ERROR_MESSAGE);
	}

	/** Closes the current project; a modified one may be saved first. False when the user kept it open. */
	public boolean closeCurrentProject() {
		PPC panel = getActiveController();
		if (panel == null)
			return true;
		if (panel.getProject() != null && panel.getProject().isModified()) {
			int answer = JOptionPane.showConfirmDialog(app().getWindowView(), new CommonsStringKey("dialog.saveProject.question").getString());
			if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION || answer == JOptionPane.YES_OPTION && !saveCurrentProject())
				return false;
		}
		files.remove(panel.getProject());
		closeTab(panel);
		setButtonsEnabled();
		return true;
	}

	public boolean closeAllProjects() {
		while (hasOpenProject()) {
			activateTab(0);
			if (!closeCurrentProject())
				return false;
		}
		return true;
	}

	public boolean hasOpenProject() {
		return getTabCount() > 0;
	}

	public PPC getCurrentProjectPanelController() {
		return getActiveController();
	}

	public P getCurrentProject() {
		PPC panel = getActiveController();
		return panel == null ? null : panel.getProject();
	}

	public PPC getProjectPanelController(ProjectId projectId) {
		for (PPC panel : getTabs())
			if (panel.getProject() != null && panel.getProject().getProjectId().equals(projectId))
				return panel;
		return null;
	}

	/** The open project with the id; null when it isn't open. */
	public P getOpenProject(ProjectId projectId) {
		PPC panel = getProjectPanelController(projectId);
		return panel == null ? null : panel.getProject();
	}

	/** Brings the project's tab to the front and gives its panel. */
	public PPC activateProject(ProjectId projectId) {
		PPC panel = getProjectPanelController(projectId);
		if (panel != null)
			activateTab(panel);
		return panel;
	}

	public void setButtonsEnabled() {
		for (PPC panel : getTabs())
			panel.setButtonsEnabled();
	}
}
