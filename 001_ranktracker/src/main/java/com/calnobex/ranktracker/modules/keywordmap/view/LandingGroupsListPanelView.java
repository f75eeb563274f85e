/*
 * Builds the list of landing-page keyword groups shown in a table. setData turns a multimap from
 * landing URL to keywords into group rows: an "all keywords" row first, one row per non-null URL
 * sorted by name, and an "unassigned" row last when the null key has keywords. Each row is drawn
 * by LandingGroupCellRenderer, which hands the left part to CompositeGroupCellRenderer to pick a
 * URL or text layout, and shows a URL button and a details button on hover. A second instance,
 * LandingGroupCellEditor, is installed as the table editor, so clicks land on the row being
 * edited: the URL button opens the page, and the details button calls registered listeners and
 * then cancels editing. Reassign and unassign popup items are added here but get their actions
 * through the getters.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.StringOrdering;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.function.PredicateUtil;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;
import com.google.common.collect.Multimap;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import org.jetbrains.annotations.NotNull;

/**
 * Panel for displaying list of keyword groups.
 * It contains special cell renderer/editor to display buttons on mouse hover.
 */
public class LandingGroupsListPanelView extends GroupsListPanelView<Keyword> {
	public static boolean flag;
	/**
	 * The single editor instance; getDetailsButton and getEditGroupWrapper read from it, so they
	 * refer to whichever row is currently being edited.
	 */
	private final LandingGroupCellEditor editor;
	private final LocalizedMenuItem reassignMenuItem;
	private final LocalizedMenuItem unassignMenuItem;
	private ProviderFinder providerFinder;

	public LandingGroupsListPanelView(ProviderFinder providerFinder) {
		this.providerFinder = providerFinder;
		// The renderer and the editor are separate instances of the same layout; one only paints,
		// and the other holds the live, clickable buttons.
		table.setDefaultRenderer(Object.class, new LandingGroupCellRenderer());

		editor = new LandingGroupCellEditor();
		table.setDefaultEditor(Object.class, editor);

		// Only the two items are added to the popup; no action listeners are attached in this
		// class.
		JPopupMenu popupMenu = table.addPopup2Table();

		reassignMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.reassign"));
		unassignMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.groupList.popup.unassign"));

		UiUtil.addMenuItem(popupMenu, reassignMenuItem);
		UiUtil.addMenuItem(popupMenu, unassignMenuItem);
	}


	/**
	 * Sets input data - keyword groups
	 * @param data - keyword groups
	 */
	public void setData(Multimap<UnicodeURL, Keyword> data) {
		try {
			// Held true while obsData is rebuilt, and reset in finally, so it is cleared even on
			// the early return for empty input or when an exception is thrown.
			supressUpdateFilter = true;
			// Empty input clears the list and returns; the finally block still runs and hides the
			// search.
			if (data.isEmpty()) {
				obsData.clear();
				return;
			}

			List<GroupWrapper<Keyword>> list = new ArrayList<>();
			// keySet includes the null key for keywords without a landing page; those are skipped
			// here and counted by NoGroupWrapper below.
			for (final UnicodeURL url : data.keySet()) {
				if (url == null) {
					continue;
				}
				// Count is the number of keywords under this URL. The filter matches a keyword
				// whose landing page URL equals this one, honouring the project's ignore-WWW
				// setting; the provider is looked up on every call, so the setting current at
				// filter time is used.
				list.add(new RealGroupWrapper(url, data.get(url).size(), input -> {
					ProjectInfoProvider<RankTrackerProject> provider = providerFinder.getProvider(ProjectInfoProvider.class);
					return input.getLandingPage() != null
							&& UnicodeURLUtil.equals(url, input.getLandingPage().getUrl(), provider.getProject().isIgnoreWWW());
				}));
			}

			// Rows are sorted by name with null names last; the all row is inserted afterwards at
			// index 0, so it stays first and is not sorted.
			Collections.sort(list, StringOrdering.NULL_LAST.onResultOf(GroupWrapper::getName));

			// data.size() counts every key-value pair, including those under the null key: with 3
			// keywords under A, 2 under B and 1 under null it is 6.
			list.add(0, new AllGroupWrapper(data.size()));

			// Guava's Multimap.get returns an empty collection for an absent key, so this check is
			// enough when there are no unassigned keywords.
			if (!data.get(null).isEmpty()) {
				list.add(new NoGroupWrapper(data.get(null).size()));
			}

			// Checked only with assertions enabled; for the example above, 6 - 3 - 2 - 1 = 0
			// passes.
			assert assertControlSum(list);

			obsData.clear();
			obsData.addAll(list);

		} finally {
			supressUpdateFilter = false;
			searchView.hideSearch();
		}
	}

	public AbstractButton getDetailsButton() {
		return editor.getControlButton(1);
	}

	public LocalizedMenuItem getReassignMenuItem() {
		return reassignMenuItem;
	}

	public LocalizedMenuItem getUnassignMenuItem() {
		return unassignMenuItem;
	}

	public GroupWrapper getEditGroupWrapper() {
		return editor.getGroupWrapper();
	}

	/**
	 * The caller's listener runs first and editing is cancelled afterwards, so the row leaves edit
	 * mode after every details click.
	 */
	public void addActionDetailsListener(ActionListener listener) {
		getDetailsButton().addActionListener(e -> {
			listener.actionPerformed(e);
			editor.cancelCellEditing();
		});
	}

	/**
	 * Special cell editor
	 */
	private class LandingGroupCellEditor extends LandingGroupCellRenderer {
		public LandingGroupCellEditor() {
			// Only the editor gets the URL listener, because only the editor's buttons receive
			// clicks.
			getControlButton(0).addActionListener(getUrlButtonListener());
		}

		@NotNull
		private ActionListener getUrlButtonListener() {
			// Deferred with invokeLater and wrapped by ErrorProofActionListener. Only
			// RealGroupWrapper rows carry a URL, so the all and unassigned rows open nothing but
			// still cancel editing.
			return ErrorProofActionListener.newInstance(actionEvent -> ThreadSafeUtil.invokeLater(() -> {
				GroupWrapper groupWrapper = getGroupWrapper();
				if (groupWrapper != null && groupWrapper instanceof RealGroupWrapper) {
					RealGroupWrapper wrapper = (RealGroupWrapper) groupWrapper;
					Platform.openURL(wrapper.getUrl());
				}
				cancelCellEditing();
			}));
		}
	}

	/**
	 * Special cell renderer.
	 * Contains buttons on right site.
	 * Buttons become visible on mouse hover.
	 */
	private static class LandingGroupCellRenderer extends AbstractFormCellEditorRenderer<GroupWrapper> {
		private final CompositeGroupCellRenderer renderer;
		private JButton urlButton;
		private JButton detailsButton;
		private JComponent component;
		private GroupWrapper groupWrapper;

		public LandingGroupCellRenderer() {
			// FormLayout columns: column 1 fills and grows for the group content, and columns 3
			// and 5 hold the right-aligned URL and details buttons with 3dlu gaps.
			super("f:d:g, 3dlu, r:d, 3dlu, r:d", "fill:pref:grow");
			setBorder(BorderFactory_SC.emptyBorder_SC(0, 15, 0, 0));

			renderer = new CompositeGroupCellRenderer(false);

			this.urlButton = createButton(
					new LocalizedButton(
							new ButtonIconSetSVG(CommonIconStore.OPEN_URL, IconSize._16x16)
					)
			);
			add(urlButton, cc.xy(3, 1));

			this.detailsButton = createButton(
					new LocalizedButton(
							new RankTrackerStringKey("keywordResearch.groupList.detailsButton"),
							new ButtonIconSetSVG(CommonIconStore.DETAILS, IconSize._16x16)
					)
			);
			add(detailsButton, cc.xy(5, 1));
		}

		/**
		 * Set up group URL or no group.
		 * @param table table
		 * @param value group
		 * @param isSelected is group selected
		 * @param row row id
		 * @param column column id
		 */
		@Override
		protected void setRendererValue(JTable table, GroupWrapper value, boolean isSelected, int row, int column) {
			// Remembered so that getGroupWrapper and the URL button listener know which row this
			// component shows.
			groupWrapper = value;

			// The composite renderer hands out one of two shared components, so the previous one
			// is removed before the new one is added; otherwise both could sit in cell (1,1).
			if (component != null) {
				remove(component);
			}

			// The composite renderer is built with editMode false, so the count label stays
			// visible.
			component = (JComponent) renderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);
			component.setOpaque(false);
			add(component, cc.xy(1, 1));
		}

		/**
		 * Displays buttons when mouse is hovered over row.
		 *
		 * @param mouseHover is mouse hover row
		 * @param isSelected is row selected
		 * @param value is group
		 * @param rowHovered is group row hovered
		 */
		@Override
		protected void upgradeMouseHover(boolean mouseHover, boolean isSelected, GroupWrapper value, boolean rowHovered) {
			// Expects setRendererValue to have run first, since component is used here. The URL
			// button shows only for editable rows, and of the wrappers here only RealGroupWrapper
			// is editable.
			if (value != null) {
				urlButton.setVisible(mouseHover && value.isEditable());
				detailsButton.setVisible(mouseHover);
				component.setBackground(mouseHover ? UIManager.getColor("Table.hoverBackground") : getBackground());
			}
		}

		@Override
		public AbstractButton getControlButton(int num) {
			// Index 0 is the URL button and index 1 is the details button, in the order they are
			// passed.
			return countControlButton(num, urlButton, detailsButton);
		}

		public int getControlButtonCount() {
			return 2;
		}

		private JButton createButton(JButton button) {
			button.setOpaque(true);
			button.setContentAreaFilled(false);
			return button;
		}

		public GroupWrapper getGroupWrapper() {
			return groupWrapper;
		}
	}

	protected boolean assertControlSum(List<GroupWrapper<Keyword>> arrayListModel) {
		// Expects the all row at index 0 and returns true when its count equals the sum of all the
		// other rows. setData always adds the all row first, so the list is never empty here.
		int count = arrayListModel.get(0).getCount();

		for (int i = 1; i < arrayListModel.size(); i++) {
			count -= arrayListModel.get(i).getCount();
		}

		return count == 0;
	}

	private static class CompositeGroupCellRenderer implements TableCellRenderer {
		TextGroupCellRenderer textGroupCellRenderer;
		UrlGroupCellRenderer urlGroupCellRenderer;

		protected CompositeGroupCellRenderer(boolean editMode) {
			textGroupCellRenderer = new TextGroupCellRenderer(editMode);
			urlGroupCellRenderer = new UrlGroupCellRenderer(editMode);
		}


		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component tableCellRendererComponent;

			if (value != null) {
				GroupWrapper<Keyword> groupWrapper = (GroupWrapper<Keyword>) value;

				// isEditable picks the layout: URL rows get the link-style renderer with the
				// homepage label, and the rest get the plain text renderer.
				boolean isUrl = groupWrapper.isEditable();

				if (isUrl) {
					tableCellRendererComponent = urlGroupCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				} else {
					tableCellRendererComponent = textGroupCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				}

			} else {
				// A null value paints as a blank label.
				tableCellRendererComponent = new JLabel();
			}
			return tableCellRendererComponent;
		}
	}

	private static abstract class AbstractGroupCellRenderer extends LocalizedForm implements TableCellRenderer {

		private JLabel value;

		protected AbstractGroupCellRenderer(boolean editMode) {
			// Three columns: the subclass places its label in column 1 and the bold count label
			// goes in column 3.
			super("fill:0:grow, left:pref, pref", "center:16dlu:grow", false);

			setBorder(BorderUtil.EMPTY_BORDER);

			value = new JLabel();
			FontUtil.setBold(value);
			getBuilder().add(value, cc.xy(3, 1));

			setEditMode(editMode);
		}

		public void setEditMode(boolean flag) {
			// Edit mode hides the count label.
			value.setVisible(!flag);
		}

		@Override
		public Component getTableCellRendererComponent(JTable list, Object value, boolean isSelected, boolean cellHasFocus, int index, int ignore) {
			if (value != null) {
				GroupWrapper<Keyword> groupWrapper = (GroupWrapper<Keyword>) value;
				Component component = getTableCellRendererComponentImpl(list, groupWrapper, isSelected, index, ignore);
				// Subclasses must return this form itself, because the count label set next lives
				// on it.
				assert component == this;
				this.value.setText(String.valueOf(groupWrapper.getCount()));
			}
			return this;
		}

		protected abstract Component getTableCellRendererComponentImpl(JTable list, GroupWrapper<Keyword> value, boolean isSelected, int index, int ignore);
	}

	private static class TextGroupCellRenderer extends AbstractGroupCellRenderer {
		/**
		 * A scaled 30-pixel row height. It is set only when it differs, so repeated paints don't
		 * keep resizing the row.
		 */
		private static final int ROW_HEIGHT = ScalingUtil.int_SC(30);
		private JLabel name;

		protected TextGroupCellRenderer(boolean editMode) {
			super(editMode);

			name = new JLabel();
			name.setIconTextGap(UiUtil.getLabelTextIconGap());
			FontUtil.setFontSize(name, ScalingUtil.float_SC(12));
			FontUtil.setBold(name);

			getBuilder().add(name, cc.xy(1, 1));
		}

		@Override
		protected Component getTableCellRendererComponentImpl(JTable list, GroupWrapper<Keyword> value, boolean isSelected, int index, int ignore) {
			name.setText(value.getName());
			// Setting the height from the renderer makes rows of both layouts the same height.
			if (list.getRowHeight(index) != ROW_HEIGHT) {
				list.setRowHeight(index, ROW_HEIGHT);
			}
			return this;
		}

	}

	public static String getPath(UnicodeURL url) {
		// Returns the file part of the URL decoded with the URL's own charset; if decoding throws,
		// the raw file string is returned.
		String file = url.getFile();
		try {
			return StringURLUtil.decode(file, url.getCharset().getIoCode());
		} catch (Exception e) {
			return file;
		}
	}

	private static class UrlGroupCellRenderer extends AbstractGroupCellRenderer {
		private static final int ROW_HEIGHT = ScalingUtil.int_SC(30);
		private JLabel url;
		private LocalizedLabel homepage;

		protected UrlGroupCellRenderer(boolean editMode) {
			super(editMode);

			url = new JLabel();
			url.setIconTextGap(UiUtil.getLabelTextIconGap());

			getBuilder().add(url, cc.xy(1, 1));

			url.setForeground(ColorUtil.getLinkColor());

			homepage = new LocalizedLabel(new CommonsStringKey("summary.homepage"));
			homepage.setIconTextGap(UiUtil.getLabelTextIconGap());
			homepage.setBorder(BorderFactory_SC.emptyBorder_SC(0, 15, 0, 15));
			// Shares cell (1,1) with the URL label; it is shown only for homepage URLs and is
			// padded 15 on both sides.
			getBuilder().add(homepage, cc.xy(1, 1));
		}


		@Override
		protected Component getTableCellRendererComponentImpl(JTable list, GroupWrapper<Keyword> value, boolean isSelected, int index, int ignore) {
			try {
				// The name of a RealGroupWrapper is its URL in Unicode form, parsed back here. A
				// homepage shows "/" with the homepage label, and any other URL shows only its
				// decoded path.
				UnicodeURL url = new UnicodeURL(value.getName());
				boolean isHomepage = UnicodeURLUtil.isHomePage(url);
				homepage.setVisible(isHomepage);
				this.url.setText(isHomepage ? "/" : LandingGroupsListPanelView.getPath(url));
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// A name that cannot be parsed is shown as it stands, with the homepage label
				// hidden.
				url.setText(value.getName());
				homepage.setVisible(false);
			}

			if (list.getRowHeight(index) != ROW_HEIGHT) {
				list.setRowHeight(index, ROW_HEIGHT);
			}

			return this;
		}
	}

	/**
	 * Group of all keywords.
	 */
	public static class AllGroupWrapper extends GroupWrapper<Keyword> {
		private static final StringKey key = new RankTrackerStringKey("keywordGroupList.allKeyword.text");

		public AllGroupWrapper(int count) {
			// The predicate matches every keyword, so this row filters nothing out.
			super(count, PredicateUtil.<Keyword>alwaysTrue());
		}

		/**
		 * Default row text
		 * @return group name
		 */
		@Override
		public String getName() {
			return key.getString();
		}

		/**
		 * Is group editable.
		 * Default group is not.
		 * @return is editable
		 */
		@Override
		public boolean isEditable() {
			return false;
		}

		@Override
		public boolean isAll() {
			return true;
		}

		/**
		 * @return default group key
		 */
		@Override
		public Object getId() {
			// The id is the string key, so this row's identity does not depend on the localized
			// text.
			return key;
		}
	}

	/**
	 * Group of keywords without landing page.
	 */
	public static class NoGroupWrapper extends GroupWrapper<Keyword> {
		private static final StringKey key = new RankTrackerStringKey("keywordGroupList.unassigned.text");

		public NoGroupWrapper(int count) {
			// Matches keywords with no landing page and also those whose landing page is disabled.
			super(count, input -> input.getLandingPage() == null || !input.getLandingPage().isEnable());
		}

		/**
		 * Default row text
		 * @return group name
		 */
		@Override
		public String getName() {
			return key.getString();
		}

		/**
		 * Is group editable.
		 * Default group is not.
		 * @return is editable
		 */
		@Override
		public boolean isEditable() {
			// Not editable, so this row uses the text renderer and never shows the URL button.
			return false;
		}

		/**
		 * @return default group key
		 */
		@Override
		public Object getId() {
			return key;
		}
	}

	/**
	 * Group of keywords assigned to one landing page.
	 */
	public static class RealGroupWrapper extends GroupWrapper<Keyword> {

		private UnicodeURL url;

		/**
		 * Creates group with URL and size
		 * @param url - landing page
		 */
		public RealGroupWrapper(UnicodeURL url, int count, Predicate<Keyword> filter) {
			super(count, filter);
			this.url = url;
		}

		/**
		 * Group name as URL
		 * @return group name
		 */
		@Override
		public String getName() {
			// Used for sorting in setData and parsed back into a URL by UrlGroupCellRenderer.
			return url.toUnicodeString();
		}

		/**
		 * Custom groups are editable by default.
		 * @return is editable
		 */
		@Override
		public boolean isEditable() {
			// True makes these rows use the URL renderer and show the URL button on hover.
			return true;
		}

		@Override
		public Object getId() {
			// The URL itself serves as the id, so rows for equal URLs share an id.
			return url;
		}

		public UnicodeURL getUrl() {
			return url;
		}
	}
}
