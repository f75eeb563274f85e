package com.calnobex.commons.application.controllers.props;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;

import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.net.MalformedURLException;

/** Stand-in for the maker's framework: a preferences page editing a profile (name, company, website) named in reports. */
public abstract class ProfilePanelController extends PanelController {
	private final JTextField name = new JTextField(30);
	private final JTextField company = new JTextField(30);
	private final JTextField website = new JTextField(30);
	private UnicodeURL url;

	protected abstract Profile getProfile();

	@Override
	protected void initController() {
		LocalizedPanel form = new LocalizedPanel(new GridLayout(0, 2, 5, 5));
		form.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
		form.add(new LocalizedLabel(new CommonsStringKey("props.profile.name")));
		form.add(name);
		form.add(new LocalizedLabel(new CommonsStringKey("props.profile.company")));
		form.add(company);
		form.add(new LocalizedLabel(new CommonsStringKey("props.profile.website")));
		form.add(website);
		getView().add(form, BorderLayout.NORTH);
	}

	@Override
	protected void refreshData() {
		Profile profile = getProfile();
		name.setText(profile.getName());
		company.setText(profile.getCompany());
		website.setText(UnicodeURLUtil.getStringOrEmpty(profile.getWebsite()));
	}

	@Override
	protected void validate() throws ValidationException {
		try {
			url = website.getText().trim().isEmpty() ? null : UnicodeURLUtil.getNotEmptyURL(website.getText().trim());
		} catch (MalformedURLException e) {
			throw new LocalizedValidationException(new CommonsStringKey("props.profile.wrongUrl"), website);
		}
	}

	@Override
	protected void collectData() {
		Profile profile = getProfile();
		profile.setName(name.getText().trim());
		profile.setCompany(company.getText().trim());
		profile.setWebsite(url);
	}
}
