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

	/** The address of the link at the point of the page, or null. */
	public String getLinkAt(java.awt.Point point) {
		javax.swing.text.Element element = ((javax.swing.text.html.HTMLDocument) pane.getDocument()).getCharacterElement(pane.viewToModel2D(point));
		Object link = element.getAttributes().getAttribute(javax.swing.text.html.HTML.Tag.A);
		return link instanceof javax.swing.text.AttributeSet a ? (String) a.getAttribute(javax.swing.text.html.HTML.Attribute.HREF) : null;
	}

	/** Selects the next occurrence of the text in the page (from the selection, then from the top); whole words only if asked. */
	public void find(String text, boolean wholeWord) {
		try {
			String page = pane.getDocument().getText(0, pane.getDocument().getLength());
			String word = wholeWord ? "\\b" : "";
			java.util.regex.Matcher m = java.util.regex.Pattern.compile(word + java.util.regex.Pattern.quote(text) + word, java.util.regex.Pattern.CASE_INSENSITIVE).matcher(page);
			if (!text.isEmpty() && (m.find(Math.min(pane.getSelectionEnd(), page.length())) || m.find(0))) {
				pane.getCaret().setSelectionVisible(true);
				pane.select(m.start(), m.end());
			}
		} catch (javax.swing.text.BadLocationException ignored) {
		}
	}

	public void dispose() {
		removeAll();
	}
}
