/*
 * Wizard page where the user picks a keyword suggestor type from a combo box. Every selection
 * change runs one update that shows the type's description, stores the type in the suggest info
 * provider and invalidates the embedded card controller. That card controller then reads the
 * provider and shows the card for that type. A refresh restores the combo from the provider, and
 * the next wizard page is looked up from the selected type.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.ranktracker.data.providers.KeywordSuggestInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorType;
import com.calnobex.commons.modules.io.suggestors.KeywordSuggestorDescriptor;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.suggest.SelectSuggestorTypePanelView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SelectSuggestorTypePanelController extends WizardPanelController {
	private SelectSuggestorTypePanelView suggestTypePanelView;
	/**
	 * Created once in initController; updateDescription invalidates it, so it must exist before
	 * the view is built.
	 */
	private CardController suggestorCardController;
	
	protected void initController() throws Exception{
		// The card controller needs no extra setup, so the provider callback is empty; on its own
		// refresh it reads its type from the shared provider.
		suggestorCardController = createSubController(SelectSuggestorTypeCardController.class, new SubControllerProvider<SelectSuggestorTypeCardController>() {
			public void initSubController(SelectSuggestorTypeCardController suggestorCardController) throws Exception {
			}
		});
	}
	
	protected LocalizedPanel createView() {
		suggestTypePanelView = new SelectSuggestorTypePanelView();
		// Each combo action re-syncs the label, the provider and the card, so none of them lags
		// behind the visible selection.
		suggestTypePanelView.getSuggestTypeComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				updateDescription();
			}
		});
		// Runs once at build time so the label and provider match the combo's initial selection
		// before any user action. This relies on initController having already created
		// suggestorCardController.
		updateDescription();
		return suggestTypePanelView;
	}
	
	/**
	 * Order inside matters: the provider is updated before the card controller is invalidated, so
	 * when the card refreshes it reads the new type, not the previous one.
	 */
	private void updateDescription() {
		KeywordSuggestorType type = (KeywordSuggestorType) suggestTypePanelView.getSuggestTypeComboBox().getSelectedItem();
		KeywordSuggestorDescriptor suggestorDescriptor = new KeywordSuggestorDescriptor(type);
		String description = suggestorDescriptor.getDescription();
		suggestTypePanelView.getSuggestTypeMultiLineLabel().setText(description);
		
		KeywordSuggestInfoProvider suggestInfoProvider = getProvider(KeywordSuggestInfoProvider.class);
		suggestInfoProvider.setKeywordSuggestorType(type);
		
		// Marks the card stale so that its next refresh looks up the controller class for the
		// newly stored type.
		suggestorCardController.invalidateData();
	}

	
	protected void refreshData() throws Exception {
		KeywordSuggestInfoProvider provider = getProvider(KeywordSuggestInfoProvider.class);
		// Restores the selection from the provider, for example when the user comes back to this
		// page. The explicit updateDescription call after it keeps the label, the provider and the
		// card in line with the restored selection.
		suggestTypePanelView.getSuggestTypeComboBox().setSelectedItem(provider.getKeywordSuggestorType());
		updateDescription();
	}

	
	public Class<? extends WizardPanelController> getNextController() {
		// The choice is read from the combo, not from the provider; updateDescription keeps both
		// the same after each change.
		final KeywordSuggestorType keywordSuggestorType = (KeywordSuggestorType) suggestTypePanelView.getSuggestTypeComboBox().getSelectedItem(); 
		return KeywordSuggestorControllersMap.getNextWizardControllerClass(keywordSuggestorType);
	}

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(headerKey));
    }

    /**
     * Header text key for this page, built at class load through decode and wrapped in a
     * RankTrackerStringKey by getWizardInfoHeaderViewStringKeySet.
     */
    private static final String headerKey = decode("");

    // Decodes an obfuscated string constant.
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys chosen by its position modulo 5, so
        // positions 0, 5 and 10 all use the case 0 key. The result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 95;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
