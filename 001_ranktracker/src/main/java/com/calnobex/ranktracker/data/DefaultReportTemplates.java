/*
 * Builds the stock set of report templates and adds them to a ReportTemplatesList.
 * createDefaultReportTemplates adds six templates through addTemplate, and each pairs a localized
 * name with a new-style generator settings object. createRankingsReportTemplate and
 * createCompetitorsReport each add one template built by RTTemplateGenerator, with a color scheme
 * name appended to its title. Every name comes from reportKeys, which the static initializer fills
 * by running decode over a fixed array when the class loads. Each template is constructed with the
 * same list it is then added to.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.util.EmptyReportTemplateGenerator;
import com.calnobex.commons.application.modules.report.util.ReportColorScheme;
import com.calnobex.commons.application.modules.report.util.ReportTemplateGenerator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.util.RTReportStringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class DefaultReportTemplates {
    /**
     * Holds decoded name keys in a fixed order, and the methods read them by index 0 to 14, so
     * reordering the encoded array changes which name each template gets.
     */
    private static final String[] reportKeys;

    /**
     * Adds six templates in a fixed order: ranking and visibility, competitor ranking, custom
     * pages, visibility, keyword research and keyword traffic. A TagException from any generator
     * is rethrown unchecked, and templates added before the failure stay in the list.
     */
    public static void createDefaultReportTemplates(ReportTemplatesList list) {
        try {
            addTemplate(new RankTrackerStringKey(reportKeys[3])
                    , list
                    , new KeywordRankingAndVisibilityReportTemplateGeneratorSettings(false));

            addTemplate(new RankTrackerStringKey(reportKeys[12])
                    , list
                    , new KeywordRankingCompetitorsReportTemplateGeneratorSettings());

            // The custom pages template starts with one page description, the keyword details page
            // anchored at ANCHOR_KEYWORD_DETAILS.
            addTemplate(new RankTrackerStringKey(reportKeys[10])
                    , list
                    , new CustomPagesReportTemplateGeneratorSettings(
                            new RankTrackerStringKey(reportKeys[6])
                            , new ReportTemplateGeneratorSettings.PageDescriptionRO[]
                           {
                                    new ReportTemplateGeneratorSettings.PageDescriptionRO(
                                            new RTReportStringKey(reportKeys[2])
                                            , RTReportTemplateGeneratorSettings.ANCHOR_KEYWORD_DETAILS
                                            , null
                                            , true
                                            , true
                                    )
                           }
                           , false));

            // The visibility template gets two page descriptions in this order: visibility by
            // search engine, then search engine details.
            addTemplate(new RankTrackerStringKey(reportKeys[4])
                    , list
                    , new VisibilityReportTemplateGeneratorSettings(
                            new RankTrackerStringKey(reportKeys[7])
                            , new ReportTemplateGeneratorSettings.PageDescriptionRO[]
                           {
                                    new ReportTemplateGeneratorSettings.PageDescriptionRO(
                                            new RTReportStringKey(reportKeys[5])
                                            , RTReportTemplateGeneratorSettings.ANCHOR_VISIBILITY_BY_SE
                                            , null
                                            , true
                                            , true
                                    )
                                   , new ReportTemplateGeneratorSettings.PageDescriptionRO(
                                    new RTReportStringKey(reportKeys[8])
                                    , RTReportTemplateGeneratorSettings.ANCHOR_SE_DETAILS
                                    , null
                                    , true
                                    , true
                            )
                           }
                            , false));
            
            addTemplate(new RankTrackerStringKey(reportKeys[11])
            		, list, 
            		new KeywordResearchReportTemplateGeneratorSettings());
            addTemplate(new RankTrackerStringKey(reportKeys[9])
            		, list, 
            		new KeywordTrafficReportTemplateGeneratorSettings());
        } catch (TagException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the caller's name as is, without the color scheme suffix that the other builders
     * append, and lets a TagException reach the caller instead of wrapping it.
     */
    public static void addEmptyReportTemplate(ReportTemplatesList list, String name) throws TagException {
        list.add(new ReportTemplate(
                list
                , name
                , new EmptyReportTemplateGenerator().getTemplate()));
    }

    /**
     * Returns the rankings template after adding it to the list. The flags map in order onto
     * addConfiguredTemplate's page switches, so every page is on except the historical chart and
     * the final words page.
     */
    public static ReportTemplate createRankingsReportTemplate(ReportTemplatesList list, ReportColorScheme defaultColorScheme) throws TagException {
       return addConfiguredTemplate(
               list
               , new RTReportStringKey(reportKeys[13]).getString()
               , defaultColorScheme
               , true
               , true
               , true
               , true
               , true
               , false
               , true
               , true
               , false
               , new RTReportTemplateGeneratorSettings());
    }

    /**
     * The title is a localized string, then reportKeys[1], then the name of
     * MAJOR_REPORT_COLOR_SCHEME. Unlike the rankings builder, this one returns nothing and
     * rethrows TagException unchecked.
     */
    public static void createCompetitorsReport(ReportTemplatesList list) {
        try {
            ReportTemplateGenerator generator = new RTTemplateGenerator(new RTCompetitorsReportTemplateGeneratorSettings());
            list.add(
                    new ReportTemplate(
                            list
                            , new RTReportStringKey(reportKeys[0]).getString()
                            + reportKeys[1]
                            + ReportColorScheme.MAJOR_REPORT_COLOR_SCHEME.getName() + ""
                            , generator.getTemplate()
                    ));
        } catch (TagException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Used by createDefaultReportTemplates: it resolves the localized name and takes the template
     * from a RankTrackerReportTemplateGenerator wrapping the given settings.
     */
    private static void addTemplate(StringKey strKey, ReportTemplatesList list, RTNewStyleReportTemplateGeneratorSettings settings) throws TagException {
        list.add(
                new ReportTemplate(
                        list
                        , strKey.getString()
                        , new RankTrackerReportTemplateGenerator(settings).getTemplate()
                ));
    }

    /**
     * Writes the color scheme and every page flag into the given settings in place before the
     * generator is created, so the template reflects them. The stored name is the given name, then
     * reportKeys[14], then the scheme name.
     */
    private static ReportTemplate addConfiguredTemplate(
            ReportTemplatesList list
            , String name
            , ReportColorScheme colorScheme
            , boolean showSummary
            , boolean showSearchEngine
            , boolean showKeywords
            , boolean showKEI
            , boolean showHistDataPage
            , boolean showHistChart
            , boolean showHistRankHistoryChart
            , boolean showHistRankHistoryTable
            , boolean showFinalWords
            , RTReportTemplateGeneratorSettings generatorSettings) throws TagException {
        generatorSettings.createForewordText();
        generatorSettings.setReportColorScheme(colorScheme);
        generatorSettings.setShowSummaryPage(showSummary);
        generatorSettings.setShowBySearchEnginePage(showSearchEngine);
        generatorSettings.setShowByKeywordPage(showKeywords);
        generatorSettings.setShowByKEIPage(showKEI);
        generatorSettings.setShowHistoricalDataPage(showHistDataPage);
        generatorSettings.setShowHistoricalChart(showHistChart);
        generatorSettings.setShowHistoricalRankHistory(showHistRankHistoryChart);
        generatorSettings.setShowHistoricalRankHistoryEntries(showHistRankHistoryTable);
        generatorSettings.setShowFinalWordsPage(showFinalWords);

        ReportTemplateGenerator generator = new RTTemplateGenerator(generatorSettings);

        String name2 = name
                + reportKeys[14]
                + colorScheme.getName() + "";

        ReportTemplate result = new ReportTemplate(list, name2, generator.getTemplate());
        // The template is both added to the list and returned, so the caller can use it directly.
        list.add(result);
        return result;
    }

    // XOR-decodes a string with a repeating five-value key
    private static String decode(String encoded) {
        // The key for each character is chosen by its index modulo 5; for example, index 7 gives 7
        // % 5 = 2 and uses 111. XOR with the same key restores the input, so running the routine
        // twice gives back the original.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    static {
        // Runs once at class load and gives reportKeys one decoded entry per encoded entry in the
        // same order, so the indices used above line up with positions in this array.
        String[] encoded = {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", ""
        };
        reportKeys = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            reportKeys[i] = decode(encoded[i]);
        }
    }
}
