/*
 * Wraps a DoubleButtonTableCellRenderer inside LandingWarningsTableCellRenderer together with a
 * landing-page provider. The inner renderer is built around a URL renderer, the given cell editor
 * and two buttons labelled by decoded string keys. All button access, whether first, second, by
 * index or by count, is forwarded to that inner renderer. This class therefore adds no buttons of
 * its own and exposes the inner ones through both button interfaces it implements.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.renderer.URLTableCellRenderer;
import com.calnobex.commons.gui.ctable.DoubleButtonTableCellRenderer;
import com.calnobex.commons.gui.ctable.IDoubleButtonTableCellRenderer;
import com.calnobex.commons.gui.ctable.MultiButtonTableCellRenderer;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.ranktracker.data.providers.LandingPageRendererProvider;

import javax.swing.CellEditor;
import javax.swing.JButton;

public class FoundedUrlDoubleButtonTableCellRenderer extends LandingWarningsTableCellRenderer<DoubleButtonTableCellRenderer> implements IDoubleButtonTableCellRenderer, MultiButtonTableCellRenderer {
	
	private static final String[] STRINGS;

	// strings are stored XOR-encoded and decoded when the class is loaded
	static {
		STRINGS = new String[2];
		STRINGS[0] = decrypt("");
		STRINGS[1] = decrypt("");
	}

	private static String decrypt(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 98;
					break;
				case 1:
					key = 107;
					break;
				case 2:
					key = 21;
					break;
				case 3:
					key = 90;
					break;
				default:
					key = 50;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Uses a new URLTableCellRenderer; callers who need a specific URL renderer pass it to the
	 * other constructor.
	 */
	public FoundedUrlDoubleButtonTableCellRenderer(LandingPageRendererProvider landingPageProvider, CellEditor editor) {
		this(landingPageProvider, editor, new URLTableCellRenderer());
	}

	public FoundedUrlDoubleButtonTableCellRenderer(
			LandingPageRendererProvider landingPageProvider, CellEditor editor,
			URLTableCellRenderer foundedURLRenderer) {
		// The inner renderer is built by a static helper because the superclass needs it as a
		// constructor argument, before any instance member can be used.
		super(createInnerRenderer(new CommonsStringKey(STRINGS[0]), new CommonsStringKey(STRINGS[1]), foundedURLRenderer, editor), landingPageProvider);
	}

	private static DoubleButtonTableCellRenderer createInnerRenderer(CommonsStringKey stringKey1, CommonsStringKey stringKey2, URLTableCellRenderer foundedURLRenderer, CellEditor editor) {
		return new DoubleButtonTableCellRenderer(
				stringKey1,
				stringKey2, foundedURLRenderer, editor);
	}
	
	public JButton getFirstControl() {
		return getInnerRenderer().getFirstControl();
	}

	public JButton getSecondControl() {
		return getInnerRenderer().getSecondControl();
	}

	@Override
	public JButton getButton(int i) {
		// How the index maps to a button, and any range check on it, are left to the inner
		// renderer.
		return getInnerRenderer().getButton(i);
	}

	public int getButtonCount() {
		return getInnerRenderer().getButtonCount();
	}

}
