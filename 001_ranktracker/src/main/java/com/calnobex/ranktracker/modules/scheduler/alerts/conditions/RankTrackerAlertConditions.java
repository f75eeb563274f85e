/*
 * Holds a scheduled rank check's six alert conditions, a gain and a loss each for position, top
 * and visibility. Each is a Condition with an on/off flag and a long threshold. It is filled from
 * the alert settings panels and stored with the scheduled task. All fields are final, so a change
 * means a new instance.
 */
package com.calnobex.ranktracker.modules.scheduler.alerts.conditions;

import java.io.Serializable;

/** The alert conditions of a scheduled rank check: each one on or off, with its threshold. */
public class RankTrackerAlertConditions implements Serializable {
	/**
	 * Instances are serialized with the task's settings, and changing this number makes ones saved
	 * under the old number fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private final Condition positionGrowth;
	private final Condition positionLowering;
	private final Condition topGrowth;
	private final Condition topLowering;
	private final Condition percentGrowthVisibility;
	private final Condition percentLoweringVisibility;

	/**
	 * Arguments follow the order of the settings controller's panels; swapping two Conditions
	 * still compiles but swaps the alerts.
	 */
	public RankTrackerAlertConditions(Condition positionGrowth, Condition positionLowering, Condition topGrowth, Condition topLowering,
			Condition percentGrowthVisibility, Condition percentLoweringVisibility) {
		this.positionGrowth = positionGrowth;
		this.positionLowering = positionLowering;
		this.topGrowth = topGrowth;
		this.topLowering = topLowering;
		this.percentGrowthVisibility = percentGrowthVisibility;
		this.percentLoweringVisibility = percentLoweringVisibility;
	}

	public Condition getPositionGrowth() {
		return positionGrowth;
	}

	public Condition getPositionLowering() {
		return positionLowering;
	}

	public Condition getTopGrowth() {
		return topGrowth;
	}

	public Condition getTopLowering() {
		return topLowering;
	}

	public Condition getPercentGrowthVisibility() {
		return percentGrowthVisibility;
	}

	public Condition getPercentLoweringVisibility() {
		return percentLoweringVisibility;
	}

	public static class Condition implements Serializable {
		private static final long serialVersionUID = 1L;
		private final boolean selected;
		private final long value;

		public Condition(boolean selected, long value) {
			this.selected = selected;
			this.value = value;
		}

		public boolean isSelected() {
			return selected;
		}

		public long getValue() {
			return value;
		}
	}
}
