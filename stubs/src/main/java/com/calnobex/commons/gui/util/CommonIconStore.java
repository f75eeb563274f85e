package com.calnobex.commons.gui.util;

/** Stand-in for the maker's framework: the framework's own icon paths. */
public final class CommonIconStore extends IconPathStore {
	public static final IconPath EXTENDED_TOOL = create("commons/extended-tool.svg");
	public static final IconPath UPDATE_BIG = create("commons/update-big.svg");
	public static final IconPath OPEN_URL = create("commons/open-url.svg");
	public static final IconPath EXPORT_2 = create("commons/export-2.svg");
	public static final IconPath DETAILS = create("commons/details.svg");
	public static final IconPath ADD_IN_CIRCLE = create("commons/add-in-circle.svg");
	public static final IconPath UPDATE = create("commons/update.svg");
	public static final IconPath SCHEDULER = create("commons/scheduler.svg");
	public static final IconPath EXPAND2_UP = create("commons/expand2-up.svg");
	public static final IconPath EXPAND2_DOWN = create("commons/expand2-down.svg");
	public static final IconPath CLOSED_FOLDER = create("commons/closed-folder.svg");
	public static final IconPath ADD_IN_CIRCLE_WITH_RED_POINT = create("commons/add-in-circle-with-red-point.svg");
	public static final IconPath USER = create("commons/user.svg");
	public static final IconPath UPDATE_VISITS_TRAFFIC = create("commons/update-visits-traffic.svg");
	public static final IconPath UPDATE_FACTOR = create("commons/update-factor.svg");
	public static final IconPath SMALL_ARROW_RIGHT = create("commons/small-arrow-right.svg");
	public static final IconPath SMALL_ARROW_DOWN = create("commons/small-arrow-down.svg");
	public static final IconPath SETTINGS = create("commons/settings.svg");
	public static final IconPath SECURE_PROTOCOL = create("commons/secure-protocol.svg");
	public static final IconPath REPORTS = create("commons/reports.svg");
	public static final IconPath MOVE_UP = create("commons/move-up.svg");
	public static final IconPath MOVE_DOWN = create("commons/move-down.svg");
	public static final IconPath MENU_ARROW_DOWN = create("commons/menu-arrow-down.svg");
	public static final IconPath MAGNIFIER = create("commons/magnifier.svg");
	public static final IconPath HELP = create("commons/help.svg");
	public static final IconPath EDIT = create("commons/edit.svg");
	public static final IconPath DOMAIN_STRENGTH = create("commons/domain-strength.svg");
	public static final IconPath ADD_IN_CIRCLE_2 = create("commons/add-in-circle-2.svg");
	public static final IconPath ADD_GRAY = create("commons/add-gray.svg");
}
