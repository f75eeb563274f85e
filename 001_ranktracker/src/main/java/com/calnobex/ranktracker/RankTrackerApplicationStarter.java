/*
 * Launches the Rank Tracker desktop application. main builds the starter, whose constructor gives
 * the base class the application controller class and the display title. It then registers the
 * data types and starts the application with the command-line arguments and a properties file
 * name. In main, loadTypes runs after the starter is built and before startApplication.
 */
package com.calnobex.ranktracker;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.CostPerClickType;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.EstimatedPPCType;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.SearchVolumeRangeType;
import com.calnobex.commons.application.util.starter.ApplicationStarterImpl;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.types.KeywordDataGroupType;
import com.calnobex.ranktracker.data.types.KeywordDifficultyDataGroupSettingsType;
import com.calnobex.ranktracker.data.types.KeywordResearchTypesType;
import com.calnobex.ranktracker.data.types.LexicalSimilarityType;
import com.calnobex.ranktracker.data.types.OrganicTrafficDataGroupSettingsType;
import com.calnobex.ranktracker.data.types.SeoAndPpcAnalysisDataGroupSettingsType;
import com.calnobex.ranktracker.data.types.SerpHistoryType;

public class RankTrackerApplicationStarter extends ApplicationStarterImpl {
    public RankTrackerApplicationStarter() {
        // Passes the base class RankTrackerApplicationController as the controller class and "Rank
        // Tracker" as the application name.
        super(RankTrackerApplicationController.class, "Rank Tracker");
    }

    public static void main(String[] args) {
        RankTrackerApplicationStarter seoToolsApplicationStarter = new RankTrackerApplicationStarter();
        // loadTypes is static, so it needs no instance; it must finish before startApplication in
        // the next line.
        loadTypes();
        // Passes the command-line arguments and the ".ranktracker.properties" file name unchanged
        // to the base class startup.
        seoToolsApplicationStarter.startApplication(args, ".ranktracker.properties");
    }

    public static void loadTypes() {
        // Loads the base set of types first; the Rank Tracker types below come after it.
        ApplicationStarterImpl.loadTypes();
        // Referencing each TYPE constant forces the type to be initialized and registered.
        SerpHistoryType serpHistoryType = SerpHistoryType.TYPE;
        // A few TYPE constants are cast to the raw ElementalType and stored in one reused local.
        // The value is never read; only the field access matters. The same local is reused at the
        // end of the method.
        ElementalType<?> type = (ElementalType) SearchVolumeRangeType.TYPE;
        KeywordDataGroupType keywordDataGroupType = KeywordDataGroupType.TYPE;
        OrganicTrafficDataGroupSettingsType organicTrafficType = OrganicTrafficDataGroupSettingsType.TYPE;
        SeoAndPpcAnalysisDataGroupSettingsType seoAndPpcAnalysisType = SeoAndPpcAnalysisDataGroupSettingsType.TYPE;
        KeywordDifficultyDataGroupSettingsType keywordDifficultyType = KeywordDifficultyDataGroupSettingsType.TYPE;
        LexicalSimilarityType lexicalSimilarityType = LexicalSimilarityType.TYPE;
        KeywordResearchTypesType keywordResearchTypesType = KeywordResearchTypesType.TYPE;
        type = (ElementalType) CostPerClickType.TYPE;
        type = (ElementalType) EstimatedPPCType.TYPE;
    }
}
