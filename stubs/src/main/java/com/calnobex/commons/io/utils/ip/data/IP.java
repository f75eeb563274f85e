package com.calnobex.commons.io.utils.ip.data;

/** Stand-in for the maker's framework: a site's IP address and the country it is located in (null = unknown). */
public record IP(String address, String countryCode) {
}
