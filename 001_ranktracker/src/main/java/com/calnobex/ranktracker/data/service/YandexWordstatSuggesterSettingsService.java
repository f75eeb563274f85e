/*
 * Stores the Yandex Wordstat suggestion region as a bare region id through ProjectSettingsService.
 * The default is the NO_REGION id. Each read converts the stored id back into a region and wraps
 * it in a new YandexWordstatSuggesterSettings. A region change passes a YandexRegionUpdatedEvent
 * along.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.searchengine.api.data.yandexregion.YandexAdvancedRegion;
import com.calnobex.commons.suggesters.keyword.api.settings.YandexWordstatSuggesterSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.event.YandexRegionUpdatedEvent;

/** The region Yandex Wordstat suggestions are asked for, kept in the project by region id. */
public class YandexWordstatSuggesterSettingsService extends ProjectSettingsService<Integer> {

	public YandexWordstatSuggesterSettingsService(RankTrackerProject project, EventPublisher eventPublisher) {
		super(project, eventPublisher, "yandexWordstatRegion");
	}

	protected Integer createDefault() {
		return YandexAdvancedRegion.NO_REGION.getId();
	}

	public YandexWordstatSuggesterSettings getYandexWordstatSuggesterSettings() {
		// A new settings object on each call, built from the region that the stored id maps to.
		return new YandexWordstatSuggesterSettings(YandexAdvancedRegion.getNotNullYandexAdvancedRegion(get()));
	}

	public void updateYandexRegion(int regionId) {
		put(regionId, new YandexRegionUpdatedEvent(project.getProjectId()));
	}
}
