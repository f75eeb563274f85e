package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.validation.ValidationException;
import org.slf4j.LoggerFactory;

import javax.swing.JOptionPane;
import java.awt.Component;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's framework: a node of the controller tree. Controllers are created from their
 * class (no-arg constructor) by the framework, which sets the parent before anything else. Providers are
 * looked up from the parent up to the application controller (getThisProvider from this controller up).
 */
public abstract class Controller implements ProviderFinder, DialogControllerCreator, ApplicationControllerProvider {
	private static ApplicationController application;
	private Controller parent;
	private final List<Controller> children = new ArrayList<>();

	protected Controller() {
		if (this instanceof ApplicationController)
			application = (ApplicationController) this;
	}

	public Controller getParent() {
		return parent;
	}

	public void setParent(Controller parent) {
		if (this.parent != null)
			this.parent.children.remove(this);
		this.parent = parent;
		if (parent != null)
			parent.children.add(this);
	}

	@Override
	public ApplicationController getApplicationController() {
		return application;
	}

	@Override
	public <T> T getProvider(Class<T> type) {
		for (Controller c = parent; c != null; c = c.parent)
			if (type.isInstance(c))
				return type.cast(c);
		return type.isInstance(application) ? type.cast(application) : null;
	}

	@Override
	public <T> T getNotNullProvider(Class<T> type) {
		T provider = getProvider(type);
		if (provider == null)
			throw new IllegalStateException("No provider " + type.getName() + " above " + getClass().getName());
		return provider;
	}

	@Override
	public <T> T getThisProvider(Class<T> type) {
		return type.isInstance(this) ? type.cast(this) : getProvider(type);
	}

	public WindowController getWindowController() {
		return this instanceof WindowController ? (WindowController) this : getNotNullProvider(WindowController.class);
	}

	@Override
	public <T> T createDialog(Class<T> type) {
		return createChild(type);
	}

	/** Creates a controller of the class through its no-arg constructor and makes it a child of this one. */
	protected <T> T createChild(Class<T> type) {
		try {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			T child = constructor.newInstance();
			((Controller) child).setParent(this);
			return child;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + type.getName(), e);
		}
	}

	/** Reports a failed check (one made with no message, none) and moves the focus to the component it names. */
	protected void requestFocus(ValidationException e) {
		Component component = e.getComponent();
		if (e.getMessage() != null)
			JOptionPane.showMessageDialog(component, e.getMessage(), null, JOptionPane.WARNING_MESSAGE);
		if (component != null)
			component.requestFocusInWindow();
	}

	/**
	 * Releases the children, then this controller (a presentation whose view was never made was never initialised, so
	 * has nothing to release), and leaves its parent's children (it still finds providers above).
	 */
	public void release() {
		for (Controller child : new ArrayList<>(children))
			child.release();
		try {
			if (!(this instanceof PresentationController presentation) || presentation.hasView())
				released();
		} catch (RuntimeException e) {
			LoggerFactory.getLogger(getClass()).error("release failed", e);
		}
		if (parent != null)
			parent.children.remove(this);
	}

	protected void released() {
	}

	public List<Controller> getChildren() {
		return children;
	}
}
