package com.calnobex.commons.application.modules.mozapi.data;

import com.calnobex.commons.application.service.MozApiSettingsService;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;

/** Stand-in for the maker's framework: the Moz API keys (access id and secret key), kept in the application parameters. */
public class MozApiKeysSettings extends RecordBean {
	private static final StringValueField<MozApiKeysSettings> ACCESS_ID = new StringValueField<>("accessId", MozApiKeysSettings.class, "");
	private static final StringValueField<MozApiKeysSettings> SECRET_KEY = new StringValueField<>("secretKey", MozApiKeysSettings.class, "");

	public MozApiKeysSettings(Record parent) {
		super(parent);
	}

	/** A copy of the keys the service holds, for a task. */
	public MozApiKeysSettings(MozApiSettingsService service) {
		set(ACCESS_ID, service.getMozApiKeysSettings().getAccessId());
		set(SECRET_KEY, service.getMozApiKeysSettings().getSecretKey());
	}

	public String getAccessId() {
		return get(ACCESS_ID);
	}

	public void setAccessId(String accessId) {
		set(ACCESS_ID, accessId);
	}

	public String getSecretKey() {
		return get(SECRET_KEY);
	}

	public void setSecretKey(String secretKey) {
		set(SECRET_KEY, secretKey);
	}
}
