package com.calnobex.commons.io.searchengine.captcha;

import java.io.Serializable;

/** Stand-in for the maker's framework: asks the user for a service sign-in while a request runs (no service here asks). */
public interface EmailAndPasswordRequester {
	/** The services that ask for a sign-in. */
	enum RequestCredentialsAccountType {
		GOOGLE_ADWORDS, YANDEX_WORDSTAT
	}

	/** An e-mail and password the user entered. */
	class EmailPasswordPair implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String email;
		private final String password;

		public EmailPasswordPair(String email, String password) {
			this.email = email;
			this.password = password;
		}

		public String getEmail() {
			return email;
		}

		public String getPassword() {
			return password;
		}
	}
}
