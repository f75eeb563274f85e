/*
 * Translates onboarding values between the application model enums and their storage bean
 * counterparts, in both directions, for two kinds of value: the onboarding step and the overall
 * onboarding state. Each method is a static switch that maps one constant to the constant of the
 * same name on the other side, so the link never depends on declaration order or ordinals. The
 * paired methods list the same constants, so a value written through toStorage is read back
 * unchanged through toModel. The argument's enum type picks which overload of toModel or toStorage
 * runs.
 */
package com.calnobex.ranktracker.modules.onboarding;

import com.calnobex.commons.application.modules.onboarding.OnBoardingState;
import com.calnobex.commons.storage.bean.onboarding.OnBoardingStateBean;
import com.calnobex.commons.storage.bean.onboarding.RankTrackerOnBoardingStepBean;
import com.calnobex.ranktracker.modules.onboarding.impl.RankTrackerOnBoardingStep;

public class OnBoardingMapper {

    /**
     * Maps each of the 20 step constants by an explicit case; for example, KEYWORD_GAP_FINISHED on
     * the model side becomes KEYWORD_GAP_FINISHED on the bean side. A null step makes the switch
     * throw NullPointerException before any case is tested, as Java requires for a switch on an
     * enum.
     */
    public static RankTrackerOnBoardingStepBean toStorage(RankTrackerOnBoardingStep step) {
        switch (step) {
            case START:
                return RankTrackerOnBoardingStepBean.START;
            case RANK_TRACKING_ADD_KEYWORDS:
                return RankTrackerOnBoardingStepBean.RANK_TRACKING_ADD_KEYWORDS;
            case DOMAIN_COMPETITORS_PRE_RUN:
                return RankTrackerOnBoardingStepBean.DOMAIN_COMPETITORS_PRE_RUN;
            case DOMAIN_COMPETITORS_FINISHED:
                return RankTrackerOnBoardingStepBean.DOMAIN_COMPETITORS_FINISHED;
            case DOMAIN_COMPETITORS_EMPTY_COMPETITORS:
                return RankTrackerOnBoardingStepBean.DOMAIN_COMPETITORS_EMPTY_COMPETITORS;
            case KEYWORD_GAP_PRE_RUN:
                return RankTrackerOnBoardingStepBean.KEYWORD_GAP_PRE_RUN;
            case KEYWORD_GAP_FINISHED:
                return RankTrackerOnBoardingStepBean.KEYWORD_GAP_FINISHED;
            case KEYWORD_GAP_EMPTY_KEYWORDS:
                return RankTrackerOnBoardingStepBean.KEYWORD_GAP_EMPTY_KEYWORDS;
            case KEYWORD_SANDBOX_SELECT_KEYWORDS:
                return RankTrackerOnBoardingStepBean.KEYWORD_SANDBOX_SELECT_KEYWORDS;
            case KEYWORD_SANDBOX_EMPTY_KEYWORDS:
                return RankTrackerOnBoardingStepBean.KEYWORD_SANDBOX_EMPTY_KEYWORDS;
            case RANK_TRACKING_ADDED_KEYWORDS:
                return RankTrackerOnBoardingStepBean.RANK_TRACKING_ADDED_KEYWORDS;
            case RANK_TRACKING_EMPTY_KEYWORDS:
                return RankTrackerOnBoardingStepBean.RANK_TRACKING_EMPTY_KEYWORDS;
            case RANK_TRACKING_CHECK_RANKS_PRE_RUN:
                return RankTrackerOnBoardingStepBean.RANK_TRACKING_CHECK_RANKS_PRE_RUN;
            case RANK_TRACKING_CHECK_RANKS_FINISHED:
                return RankTrackerOnBoardingStepBean.RANK_TRACKING_CHECK_RANKS_FINISHED;
            case RANKED_KEYWORDS_PRE_RUN:
                return RankTrackerOnBoardingStepBean.RANKED_KEYWORDS_PRE_RUN;
            case RANKED_KEYWORDS_FINISHED:
                return RankTrackerOnBoardingStepBean.RANKED_KEYWORDS_FINISHED;
            case RANKED_KEYWORDS_EMPTY_KEYWORDS:
                return RankTrackerOnBoardingStepBean.RANKED_KEYWORDS_EMPTY_KEYWORDS;
            case KEYWORD_MAP_CHECK_RANKS_PRE_RUN:
                return RankTrackerOnBoardingStepBean.KEYWORD_MAP_CHECK_RANKS_PRE_RUN;
            case KEYWORD_MAP_CHECK_RANKS_FINISHED:
                return RankTrackerOnBoardingStepBean.KEYWORD_MAP_CHECK_RANKS_FINISHED;
            case SHARE_OR_SAVE_REPORT:
                return RankTrackerOnBoardingStepBean.SHARE_OR_SAVE_REPORT;
            // Reached only by a model constant with no case above, such as one added to the step
            // enum without a matching line here and in toModel. The caller then gets an
            // IllegalArgumentException naming the step instead of a wrong value.
            default:
                throw new IllegalArgumentException("Unsupported step: " + step);
        }
    }

    /**
     * Inverse of toStorage for steps, with the same 20 cases, so toModel(toStorage(s)) returns s
     * for every listed step. A null bean fails in the switch with NullPointerException.
     */
    public static RankTrackerOnBoardingStep toModel(RankTrackerOnBoardingStepBean bean) {
        switch (bean) {
            case START:
                return RankTrackerOnBoardingStep.START;
            case RANK_TRACKING_ADD_KEYWORDS:
                return RankTrackerOnBoardingStep.RANK_TRACKING_ADD_KEYWORDS;
            case DOMAIN_COMPETITORS_PRE_RUN:
                return RankTrackerOnBoardingStep.DOMAIN_COMPETITORS_PRE_RUN;
            case DOMAIN_COMPETITORS_FINISHED:
                return RankTrackerOnBoardingStep.DOMAIN_COMPETITORS_FINISHED;
            case DOMAIN_COMPETITORS_EMPTY_COMPETITORS:
                return RankTrackerOnBoardingStep.DOMAIN_COMPETITORS_EMPTY_COMPETITORS;
            case KEYWORD_GAP_PRE_RUN:
                return RankTrackerOnBoardingStep.KEYWORD_GAP_PRE_RUN;
            case KEYWORD_GAP_FINISHED:
                return RankTrackerOnBoardingStep.KEYWORD_GAP_FINISHED;
            case KEYWORD_GAP_EMPTY_KEYWORDS:
                return RankTrackerOnBoardingStep.KEYWORD_GAP_EMPTY_KEYWORDS;
            case KEYWORD_SANDBOX_SELECT_KEYWORDS:
                return RankTrackerOnBoardingStep.KEYWORD_SANDBOX_SELECT_KEYWORDS;
            case KEYWORD_SANDBOX_EMPTY_KEYWORDS:
                return RankTrackerOnBoardingStep.KEYWORD_SANDBOX_EMPTY_KEYWORDS;
            case RANK_TRACKING_ADDED_KEYWORDS:
                return RankTrackerOnBoardingStep.RANK_TRACKING_ADDED_KEYWORDS;
            case RANK_TRACKING_EMPTY_KEYWORDS:
                return RankTrackerOnBoardingStep.RANK_TRACKING_EMPTY_KEYWORDS;
            case RANK_TRACKING_CHECK_RANKS_PRE_RUN:
                return RankTrackerOnBoardingStep.RANK_TRACKING_CHECK_RANKS_PRE_RUN;
            case RANK_TRACKING_CHECK_RANKS_FINISHED:
                return RankTrackerOnBoardingStep.RANK_TRACKING_CHECK_RANKS_FINISHED;
            case RANKED_KEYWORDS_PRE_RUN:
                return RankTrackerOnBoardingStep.RANKED_KEYWORDS_PRE_RUN;
            case RANKED_KEYWORDS_FINISHED:
                return RankTrackerOnBoardingStep.RANKED_KEYWORDS_FINISHED;
            case RANKED_KEYWORDS_EMPTY_KEYWORDS:
                return RankTrackerOnBoardingStep.RANKED_KEYWORDS_EMPTY_KEYWORDS;
            case KEYWORD_MAP_CHECK_RANKS_PRE_RUN:
                return RankTrackerOnBoardingStep.KEYWORD_MAP_CHECK_RANKS_PRE_RUN;
            case KEYWORD_MAP_CHECK_RANKS_FINISHED:
                return RankTrackerOnBoardingStep.KEYWORD_MAP_CHECK_RANKS_FINISHED;
            case SHARE_OR_SAVE_REPORT:
                return RankTrackerOnBoardingStep.SHARE_OR_SAVE_REPORT;
            // Fires for a bean constant that has no model counterpart listed, so an unknown stored
            // step is never mapped to a different step.
            default:
                throw new IllegalArgumentException("Unsupported step: " + bean);
        }
    }

    /**
     * Maps the four onboarding states RUNNING, REJECTED, FINISHED and NOT_WORKING from storage to
     * model by name. It is the inverse of the state overload of toStorage, and a null argument
     * fails in the switch with NullPointerException.
     */
    public static OnBoardingState toModel(OnBoardingStateBean bean) {
        switch (bean) {
            case RUNNING:
                return OnBoardingState.RUNNING;
            case REJECTED:
                return OnBoardingState.REJECTED;
            case FINISHED:
                return OnBoardingState.FINISHED;
            case NOT_WORKING:
                return OnBoardingState.NOT_WORKING;
            // Any state bean constant not among the four cases above ends here with an
            // IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Unsupported state: " + bean);
        }
    }

    /**
     * Model-to-storage direction for the onboarding state, covering the same four constants as the
     * state overload of toModel so that a state survives a round trip.
     */
    public static OnBoardingStateBean toStorage(OnBoardingState bean) {
        switch (bean) {
            case RUNNING:
                return OnBoardingStateBean.RUNNING;
            case REJECTED:
                return OnBoardingStateBean.REJECTED;
            case FINISHED:
                return OnBoardingStateBean.FINISHED;
            case NOT_WORKING:
                return OnBoardingStateBean.NOT_WORKING;
            // Raised for a model state without a case above, so a new state cannot be stored until
            // it is mapped here and in toModel.
            default:
                throw new IllegalArgumentException("Unsupported state: " + bean);
        }
    }
}
