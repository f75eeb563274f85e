package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.util.AbstractClassMapper;

/** Stand-in for the maker's framework: the class aliases of a project file. */
public abstract class AbstractProjectClassMapper extends AbstractClassMapper {
}
