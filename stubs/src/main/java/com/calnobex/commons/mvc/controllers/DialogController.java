package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.validation.ValidationException;

import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stand-in for the maker's framework: a controller whose view is a dialog window, owned by the window of the
 * controller that created it. The content is a child panel controller ({@link #setContentPane}). Closing hides
 * the window and releases the controller; the close status is 0 when accepted. A dialog whose view sets no size
 * grows to its content once that has filled its data on first showing.
 */
public abstract class DialogController extends PresentationController implements WindowController {
	public static final int ACCEPTED = 0;
	public static final int CANCELLED = 1;
	protected static final java.awt.Dimension D450_250 = com.calnobex.commons.gui.util.ScalingUtil.dimension_SC(450, 250);
	protected static final java.awt.Dimension SCALED_800_X_600 = com.calnobex.commons.gui.util.ScalingUtil.dimension_SC(800, 600);
	private final StringKey title;
	private final String name;
	private final boolean modal;
	protected int closeStatus = CANCELLED;

	protected DialogController(StringKey title, String name, boolean modal) {
		this.title = title;
		this.name = name;
		this.modal = modal;
	}

	protected DialogView createView(Window owner, StringKey title) {
		return new DialogView(owner, title, name, modal);
	}

	@Override
	protected Container createView() {
		Controller parent = getParent();
		return createView(parent == null ? null : parent.getWindowController().getWindowView(), title);
	}

	@Override
	void created(Container view) {
		DialogView dialog = (DialogView) view;
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				DialogController.this.windowClosing(e);
			}
		});
		viewCreated(dialog);
	}

	protected void viewCreated(LocalizedDialog view) {
	}

	public DialogView getDialogView() {
		return (DialogView) getContainer();
	}

	@Override
	public Window getWindowView() {
		return getDialogView();
	}

	/** Adds a button to the row under the content. */
	protected LocalizedButton addButton(DialogView dialog, StringKey key, int alignment, Runnable action) {
		Container content = dialog.getContentPane();
		if (((BorderLayout) content.getLayout()).getLayoutComponent(BorderLayout.SOUTH) == null)
			content.add(new JPanel(new FlowLayout(alignment)), BorderLayout.SOUTH);
		LocalizedButton button = new LocalizedButton(key);
		button.addActionListener(e -> action.run());
		((Container) ((BorderLayout) content.getLayout()).getLayoutComponent(BorderLayout.SOUTH)).add(button);
		return button;
	}

	public <T extends PresentationController> T setContentPane(Class<T> type) {
		return addChildContainerHandler(type, c -> getDialogView().getContentPane().add(c, BorderLayout.CENTER));
	}

	protected void setWindowPosition(DialogView dialogView) {
		dialogView.setLocationRelativeTo(dialogView.getOwner());
	}

	protected void windowClosing(WindowEvent e) {
		close();
	}

	/** Shows the window; a modal one returns when closed, with the close status. */
	protected int showMe() {
		DialogView dialog = getDialogView();
		if (dialog.getWidth() == 0) {
			dialog.pack();
			// the content fills its data as it first shows; the dialog then grows to it and is placed again
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					Dimension packed = dialog.getSize();
					growToContent();
					if (!dialog.getSize().equals(packed))
						setWindowPosition(dialog);
				}
			});
		}
		invalidateData();
		refreshIfDirty();
		setWindowPosition(dialog);
		dialog.setVisible(true);
		return closeStatus;
	}

	/**
	 * Makes the dialog as large as its content needs, as far as its screen allows, around its centre, and moves it onto
	 * the screen. It never shrinks.
	 */
	protected void growToContent() {
		DialogView dialog = getDialogView();
		Dimension need = dialog.getPreferredSize();
		Rectangle screen = dialog.getGraphicsConfiguration().getBounds();
		Insets taken = Toolkit.getDefaultToolkit().getScreenInsets(dialog.getGraphicsConfiguration());
		screen.setBounds(screen.x + taken.left, screen.y + taken.top, screen.width - taken.left - taken.right, screen.height - taken.top - taken.bottom);
		Rectangle bounds = dialog.getBounds();
		int width = Math.min(Math.max(bounds.width, need.width), screen.width);
		int height = Math.min(Math.max(bounds.height, need.height), screen.height);
		int x = Math.max(screen.x, Math.min(bounds.x - (width - bounds.width) / 2, screen.x + screen.width - width));
		int y = Math.max(screen.y, Math.min(bounds.y - (height - bounds.height) / 2, screen.y + screen.height - height));
		dialog.setBounds(x, y, width, height);
		dialog.validate();
	}

	/** Checks and collects the data of the dialog, then closes it as accepted. */
	protected boolean accept() {
		try {
			_validate();
		} catch (ValidationException e) {
			requestFocus(e);
			return false;
		}
		collectAllData();
		closeStatus = ACCEPTED;
		close();
		return true;
	}

	@Override
	public void close() {
		DialogView dialog = getDialogView();
		dialog.setVisible(false);
		dialog.dispose();
		release();
	}
}
