package com.calnobex.commons.application.modules.googleanalytics.controllers;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedPasswordField;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

/**
 * Stand-in for the maker's framework: the older analytics account form (login, password) of a project; the stand-in
 * can't sign in to analytics, so the account is neither checked nor kept. Subclasses add their rows below row 16.
 */
public class GoogleAnalyticsPropsPanelController extends PanelController {
	protected GoogleAnalyticsPropsPanelView panelView;

	@Override
	protected LocalizedPanel createView() {
		panelView = new GoogleAnalyticsPropsPanelView();
		return panelView;
	}

	/** Makes the fields agree with each other. */
	protected void updateFields() {
	}

	public static class GoogleAnalyticsPropsPanelView extends LocalizedForm {
		private final LocalizedTextField loginTextField = new LocalizedTextField();
		private final LocalizedPasswordField passwordTextField = new LocalizedPasswordField();

		public GoogleAnalyticsPropsPanelView() {
			super("right:pref, 3dlu, fill:pref:grow, 3dlu", "p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p");
			builder.add(new LocalizedLabel(new CommonsStringKey("props.googleAnalytics.login")), cc.xy(1, 1));
			builder.add(loginTextField, cc.xy(3, 1));
			builder.add(new LocalizedLabel(new CommonsStringKey("props.googleAnalytics.password")), cc.xy(1, 3));
			builder.add(passwordTextField, cc.xy(3, 3));
		}

		public LocalizedTextField getLoginTextField() {
			return loginTextField;
		}

		public LocalizedPasswordField getPasswordTextField() {
			return passwordTextField;
		}
	}
}
