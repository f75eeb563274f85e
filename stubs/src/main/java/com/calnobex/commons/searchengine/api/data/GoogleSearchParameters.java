package com.calnobex.commons.searchengine.api.data;

import com.calnobex.commons.io.utils.geocoding.Location;

/** Stand-in for the maker's framework: extra parameters of a Google search. */
public class GoogleSearchParameters {
	private Location location;

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
