package com.calnobex.commons.io.utils.geocoding;

/** Stand-in for the maker's framework: a place (city, region, country) results are asked for. */
public record Location(String city, String region, String country) {
}
