/*
 * Lays out the wizard page for linking Google Analytics and Search Console. Two equal-width
 * SettingsPanels sit side by side, each above an HTML description pane, followed by a dashed
 * separator and a security notice. The view holds no authorization state of its own. Callers pass
 * account text, or null, to setAnalyticsAuthorized and setSearchConsoleAuthorized, which set the
 * description and switch the panel's card. Callers also attach click and erase listeners through
 * the add methods.
 */
package com.calnobex.ranktracker.modules.newproject.view;

import com.calnobex.commons.application.views.CloseSmallButton;
import com.calnobex.commons.gui.DashedSeparator;
import com.calnobex.commons.gui.event.ClickListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.BasicStyleEditorKit;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedHTMLTextPane;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.wizard.LocalizedWizardForm;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.JTextComponent;

public class NewProjectSetGoogleAccountsPanelView extends LocalizedWizardForm {

	private final SettingsPanel analyticsPanel;

	private final JTextComponent analyticsDescriptionLabel;

	private final SettingsPanel searchConsolePanel;

	private final JTextComponent searchConsoleDescriptionLabel;

	public NewProjectSetGoogleAccountsPanelView() {
		// Two growing columns with a 20dlu gap. Panels go in row 2, descriptions in row 4, the
		// separator in row 6 and the info panel in the growing row 8.
		super("fill:d:grow, 20dlu, fill:d:grow",
				"7dlu, pref, 7dlu, pref, 10dlu, pref, 7dlu, fill:d:grow");
		// Grouping columns 1 and 3 keeps both halves the same width whatever their content.
		builder.getLayout().setColumnGroup(new int[] { 1, 3 });
		
		ImageIcon analyticsIcon = ImageFactory.createSVGImageIcon(AppIconStore.ANALYTICS, IconSize._26x32);
		ImageIcon searchConsoleIcon = ImageFactory.createSVGImageIcon(AppIconStore.SEACRH_CONSOLE, IconSize._32x32);

		analyticsPanel = new SettingsPanel(new RankTrackerStringKey("project.googleSettings.analytics.authorize.label"), new RankTrackerStringKey("project.googleSettings.analytics.authorized.label"), analyticsIcon);
		builder.add(analyticsPanel, cc.xy(1, 2));		
		
		searchConsolePanel = new SettingsPanel(new RankTrackerStringKey("project.googleSettings.searchConsole.authorize.label"), new RankTrackerStringKey("project.googleSettings.searchConsole.authorized.label"), searchConsoleIcon);
		builder.add(searchConsolePanel, cc.xy(3, 2));		

		analyticsDescriptionLabel = createDescriptionTextComponent();
		builder.add(analyticsDescriptionLabel, cc.xy(1, 4));

		searchConsoleDescriptionLabel = createDescriptionTextComponent();
		builder.add(searchConsoleDescriptionLabel, cc.xy(3, 4));


		builder.add(new DashedSeparator(SwingConstants.HORIZONTAL), cc.xyw(1, 6, 3));
		
		JPanel infoPanel = createInfoPanel();
		builder.add(infoPanel, cc.xyw(1, 8, 3));		

	}

	/**
	 * Builds a read-only, transparent HTML pane whose body font size follows the default font
	 * size. Activated hyperlinks are opened through Platform.openURL.
	 */
	private static JTextComponent createDescriptionTextComponent() {
		return new JTextPane() {
			{
				setOpaque(false);
				setEditable(false);
				setContentType("text/html");
				BasicStyleEditorKit editorKit = new BasicStyleEditorKit();
				editorKit.getStyleSheet().addRule("body {font: Arial; font-size:" + FontUtil.getDefaultFontSize() + "}");
				setEditorKit(editorKit);
				addHyperlinkListener(e -> {
                    if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        Platform.openURL(e.getURL().toString());
                    }
                });				
			}
			@Override
			public void setText(String text) {				
				// Every text is wrapped in an html document with the description colour, so
				// callers pass only a fragment.
				super.setText("<html><font color=\"" + ColorUtil.getHEXColorCode(ColorUtil.TEXT_DESCRIPTION_COLOR) +  "\">" + text + "</font></html>");
			}
		};
	}

	/**
	 * A null accountInfo selects the "authenticate" description and the clickable card. Any other
	 * value selects the "authorized" description and shows that text on the panel.
	 */
	public void setAnalyticsAuthorized(String accountInfo) {
		final RankTrackerStringKey stringKey = accountInfo != null ? new RankTrackerStringKey("project.googleSettings.analytics.authorized.description.text") : new RankTrackerStringKey("project.googleSettings.analytics.authenticate.description.text");
		final String text = stringKey.getString();
		analyticsDescriptionLabel.setText(text);
		analyticsPanel.setAuthorized(accountInfo);
	}

	public void setSearchConsoleAuthorized(String accountInfo) {
		final RankTrackerStringKey stringKey = accountInfo !=null ? new RankTrackerStringKey("project.googleSettings.searchConsole.authorized.description.text") : new RankTrackerStringKey("project.googleSettings.searchConsole.authenticate.description.text");
		final String text = stringKey.getString();
		searchConsoleDescriptionLabel.setText(text);
		searchConsolePanel.setAuthorized(accountInfo);
	}
	
	/**
	 * This click listener fires from the not-authorized label, which is visible only while that
	 * card is shown.
	 */
	public void addAuthorizeAnalyticsListener(ClickListener clickListener) {
		analyticsPanel.addClickListener(clickListener);
	}
	
	public void addAuthorizeSearchConsoleListener(ClickListener clickListener) {
		searchConsolePanel.addClickListener(clickListener);
	}
	
	/**
	 * The erase listener is attached to the close button, which setAuthorized shows only in the
	 * authorized state.
	 */
	public void addEraseAnalyticsListener(ActionListener eraseListener) {
		analyticsPanel.addEraseAccountListener(eraseListener);
	}

	public void addEraseSearchConsoleListener(ActionListener eraseListener) {
		searchConsolePanel.addEraseAccountListener(eraseListener);
	}

	/**
	 * Builds a form with a security icon in the left column and the localized HTML notice in the
	 * growing right column. The icon's border adds a top inset of 5.
	 */
	private JPanel createInfoPanel() {
		final ImageIcon securityIcon = ImageFactory.createImageIcon("/keypos/security.png");

		return new LocalizedWizardForm(
                "pref, 8dlu, fill:default:grow",
                "top:pref:grow") {

            {
                JLabel label = new JLabel(securityIcon);
                label.setBorder(BorderFactory_SC.emptyBorder_SC(5, 0, 0, 0));
                LocalizedHTMLTextPane descriptionLabel = new LocalizedHTMLTextPane(new RankTrackerStringKey("project.googleSettings.info.label"));
                descriptionLabel.setOpaque(false);

                builder.add(label, cc.xy(1, 1));
                builder.add(descriptionLabel, cc.xy(3, 1));
            }
        };
	}

	/**
	 * Holds an icon, a two-card area and a close button in the top-right cell. The AUTHORIZED card
	 * has a title and an account line; the NOT_AUTHORIZED card has a clickable label.
	 */
	private static class SettingsPanel extends LocalizedForm {

		/**
		 * The panel is white when not authorized and tinted when authorized.
		 */
		private static final Color AUTHORIZE_COLOR = Color.WHITE;
		private static final Color AUTHORIZED_COLOR = new Color(235, 242, 231);
		/**
		 * These names are the CardLayout keys; add and show must use the same strings.
		 */
		private static final String AUTHORIZED = "AUTHORIZED";
		private static final String NOT_AUTHORIZED = "NOT_AUTHORIZED";
		private final LocalizedClickableLabel notAuthorizedLabel;
		private final LocalizedLabel authorizedLabel;
		private final JButton closeButton;
		private final JPanel cardPanel;
		private final JLabel accountInfoLabel;

		private SettingsPanel(StringKey notAuthorizedKey, StringKey authorizedKey, Icon icon) {
			// The icon goes in column 2, the cards in the growing column 4 and the close button in
			// column 5. Content sits in the 27dlu middle row.
			super("8dlu, pref, 5dlu,  fill:d:grow, 10dlu", "13dlu, 27dlu, 13dlu", false);
			setBorder(BorderUtil.getLineStrokeBorder_SC());

			closeButton = new CloseSmallButton();
			builder.add(closeButton, cc.xy(5, 1));
			builder.add(new JLabel(icon), cc.xy(2, 2));

			authorizedLabel = new LocalizedLabel(authorizedKey);
			notAuthorizedLabel = new LocalizedClickableLabel(notAuthorizedKey, "authorizeClickableLabel");

            // With a zero-width growing column, long account text does not widen the form. The
            // title is bottom-aligned and the account line top-aligned, so they meet in the
            // middle.
            LocalizedForm authorizedForm = new LocalizedForm("f:0:g", "b:p, t:p", false);
            authorizedForm.setOpaque(false);
            accountInfoLabel = new JLabel();
			accountInfoLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);

            authorizedForm.add(authorizedLabel, cc.xy(1, 1));
            authorizedForm.add(accountInfoLabel, cc.xy(1, 2));

			cardPanel = new JPanel(new CardLayout());
			cardPanel.add(authorizedForm, AUTHORIZED);
			cardPanel.add(notAuthorizedLabel, NOT_AUTHORIZED);
			builder.add(cardPanel, cc.xy(4, 2));
		}

		/**
		 * Null shows the NOT_AUTHORIZED card, hides the close button, clears the label and tooltip
		 * and uses white. Other text shows the AUTHORIZED card with that text as label and
		 * tooltip. The card panel's background is set as well as the panel's.
		 */
		private void setAuthorized(String accountInfo) {
			boolean isAuthorized = accountInfo != null;
			CardLayout layout = (CardLayout) cardPanel.getLayout();
			layout.show(cardPanel, isAuthorized ? AUTHORIZED : NOT_AUTHORIZED);
			accountInfoLabel.setText(accountInfo);
			accountInfoLabel.setToolTipText(accountInfo);
			closeButton.setVisible(isAuthorized);
			setBackground(isAuthorized ? AUTHORIZED_COLOR : AUTHORIZE_COLOR);
			cardPanel.setBackground(isAuthorized ? AUTHORIZED_COLOR : AUTHORIZE_COLOR);
		}

		private void addClickListener(ClickListener clickListener) {
			notAuthorizedLabel.addClickListener(clickListener);
		}

		private void addEraseAccountListener(ActionListener eraseListener) {
			closeButton.addActionListener(eraseListener);
		}
	}
}
