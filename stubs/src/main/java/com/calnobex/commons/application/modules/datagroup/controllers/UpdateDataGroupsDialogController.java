package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.provider.EntitiesGroupProvider;
import com.calnobex.commons.application.modules.datagroup.provider.EntitiesProvider;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the maker's framework: a dialog choosing the data groups to update and the records
 * (by {@link EntitiesGroup}, taken from the parent's {@link RecordListPanelInfoProvider}); settings
 * given by {@link #addOverrideSetting} win over {@link #dataGroupSettingsFactory}.
 */
public abstract class UpdateDataGroupsDialogController<E, G extends DataGroup> extends OkCancelDialogController implements EntitiesGroupProvider, EntitiesProvider<E> {
	private final Class<? extends PresentationController> panelClass;
	private final Map<G, DataGroupSettings> overrides = new HashMap<>();
	private EntitiesGroup entitiesGroup = EntitiesGroup.SELECTED;
	protected DataGroupSettingsRepository<G> dataGroupSettingsFactory;
	protected Set<G> dataGroups = new HashSet<>();
	protected List<E> entities = new ArrayList<>();

	protected UpdateDataGroupsDialogController(Class<? extends PresentationController> panelClass, Object parent, StringKey title) {
		super(parent, title, "updateDataGroupsDialog");
		this.panelClass = panelClass;
	}

	@Override
	protected void initController() throws Exception {
		super.initController();
		setContentPane(panelClass);
	}

	public Set<G> getDataGroups() {
		return dataGroups;
	}

	public void setDataGroups(Set<G> dataGroups) {
		this.dataGroups = new HashSet<>(dataGroups);
	}

	public void addOverrideSetting(G dataGroup, DataGroupSettings settings) {
		overrides.put(dataGroup, settings);
		dataGroups.add(dataGroup);
	}

	public void setDataGroupSettingsRepository(DataGroupSettingsRepository<G> repository) {
		dataGroupSettingsFactory = repository;
	}

	public DataGroupSettingsRepository<G> getDataGroupSettingsRepository() {
		DataGroupSettingsRepository<G> base = dataGroupSettingsFactory;
		Map<G, DataGroupSettings> fixed = new HashMap<>(overrides);
		return new DataGroupSettingsRepository<G>() {
			@SuppressWarnings("unchecked")
			@Override
			public <S extends DataGroupSettings> S getSettings(G dataGroup) {
				return fixed.containsKey(dataGroup) || base == null ? (S) fixed.get(dataGroup) : base.getSettings(dataGroup);
			}
		};
	}

	@Override
	public EntitiesGroup getEntitiesGroup() {
		return entitiesGroup;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setEntitiesGroup(EntitiesGroup entitiesGroup) {
		this.entitiesGroup = entitiesGroup;
		RecordListPanelInfoProvider<E> records = getProvider(RecordListPanelInfoProvider.class);
		if (records != null)
			entities = entitiesGroup == EntitiesGroup.SELECTED ? records.getSelectedRecords()
					: entitiesGroup == EntitiesGroup.ALL_IN_WORKSPACE ? records.getAllInTable() : records.getAllInProject();
	}

	@Override
	public List<E> getEntities() {
		return entities;
	}

	@Override
	public void setEntities(List<E> entities) {
		this.entities = entities;
	}

	@Override
	public void collectAllData() {
		setEntitiesGroup(entitiesGroup);
		dataGroupSettingsFactory = getDataGroupSettingsRepository();
		super.collectAllData();
	}
}
