package com.calnobex.commons.gui;

import com.calnobex.commons.gui.event.ClickListener;
import com.calnobex.commons.gui.util.ColorUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;

/** Stand-in for the maker's framework: a link-like label that tells its listeners of clicks. */
public class ClickableLabel extends JLabel {
	private final List<ClickListener> clickListeners = new CopyOnWriteArrayList<>();
	private final boolean underlined;

	public ClickableLabel() {
		this("", true);
	}

	public ClickableLabel(String text, boolean underlined) {
		super(text);
		this.underlined = underlined;
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (isEnabled()) {
					for (ClickListener l : clickListeners) {
						l.mouseClicked(e);
					}
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				makeEnteredView();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				makeExitedView();
			}
		});
		makeExitedView();
	}

	public void addClickListener(ClickListener listener) {
		clickListeners.add(listener);
	}

	public void addActionListener(ActionListener listener) {
		addClickListener(e -> listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null)));
	}

	protected void makeEnteredView() {
		setForeground(getMouseEnteredColor());
	}

	protected void makeExitedView() {
		setForeground(getMouseExitedColor());
	}

	protected Color getMouseEnteredColor() {
		return ColorUtil.getLinkColor().darker();
	}

	protected Color getMouseExitedColor() {
		return ColorUtil.getLinkColor();
	}

	@Override
	public void setText(String text) {
		super.setText(underlined && text != null && !text.isEmpty() && !text.startsWith("<html>") ? "<html><u>" + text + "</u></html>" : text);
	}
}
