package com.calnobex.commons.application.util.controllerpath;

import com.calnobex.commons.application.modules.project.controllers.ProjectPanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.TabController;

import java.util.function.Consumer;

/** Stand-in for the maker's framework: a step down the controllers of a project, activating tabs on the way. */
public interface IControllerPath<C> {
	/** Brings the first tab below this step (a project panel: below its module tabs) whose controller is of the class to the front. */
	<T> IControllerPath<T> activate(Class<T> controllerClass);

	PresentationController getController();

	/** Runs the action on this step's controller. */
	@SuppressWarnings("unchecked")
	default IControllerPath<C> apply(Consumer<? super C> action) {
		action.accept((C) getController());
		return this;
	}

	static <C> IControllerPath<C> of(PresentationController controller) {
		return new IControllerPath<C>() {
			@Override
			@SuppressWarnings({"unchecked", "rawtypes"})
			public <T> IControllerPath<T> activate(Class<T> controllerClass) {
				PresentationController c = controller instanceof ProjectPanelController ? ((ProjectPanelController<?, ?>) controller).getSubController() : controller;
				while (c instanceof TabController) {
					TabController tabs = (TabController) c;
					for (Object tab : tabs.getTabs())
						if (controllerClass.isInstance(tab)) {
							tabs.activateTab((PresentationController) tab);
							return of((PresentationController) tab);
						}
					c = tabs.getActiveController();
				}
				return (IControllerPath<T>) this;
			}

			@Override
			public PresentationController getController() {
				return controller;
			}
		};
	}
}
