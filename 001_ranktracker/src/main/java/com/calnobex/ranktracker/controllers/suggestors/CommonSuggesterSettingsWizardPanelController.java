/*
 * Wizard step base that hosts an inner presentation controller chosen by the subclass, gives that
 * controller's panel the light background colour, and sends the wizard on to the scan-suggest
 * step. The header text is picked per suggestor. Each time the header key set is requested, the
 * suggestor type is read from the shared KeywordSuggestInfoProvider and its type string is placed
 * between a fixed prefix and suffix to form a bundle key. Subclasses only pass the inner
 * controller class to the constructor. The prefix and suffix are built once in the static
 * initializer, before any instance exists.
 */
package com.calnobex.ranktracker.controllers.suggestors;

import com.calnobex.commons.application.modules.io.suggestors.KeywordSuggestorStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorType;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.controllers.suggest.ScanSuggestWizardPanelController;
import com.calnobex.ranktracker.data.providers.KeywordSuggestInfoProvider;

public class CommonSuggesterSettingsWizardPanelController<T extends PresentationController> extends ContainerWizardPanelController<T> {

    /**
     * The class given here goes to the container base, which creates the inner controller whose
     * view fills this wizard page; the keyword and keyword-plus-negative steps each supply their
     * own.
     */
    protected CommonSuggesterSettingsWizardPanelController(Class<? extends T> factory) {
        super(factory);
    }

    @Override
    protected LocalizedPanel createView() {
        // Keeps the container's panel and layout and changes only its background colour.
        LocalizedPanel localizedPanel = super.createView();
        localizedPanel.setBackground(UiUtil.getBackgroundLightColor());
        return localizedPanel;
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Fixed successor: every step derived from this class leads to the scan-suggest panel,
        // whatever suggestor is active.
        return ScanSuggestWizardPanelController.class;
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // The type is read at call time, so the header follows the value the provider holds when
        // the header is built, not when this controller was created.
        KeywordSuggestorType suggestorType = getProvider(KeywordSuggestInfoProvider.class).getKeywordSuggestorType();
        // The key is prefix + type string + suffix, resolved through the KeywordSuggestorStringKey
        // bundle.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new KeywordSuggestorStringKey(KEY_PREFIX + suggestorType.getType() + KEY_SUFFIX));
    }

    private static final String KEY_SUFFIX;
    private static final String KEY_PREFIX;
    /**
     * Encoded sources: entry 0 yields KEY_PREFIX and entry 1 yields KEY_SUFFIX.
     */
    private static final String[] keyParts = new String[]{"", ""};

    // string keys are stored XOR-encoded with a repeating five-value mask
    static {
        // The same mask loop runs once per entry, restarting at position zero, and each result is
        // interned so equal keys share one String instance.
        CharSequence chars = keyParts[0];
        char[] chars2 = ((String) chars).toCharArray();
        int index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 113;
                    break;

                case 1:
                    chars2[index] ^= 67;
                    break;

                case 2:
                    chars2[index] ^= 26;
                    break;

                case 3:
                    chars2[index] ^= 64;
                    break;

                default:
                    chars2[index] ^= 115;
                    break;
            }
        }

        chars = new String(chars2);

        KEY_PREFIX = ((String) chars).intern();
        // The second pass repeats the identical mask for the suffix; both finals must be assigned
        // here or the class will not compile.
        chars = keyParts[1];
        chars2 = ((String) chars).toCharArray();
        index = 0;

        for (int i = chars2.length; i > index; index++) {
            switch (index % 5) {
                case 0:
                    chars2[index] ^= 113;
                    break;

                case 1:
                    chars2[index] ^= 67;
                    break;

                case 2:
                    chars2[index] ^= 26;
                    break;

                case 3:
                    chars2[index] ^= 64;
                    break;

                default:
                    chars2[index] ^= 115;
                    break;
            }
        }

        chars = new String(chars2);

        KEY_SUFFIX = ((String) chars).intern();
    }
}
