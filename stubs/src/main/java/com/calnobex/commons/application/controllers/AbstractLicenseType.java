package com.calnobex.commons.application.controllers;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * Stand-in for the maker's framework: what the licence tier of the application allows. An operation needs a
 * minimal tier and may be limited in count by the tier.
 */
public abstract class AbstractLicenseType implements com.calnobex.commons.application.modules.license.LicenseType {
	public static final Operation COPY_AS_TEXT = new Operation(new CommonsStringKey("license.operation.copyAsText"), License.PROFESSIONAL);
	public static final Operation EXPORT_PDF = new Operation(new CommonsStringKey("license.operation.exportPdf"), License.PROFESSIONAL);
	private final License type;

	protected AbstractLicenseType(License type) {
		this.type = type;
	}

	public License getType() {
		return type;
	}

	public boolean isAllowed(Operation operation) {
		return isAllowed(operation, 0);
	}

	public boolean isAllowed(Operation operation, int count) {
		return count <= getAllowedCount(operation);
	}

	/** How many items the operation may take at this tier; below its minimal tier only the operation's lower-tier count (-1: none). */
	public int getAllowedCount(Operation operation) {
		return Math.min(type.compareTo(operation.minimal) >= 0 ? Integer.MAX_VALUE : operation.lowerTierCount, getLimit(operation));
	}

	/** The most items the operation may reach at this tier. */
	protected int getLimit(Operation operation) {
		return Integer.MAX_VALUE;
	}

	/** A type of the same application at another tier. */
	protected abstract AbstractLicenseType create(License type);

	/** The lowest tier above the current one that allows the operation for the count, or null. */
	public static AbstractLicenseType findNecessaryLicenseType(AbstractLicenseType current, Operation operation, int count) {
		for (License license : License.values())
			if (license.compareTo(current.type) > 0 && license != License.DEVELOPER) {
				AbstractLicenseType type = current.create(license);
				if (type.isAllowed(operation, count))
					return type;
			}
		return null;
	}

	/** An operation a licence may allow. */
	public static class Operation {
		private final StringKey stringKey;
		private final License minimal;
		private final int lowerTierCount;

		public Operation(StringKey stringKey, License minimal) {
			this(stringKey, minimal, -1);
		}

		public Operation(StringKey stringKey, License minimal, int lowerTierCount) {
			this.stringKey = stringKey;
			this.minimal = minimal;
			this.lowerTierCount = lowerTierCount;
		}

		public StringKey getStringKey() {
			return stringKey;
		}
	}
}
