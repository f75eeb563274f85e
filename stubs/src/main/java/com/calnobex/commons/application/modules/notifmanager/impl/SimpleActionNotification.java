package com.calnobex.commons.application.modules.notifmanager.impl;

import com.calnobex.commons.application.modules.notifmanager.Notification;
import com.calnobex.commons.application.modules.notifmanager.enums.NotifEventType;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.Icon;

/** Stand-in for the maker's framework: a notification with a text, an action's text and the action; project, icon, kind and display time are not used here. */
public class SimpleActionNotification implements Notification {
	private final StringKey text;
	private final StringKey actionText;
	private final Runnable action;

	public SimpleActionNotification(ProjectId projectId, Icon icon, StringKey text, StringKey actionText, Runnable action) {
		this.text = text;
		this.actionText = actionText;
		this.action = action;
	}

	public SimpleActionNotification setEventType(NotifEventType eventType) {
		return this;
	}

	public SimpleActionNotification setTimer(long timer) {
		return this;
	}

	@Override
	public String getText() {
		return text.getString() + " " + actionText.getString();
	}

	@Override
	public Runnable getAction() {
		return action;
	}
}
