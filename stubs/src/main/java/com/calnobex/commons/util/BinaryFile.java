package com.calnobex.commons.util;

/** Stand-in for the maker's framework: a file's bytes kept in memory. */
public record BinaryFile(byte[] data) {
}
