package com.calnobex.commons.application.modules.report.props.data;

/** Stand-in for the maker's framework: the information on a person (the report's author or recipient). */
public interface IPersonInformation {
}
