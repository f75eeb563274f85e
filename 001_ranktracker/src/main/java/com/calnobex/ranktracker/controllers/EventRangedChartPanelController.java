/*
 * Draws event markers on a date chart and lets the user add, edit or remove events from the
 * chart's popup menu. createChartComponent builds the panel around the subclass's chart and wires
 * three menu items and a mouse listener. A click stores the date under the pointer, and the menu
 * actions gather that day's events, keep only record-backed ones, and open a dialog or ask to
 * confirm removal. refreshData rebuilds the chart model through recordsChanged and then rebinds
 * listeners on the project and application event lists, so later changes to either list rebuild
 * the model again; released drops those bindings.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.EventRecord;
import com.calnobex.commons.application.data.EventsRecordList;
import com.calnobex.commons.application.data.SearchEngineUpdateEvent;
import com.calnobex.commons.application.data.SearchEngineUpdateType;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.chart.controllers.ChartPanelController;
import com.calnobex.commons.application.modules.events.AddEditEventDialogController;
import com.calnobex.commons.application.modules.events.EditEventsDialogController;
import com.calnobex.commons.application.modules.events.RecordChangedProvider;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.gui.chart.views.ChartComponent;
import com.calnobex.commons.gui.chart.views.XYChart;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.Precondition;
import com.calnobex.commons.util.Util;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.chart.ChartEvent;
import com.calnobex.ranktracker.views.chart.EventRangedChartModel;
import com.calnobex.ranktracker.views.chart.EventRangedChartPanel;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public abstract class EventRangedChartPanelController extends ChartPanelController implements RecordChangedProvider {
	/**
	 * Set in createChartComponent and null before it; recordsChanged and every listener read it,
	 * so the chart component must be created before data is refreshed.
	 */
	protected EventRangedChartPanel chartPanel;
	/**
	 * Holds the list bindings made by EventsLoader; it is emptied on each refresh and by released,
	 * so bindings are replaced rather than stacked.
	 */
	private BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
	/**
	 * Three message keys: index 2 for removing a single event, index 1 for removing several, and
	 * index 0 as the name under which the event count is supplied to the index 1 message.
	 */
	private static final String[] STRINGS;

	// Decodes the XOR-encoded string constants.
	static {
		// Each pass of the outer loop turns one char buffer into an interned string and stores it
		// in the next slot: slot 0, then 1, then 2. The state value picks the slot, and the array
		// is published to STRINGS only after slot 2 is filled.
		String[] decoded = new String[3];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int nextState = -1;
		outer: while (true) {
			int state = nextState;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int stage;
			if (length == 1) {
				stage = 0;
			} else {
				stage = 1;
			}
			while (true) {
				if (stage == 0) {
					char[] work = buffer;
					int slot = pos;
					while (true) {
						char c = work[slot];
						int key;
						// The key repeats every five positions, so position 7 uses the case 2 key
						// and position 10 the case 0 key.
						switch (pos % 5) {
							case 0:
								key = 101;
								break;
							case 1:
								key = 85;
								break;
							case 2:
								key = 84;
								break;
							case 3:
								key = 44;
								break;
							default:
								key = 70;
								break;
						}
						work[slot] = (char) (c ^ key);
						pos++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						slot = limit;
					}
					stage = 1;
					continue;
				}
				// The buffer is complete once pos reaches its length; only then is it turned into
				// a string.
				if (limit <= pos) {
					String value = new String(buffer).intern();
					switch (state) {
						case 0:
							target[index] = value;
							target = decoded;
							index = 2;
							encoded = "";
							nextState = 1;
							continue outer;
						case 1:
							target[index] = value;
							STRINGS = decoded;
							break outer;
						default:
							target[index] = value;
							target = decoded;
							index = 1;
							encoded = "";
							nextState = 0;
							continue outer;
					}
				}
				stage = 0;
			}
		}
	}

	/**
	 * The chart comes from the subclass; the panel is kept in a field because the menu and mouse
	 * listeners read the clicked date and the model through it.
	 */
	protected ChartComponent createChartComponent() {
		chartPanel = new EventRangedChartPanel(createChart());

		chartPanel.getAddEventMenuItem()
				.addActionListener(new AddEventMenuListener(this));

		chartPanel.getEditEventMenuItem()
				.addActionListener(new EditEventMenuListener(this));

		chartPanel.getRemoveEventMenuItem()
				.addActionListener(new RemoveEventMenuListener(this));

		// The mouse listener records the clicked date and enables or disables the edit and remove
		// items, so they match that day's events.
		chartPanel.getChart()
				.addChartMouseListener(new ChartMouseListener(this));

		return chartPanel;
	}

	/**
	 * Keeps only EventRecordChartEvent instances, so search engine update markers are never
	 * offered for editing or removal.
	 */
	private static List<ChartEvent> filterChartEvents(List<ChartEvent> chartEvents) 
	{
		return Util.filter(chartEvents, new Precondition[] { new ChartEventPrecondition() });
	}

	/**
	 * Subclasses supply the concrete chart that the panel wraps.
	 */
	protected abstract XYChart createChart();

	@Override
	protected void refreshData() {
		// The order matters: the model is rebuilt from the current lists first, then EventsLoader
		// drops the old bindings and listens to the current project's lists.
		super.refreshData();

		recordsChanged();
		
		// All the work happens in the constructor, so the object is not kept.
		new EventsLoader(this, getRankTrackerProject(), null);
	}

	@Override
	public void recordsChanged() {
		int guard = KeywordsPanelController.flowGuard;
		EventRangedChartModel chartModel = new EventRangedChartModel();
		chartPanel.getChart().setModel(chartModel);
		
		RankTrackerProject project = getRankTrackerProject();

		for (EventRecord eventRecord : project.getEventsList()) {
			if (eventRecord.isEnable()) {
				chartModel.addEvent(new EventRecordChartEvent(eventRecord));
			}
			if (guard != 0) {
				break;
			}
		}

		// The cast assumes the application parameters are an ApplicationParametersImpl, which is
		// where the application-wide events live.
		ApplicationParametersImpl parameters = (ApplicationParametersImpl) getApplicationController().getParameters();

		for (EventRecord eventRecord : parameters.getEventsList()) {
			if (eventRecord.isEnable()) {
				chartModel.addEvent(new EventRecordChartEvent(eventRecord));
			}
			if (guard != 0) {
				break;
			}
		}

		// Update markers are added only when the project turns them on, and only for update types
		// that touch at least one search engine the project uses.
		if (project.isShowSearchEngineUpdateEvents()) {
			RankTrackerApplicationController application = (RankTrackerApplicationController) getApplicationController();
			for (SearchEngineUpdateEvent updateEvent : application.getSearchEngineUpdateEventsProvider().getSearchEngineUpdateEvents()) {
				if (isUpdateTypeUsed(updateEvent.getSearchEngineType())) {
					chartModel.addEvent(new SearchEngineUpdateChartEvent(updateEvent));
				}
				if (guard != 0) {
					break;
				}
			}
		}
	}

	/**
	 * Returns true at the first used engine the update concerns, and false when the project uses
	 * no engines or none match.
	 */
	protected boolean isUpdateTypeUsed(SearchEngineUpdateType updateType) {
		int guard = KeywordsPanelController.flowGuard;
		for (SearchEngineType type : getRankTrackerProject().getUseSearchEngineList()) {
			if (isUpdateRelevant(type, updateType)) {
				return true;
			}
			if (guard != 0) {
				break;
			}
		}

		return false;
	}

	/**
	 * Maps the update type to its major engine types and checks the engine's major type against
	 * them; for example, a GOOGLE update is relevant to a GOOGLE_MOBILE engine, while a BING
	 * update is not.
	 */
	protected boolean isUpdateRelevant(SearchEngineType searchEngineType, SearchEngineUpdateType updateType) {
		return Util.contains(SearchEngineUpdateRelations.getSearchEngineRelation(updateType).getMajorTypes(),
				searchEngineType.getMajorType().getMajorType());
	}

	protected RankTrackerProject getRankTrackerProject() {
		return (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
	}

	/**
	 * The new event's start date is the date supplied by the caller, which is the clicked date or
	 * the current time.
	 */
	private void showAddEventDialog(Date date) {
		AddEditEventDialogController dia = createDialog(AddEditEventDialogController.class);

		dia.setStartDate(date);
		dia.showInAddMode();
	}

	/**
	 * Callers pass a filtered, non-empty list; the transform casts each event to
	 * EventRecordChartEvent. With several events the multi-event dialog receives all their
	 * records, and in every case the first record is passed to edit mode.
	 */
	private void showEditEventDialog(List<ChartEvent> events) {
		List eventRecords = Util.transform(events, new ChartEventToRecordFunction(this));

		AddEditEventDialogController dia = events.size() > 1 ? 
				(AddEditEventDialogController) createDialog(EditEventsDialogController.class) :
				createDialog(AddEditEventDialogController.class);

		if (events.size() > 1) {
			((EditEventsDialogController) dia).setEventRecords(eventRecords);

			if (KeywordsPanelController.flowGuard != 0) {
				dia = createDialog(AddEditEventDialogController.class);
			}
		}

		dia.showInEditMode((Record) eventRecords.get(0));
	}

	private void confirmAndRemoveEvents(List<ChartEvent> events) {
		int guard = KeywordsPanelController.flowGuard;
		int eventsCount = events.size();

		// The message depends on the count; for example, 3 events give the index 1 key, extended
		// with the count 3 under the index 0 name, while 1 event gives the index 2 key.
		StringKey key = eventsCount > 1 ?
				new CommonsStringKey(STRINGS[1])
				.createExtension(new StringKeyStorage.Fixed(STRINGS[0], eventsCount)) :
				new CommonsStringKey(STRINGS[2]);

		// Nothing is removed unless the confirm dialog returns 0.
		if (LocalizedOptionPane.showConfirmDialog(getWindowController().getWindowView(), new BundleOptionPaneStringKeySet(key), 0) == 0) {
			List<EventRecord> records = Util.transform(events, new ChartEventRecordRemover(this));

			for (EventRecord record : records) {
				// Public records are removed from the application-wide list and the rest from the
				// project's list; EventsLoader binds to these same two lists.
				if (record.isPublic()) {
					getParametersEventsList().remove(record);
					if (guard == 0) {
						continue;
					}
				}

				getProjectEventsList().remove(record);
				if (guard != 0) {
					break;
				}
			}
		}
	}

	/**
	 * This is the application-wide event list, shared across projects.
	 */
	private EventsRecordList getParametersEventsList() {
		return ((ApplicationControllerImpl) getApplicationController()).getParameters().getEventsList();
	}

	/**
	 * This is the current project's own event list.
	 */
	private EventsRecordList getProjectEventsList() {
		return ((WebProject) getProvider(ProjectInfoProvider.class).getProject()).getEventsList();
	}

	/**
	 * Drops the list bindings, so list changes no longer rebuild this chart.
	 */
	protected void released() {
		Binder.unbind(binderHolder);
	}

	/**
	 * These static helpers let the nested listener classes reach this controller's private
	 * members.
	 */
	static BinderHolder.SimpleBinderHolder getBinderHolder(EventRangedChartPanelController controller) {
		return controller.binderHolder;
	}

	static void addEventAt(EventRangedChartPanelController controller, Date date) {
		controller.showAddEventDialog( date);
	}

	static List filterEvents(List list) {
		return filterChartEvents( list);
	}

	static void showEditEvents(EventRangedChartPanelController controller, List list) {
		controller.showEditEventDialog( list);
	}

	static void confirmRemoveEvents(EventRangedChartPanelController controller, List list) {
		controller.confirmAndRemoveEvents( list);
	}

	// lost inner classes

	private List<ChartEvent> getClickedEvents() {
		// Matches events by calendar day: an event at 09:00 matches a click at 15:40 on the same
		// day. The result is empty when no date has been clicked or when the model is not an
		// EventRangedChartModel.
		Date date = chartPanel.getClickedDate();
		List<ChartEvent> events = new java.util.ArrayList<>();
		if (date != null && chartPanel.getChart().getModel() instanceof EventRangedChartModel)
			for (ChartEvent event : ((EventRangedChartModel) chartPanel.getChart().getModel()).getEvents())
				if (com.calnobex.commons.util.DateUtil.getStartDay(event.getDate()).equals(com.calnobex.commons.util.DateUtil.getStartDay(date)))
					events.add(event);
		return events;
	}

	/**
	 * Adds an event at the clicked date, or at the current time when nothing has been clicked yet.
	 */
	static class AddEventMenuListener implements java.awt.event.ActionListener {
		private final EventRangedChartPanelController controller;

		AddEventMenuListener(EventRangedChartPanelController controller) {
			this.controller = controller;
		}

		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			Date date = controller.chartPanel.getClickedDate();
			addEventAt(controller, date != null ? date : new Date());
		}
	}

	static class EditEventMenuListener implements java.awt.event.ActionListener {
		private final EventRangedChartPanelController controller;

		EditEventMenuListener(EventRangedChartPanelController controller) {
			this.controller = controller;
		}

		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Only record-backed events on the clicked day are edited; if there are none, the
			// action does nothing.
			List events = filterEvents(controller.getClickedEvents());
			if (!events.isEmpty())
				showEditEvents(controller, events);
		}
	}

	static class RemoveEventMenuListener implements java.awt.event.ActionListener {
		private final EventRangedChartPanelController controller;

		RemoveEventMenuListener(EventRangedChartPanelController controller) {
			this.controller = controller;
		}

		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Removal takes the same filtered events as editing and does nothing when there are
			// none.
			List events = filterEvents(controller.getClickedEvents());
			if (!events.isEmpty())
				confirmRemoveEvents(controller, events);
		}
	}

	/** Remembers the date clicked; edit and remove are offered only where there are editable events. */
	static class ChartMouseListener implements org.jfree.chart.ChartMouseListener {
		private final EventRangedChartPanelController controller;

		ChartMouseListener(EventRangedChartPanelController controller) {
			this.controller = controller;
		}

		@Override
		public void chartMouseClicked(org.jfree.chart.ChartMouseEvent event) {
			// Turns the pointer's x pixel into a value on the domain axis; that value, read as
			// milliseconds, becomes the clicked date.
			org.jfree.chart.ChartPanel chart = controller.chartPanel.getChart();
			java.awt.geom.Rectangle2D area = chart.getScreenDataArea();
			double x = chart.getChart().getXYPlot().getDomainAxis().java2DToValue(event.getTrigger().getX(), area, chart.getChart().getXYPlot().getDomainAxisEdge());
			controller.chartPanel.setClickedDate(new Date((long) x));
			// The date is stored even when it has no events, so Add still uses it while edit and
			// remove are switched off.
			boolean hasEvents = !filterEvents(controller.getClickedEvents()).isEmpty();
			controller.chartPanel.getEditEventMenuItem().setEnabled(hasEvents);
			controller.chartPanel.getRemoveEventMenuItem().setEnabled(hasEvents);
		}

		@Override
		public void chartMouseMoved(org.jfree.chart.ChartMouseEvent event) {
		}
	}

	/** Only events kept as records can be edited or removed. */
	static class ChartEventPrecondition implements Precondition<ChartEvent> {
		@Override
		public boolean accept(ChartEvent event) {
			return event instanceof EventRecordChartEvent;
		}
	}

	/**
	 * Wraps an event record and reads its date and name from the record each time they are asked
	 * for.
	 */
	static class EventRecordChartEvent extends ChartEvent {
		private final EventRecord record;

		EventRecordChartEvent(EventRecord record) {
			this.record = record;
		}

		@Override
		public Date getDate() {
			return record.getDate();
		}

		@Override
		public String getName() {
			return record.getName();
		}
	}

	/**
	 * Wraps a search engine update, so the chart can draw it; ChartEventPrecondition rejects it,
	 * so it cannot be edited or removed.
	 */
	static class SearchEngineUpdateChartEvent extends ChartEvent {
		private final SearchEngineUpdateEvent event;

		SearchEngineUpdateChartEvent(SearchEngineUpdateEvent event) {
			this.event = event;
		}

		@Override
		public Date getDate() {
			return event.getDate();
		}

		@Override
		public String getName() {
			return event.getName();
		}
	}

	/**
	 * Casts the event to EventRecordChartEvent and returns its record; the controller argument is
	 * not used.
	 */
	static class ChartEventToRecordFunction implements java.util.function.Function<ChartEvent, EventRecord> {
		ChartEventToRecordFunction(EventRangedChartPanelController controller) {
		}

		@Override
		public EventRecord apply(ChartEvent event) {
			return ((EventRecordChartEvent) event).record;
		}
	}

	/**
	 * Maps each event to its record exactly as its parent does; the removal itself happens in
	 * confirmAndRemoveEvents.
	 */
	static class ChartEventRecordRemover extends ChartEventToRecordFunction {
		ChartEventRecordRemover(EventRangedChartPanelController controller) {
			super(controller);
		}
	}

	/** Redraws the events whenever the project's or the application's events change. */
	static class EventsLoader {
		EventsLoader(EventRangedChartPanelController controller, RankTrackerProject project, Object access) {
			// Unbinding first means a second refresh replaces the bindings instead of adding a
			// second set of listeners.
			BinderHolder holder = getBinderHolder(controller);
			Binder.unbind(holder);
			// One listener serves both lists, and any modification to either rebuilds the whole
			// chart model.
			com.calnobex.commons.data.TableModifiedListener listener = new com.calnobex.commons.data.TableModifiedAdapter() {
				@Override
				public void tableModified(com.calnobex.commons.data.TableModifiedEvent event) {
					controller.recordsChanged();
				}
			};
			new com.calnobex.commons.application.modules.bind.RecordListBinder(holder, project.getEventsList(), listener);
			new com.calnobex.commons.application.modules.bind.RecordListBinder(holder, controller.getParametersEventsList(), listener);
		}
	}

	/** The search engines an engine update concerns. */
	static final class SearchEngineUpdateRelations {
		private final com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType[] majorTypes;

		private SearchEngineUpdateRelations(com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType... majorTypes) {
			this.majorTypes = majorTypes;
		}

		/**
		 * Any update type other than GOOGLE or BING is treated as concerning YAHOO engines only.
		 */
		static SearchEngineUpdateRelations getSearchEngineRelation(SearchEngineUpdateType updateType) {
			switch (updateType) {
				case GOOGLE:
					return new SearchEngineUpdateRelations(com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType.GOOGLE,
							com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType.GOOGLE_MOBILE,
							com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType.GOOGLE_LOCAL);
				case BING:
					return new SearchEngineUpdateRelations(com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType.BING);
				default:
					return new SearchEngineUpdateRelations(com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType.YAHOO);
			}
		}

		com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType[] getMajorTypes() {
			return majorTypes;
		}
	}
}
