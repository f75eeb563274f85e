package com.calnobex.commons.gui.util;

import java.awt.Component;
import java.awt.Font;

/** Stand-in for the maker's framework: font helpers for components. */
public final class FontUtil {
	private FontUtil() {
	}

	public static <T extends Component> T bold(T component) {
		setBold(component);
		return component;
	}

	public static void setBold(Component component) {
		setBold(component, true);
	}

	public static void setBold(Component component, boolean bold) {
		Font font = component.getFont();
		if (font != null) {
			component.setFont(font.deriveFont(bold ? font.getStyle() | Font.BOLD : font.getStyle() & ~Font.BOLD));
		}
	}

	public static void setFontSize(Component component, float size) {
		Font font = component.getFont();
		if (font != null) {
			component.setFont(font.deriveFont(size));
		}
	}

	/** Required fields are shown in bold. */
	public static void setRequired(Component component) {
		setBold(component);
	}

	public static int getDefaultFontSize() {
		Font font = javax.swing.UIManager.getFont("Label.font");
		return font == null ? 12 : font.getSize();
	}

	public static Font getWizardHeaderFont() {
		Font font = javax.swing.UIManager.getFont("Label.font");
		return (font == null ? new Font(Font.DIALOG, Font.BOLD, 12) : font.deriveFont(Font.BOLD)).deriveFont(ScalingUtil.float_SC(16));
	}
}
