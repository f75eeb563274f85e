package com.calnobex.commons.mvc.controllers.undecorated;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.validation.ValidationException;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Stand-in for the maker's framework: a borderless popup dialog placed under the component that invoked it, on the
 * screen.
 * It does not block; the close status goes to {@link #closeConsumer}. Losing the focus to a window it doesn't own
 * closes it, not accepted.
 */
public abstract class UndecoratedDialogController extends DialogController {
	protected Consumer<Integer> closeConsumer = status -> {
	};
	private Component invoker;

	protected UndecoratedDialogController(String name) {
		super(null, name, false);
	}

	protected UndecoratedDialogController(String name, boolean resizable, boolean unused) {
		this(name);
	}

	@Override
	protected DialogView createView(Window owner, StringKey title) {
		DialogView view = super.createView(owner, title);
		view.setUndecorated(true);
		view.addWindowListener(new WindowAdapter() {
			@Override
			public void windowDeactivated(WindowEvent e) {
				// focus going into a window the popup owns (a combo list, a nested dialog) keeps it open, and is
				// followed from there
				Window to = e.getOppositeWindow();
				for (Window w = to; w != null; w = w.getOwner())
					if (w == view) {
						if (!Arrays.asList(to.getWindowListeners()).contains(this))
							to.addWindowListener(this);
						return;
					}
				if (view.isVisible())
					dismiss(view, e);
			}
		});
		return view;
	}

	/** Closes the popup as not accepted; {@link #windowClosing} runs first as the subclass's extra hook. */
	private void dismiss(DialogView view, WindowEvent e) {
		windowClosing(e);
		if (view.isVisible()) {
			close();
			closeConsumer.accept(closeStatus);
		}
	}

	@Override
	protected void setWindowPosition(DialogView dialogView) {
		if (invoker != null && invoker.isShowing()) {
			// under the invoker, moved left as far as the screen's right edge needs
			Rectangle screen = invoker.getGraphicsConfiguration().getBounds();
			Point at = invoker.getLocationOnScreen();
			dialogView.setLocation(Math.max(screen.x, Math.min(at.x, screen.x + screen.width - dialogView.getWidth())), at.y + invoker.getHeight());
		} else
			super.setWindowPosition(dialogView);
	}

	@Override
	protected void windowClosing(WindowEvent e) {
		close();
		closeConsumer.accept(closeStatus);
	}

	public void show() {
		showMe();
	}

	public void show(Component invoker) {
		show(invoker, null);
	}

	public void show(Component invoker, Consumer<Integer> closeConsumer) {
		this.invoker = invoker;
		if (closeConsumer != null)
			this.closeConsumer = closeConsumer;
		showMe();
	}

	/** Checks and collects the data, closes as accepted and reports it to the close consumer. */
	public void finish() {
		try {
			_validate();
			collectAllData();
			closeStatus = ACCEPTED;
			close();
			closeConsumer.accept(ACCEPTED);
		} catch (ValidationException e) {
			requestFocus(e);
		}
	}
}
