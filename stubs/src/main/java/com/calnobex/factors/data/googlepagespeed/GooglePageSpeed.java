package com.calnobex.factors.data.googlepagespeed;

/** Stand-in for the maker's framework: the PageSpeed factor of a page (the service can't be reached). */
public class GooglePageSpeed {
}
