package jxbrowser.impl;

import com.calnobex.commons.util.os.Platform;

import java.awt.BorderLayout;
import java.awt.event.MouseListener;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * Stand-in for the maker's embedded browser: a Swing {@link JEditorPane} showing the HTML the program generates;
 * a clicked link opens in the system browser.
 */
public class JxBrowser extends JPanel {
	private final JEditorPane pane = new JEditorPane("text/html", "");

	public JxBrowser() {
		super(new BorderLayout());
		pane.setEditable(false);
		pane.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				Platform.openURL(e.getURL() != null ? e.getURL().toString() : e.getDescription());
		});
		add(new JScrollPane(pane), BorderLayout.CENTER);
	}

	public void setContent(String html) {
		pane.setText(html);
		pane.setCaretPosition(0);
	}

	@Override
	public synchronized void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
		pane.addMouseListener(l);
	}

	public void dispose() {
		removeAll();
	}
}
