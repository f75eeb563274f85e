package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.validation.ValidationException;
import org.slf4j.LoggerFactory;

import javax.swing.SwingUtilities;
import java.awt.Container;
import java.awt.event.HierarchyEvent;
import java.util.function.Consumer;

/**
 * Stand-in for the maker's framework: a controller with a view. The view is made on first use of
 * {@link #getContainer()}: createView, then initController. refreshData runs when the view is first shown and
 * again after invalidateData; a parent refreshes before its children.
 */
public abstract class PresentationController extends Controller {
	private Container view;
	private boolean dirty = true;
	private boolean queued;
	private boolean loaded;

	protected abstract Container createView();

	protected void initController() throws Exception {
	}

	protected void refreshData() throws Exception {
	}

	protected void validate() throws ValidationException {
	}

	protected void collectData() {
	}

	/** Called when the controller's card is shown. */
	protected void activated() {
	}

	/** Called once the view exists, before initController. */
	void created(Container view) {
	}

	public Container getContainer() {
		if (view == null) {
			Container v = createView();
			view = v;
			created(v);
			try {
				initController();
			} catch (Exception e) {
				LoggerFactory.getLogger(getClass()).error("initController failed", e);
			}
			v.addHierarchyListener(e -> {
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && v.isShowing())
					refreshIfDirty();
			});
		}
		return view;
	}

	boolean hasView() {
		return view != null;
	}

	/** The view exists and its data was loaded once (a never shown page has nothing to check or collect). */
	boolean isLoaded() {
		return loaded;
	}

	public void invalidateData() {
		dirty = true;
		if (view != null && view.isShowing() && !queued) {
			queued = true;
			SwingUtilities.invokeLater(() -> {
				queued = false;
				refreshIfDirty();
			});
		}
	}

	void refreshIfDirty() {
		if (getParent() instanceof PresentationController p && p.hasView() && p.getContainer().isShowing())
			p.refreshIfDirty();
		if (!dirty)
			return;
		dirty = false;
		loaded = true;
		try {
			refreshData();
		} catch (Exception e) {
			LoggerFactory.getLogger(getClass()).error("refreshData failed", e);
		}
	}

	/** Creates a child controller of the class and makes its view at once. */
	public <T extends PresentationController> T createSubController(Class<T> type) {
		T child = createChild(type);
		child.getContainer();
		return child;
	}

	/** Creates a child controller, lets the initializer set it up, then makes its view. */
	public <T extends PresentationController> T createSubController(Class<T> type, ControllerInitializer<? super T> initializer) {
		T child = createChild(type);
		initializer.initController(child);
		child.getContainer();
		return child;
	}

	public interface ControllerInitializer<T> {
		void initController(T controller);
	}

	/** Creates a child controller, lets the provider set it up, then adds its view to this view. */
	public <T extends PresentationController> T createSubController(Class<T> type, SubControllerProvider<? super T> provider) throws Exception {
		T child = createChild(type);
		provider.initSubController(child);
		getContainer().add(child.getContainer());
		return child;
	}

	public interface SubControllerProvider<T> {
		void initSubController(T controller) throws Exception;
	}

	/** Makes the controller the supplier gives a child of this one (its view is made when first asked for). */
	public <T extends PresentationController> T createSubController(Class<T> type, java.util.function.Supplier<? extends T> supplier) {
		T child = supplier.get();
		child.setParent(this);
		return child;
	}

	/** The first child controller of the class, or null. */
	public <T> T getSubController(Class<T> type) {
		for (Controller child : getChildren())
			if (type.isInstance(child))
				return type.cast(child);
		return null;
	}

	/** Creates a child controller and adds its view to this view with the layout constraints. */
	public <T extends PresentationController> T createSubController(Class<T> type, Object constraints) {
		T child = createSubController(type);
		getContainer().add(child.getContainer(), constraints);
		return child;
	}

	/** Creates a child controller and hands its view to the handler, which places it. */
	public <T extends PresentationController> T addChildContainerHandler(Class<T> type, Consumer<Container> handler) {
		T child = createSubController(type);
		handler.accept(child.getContainer());
		return child;
	}

	/** Checks the children whose data was loaded, then this controller. */
	public void _validate() throws ValidationException {
		for (Controller child : getChildren())
			if (child instanceof PresentationController p && p.isLoaded())
				p._validate();
		validate();
	}

	/** Collects the data of the children whose data was loaded, then of this controller. */
	public void collectAllData() {
		for (Controller child : getChildren())
			if (child instanceof PresentationController p && p.isLoaded())
				p.collectAllData();
		collectData();
	}
}
