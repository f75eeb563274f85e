package com.calnobex.commons.application.modules.onboarding.impl;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.onboarding.OnBoardingHint;
import com.calnobex.commons.application.modules.onboarding.OnBoardingHintFactory;
import com.calnobex.commons.application.modules.onboarding.OnBoardingInfoService;
import com.calnobex.commons.application.modules.onboarding.OnBoardingManager;
import com.calnobex.commons.application.modules.onboarding.OnBoardingPainter;
import com.calnobex.commons.application.modules.onboarding.OnBoardingState;
import com.calnobex.commons.application.modules.onboarding.OnBoardingStep;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.util.controllerpath.IControllerPath;
import com.calnobex.commons.mvc.controllers.PresentationController;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Optional;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the maker's framework: runs the first-run guide. The step and state live in the info service;
 * while the guide runs and a project is open, the hint of the current step is shown through the painter (without
 * one, in the bottom right corner of the main window). It is brought up to date whenever the open projects change.
 */
public abstract class AbstractOnBoardingManager<A extends ApplicationControllerImpl<?>, S extends OnBoardingStep>
		implements OnBoardingManager, OnBoardingHintFactory<S> {
	private final BooleanSupplier anyProjectOpened;
	protected final OnBoardingInfoService<S> infoService;
	private final OnBoardingPainter painter;
	protected final StatisticManager statisticManager;
	protected final A applicationController;
	private JComponent shown;

	protected AbstractOnBoardingManager(BooleanSupplier anyProjectOpened, OnBoardingInfoService<S> infoService,
			OnBoardingPainter painter, StatisticManager statisticManager, A applicationController) {
		this.anyProjectOpened = anyProjectOpened;
		this.infoService = infoService;
		this.painter = painter != null ? painter : this::paintOnWindow;
		this.statisticManager = statisticManager;
		this.applicationController = applicationController;
		SwingUtilities.invokeLater(() -> {
			applicationController.getProjectsTab().getTabView().getTabbedPane()
					.addChangeListener(e -> SwingUtilities.invokeLater(this::projectsChanged));
			projectsChanged();
		});
	}

	private void projectsChanged() {
		if (isAvailable())
			onInit();
		showHint();
	}

	/** Called when a project is shown while the guide runs. */
	protected abstract void onInit();

	/** Called when the guide moves to the step. */
	protected abstract void onUpdate(S step);

	protected abstract void restartOnBoarding();

	protected boolean isAvailable() {
		return infoService.getState() == OnBoardingState.RUNNING && anyProjectOpened.getAsBoolean();
	}

	protected void updateStepAndShowHint(S step) {
		infoService.updateStep(step);
		onUpdate(step);
		showHint();
	}

	private void showHint() {
		painter.paint(isAvailable() ? getHint(infoService.getStep()).orElse(null) : null);
	}

	/** Brings the step's module (and sub-module) of the current project to the front. */
	protected Optional<? extends PresentationController> activateAndGetStepController(S step) {
		Project project = applicationController.getProject();
		if (project == null)
			return Optional.empty();
		IControllerPath path = applicationController.activateProjectControllerWithPath(project.getProjectId())
				.activate(step.getModuleClazz());
		Class<? extends PresentationController> clazz = step.getSubModuleClazz();
		if (clazz == null)
			clazz = step.getModuleClazz();
		else
			path = path.activate(clazz);
		return Optional.ofNullable(path.getController()).filter(clazz::isInstance);
	}

	protected void rejectOnBoarding() {
		infoService.updateState(OnBoardingState.REJECTED);
		showHint();
	}

	protected void finishOnBoarding() {
		infoService.updateState(OnBoardingState.FINISHED);
		showHint();
	}

	protected void clickRestartOnBoarding() {
		restartOnBoarding();
	}

	private void paintOnWindow(OnBoardingHint hint) {
		Window window = applicationController.getWindowView();
		if (!(window instanceof RootPaneContainer))
			return;
		JLayeredPane pane = ((RootPaneContainer) window).getLayeredPane();
		if (shown != null)
			pane.remove(shown);
		shown = hint == null ? null : hint.getComponent();
		if (shown != null) {
			Dimension size = shown.getPreferredSize();
			int width = Math.min(size.width, pane.getWidth() - 32);
			pane.add(shown, JLayeredPane.POPUP_LAYER);
			// laid out at its width first, so that the height is the one its texts need there
			shown.setSize(width, size.height);
			shown.validate();
			int height = shown.getPreferredSize().height;
			shown.setBounds(pane.getWidth() - width - 16, pane.getHeight() - height - 48, width, height);
			shown.validate();
		}
		pane.repaint();
	}
}
