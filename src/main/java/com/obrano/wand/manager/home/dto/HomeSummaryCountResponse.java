/*
 * Gson model of the home-screen summary counts. The parsed tree runs from data to Home, which
 * holds posting counts, action items and candidate/quote items. Action items and candidate/quote
 * groups each carry a list whose entries hold per-category counters. Counters are boxed Integers
 * initialised to 0, so a key absent from the JSON reads as 0, while absent objects and lists stay
 * null.
 */
package com.obrano.wand.manager.home.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public final class HomeSummaryCountResponse extends BaseResponse {

    /**
     * Wraps the action-item entries; count has no getter, so callers read only the list.
     */
    public static final class ActionItemsCounter {

        @SerializedName("count")
        private Integer count = 0;

        @SerializedName("items")
        private List<ActionItemCounter> actionItemsCounter;

        public final List<ActionItemCounter> getActionItemsCounter() {
            return this.actionItemsCounter;
        }

        public ActionItemsCounter() {
        }
    }

    /**
     * One action-item entry: requests, engagements, expense, timecard and telvaRo carry self and
     * delegated counts, while workerFeedback carries a single count.
     */
    public static final class ActionItemCounter {

        @SerializedName("requests")
        private AllCounter requestCounter;

        @SerializedName("engagements")
        private AllCounter engagementCounter;

        @SerializedName("workerFeedback")
        private SelfCounter feedbackCounter;

        @SerializedName("expense")
        private AllCounter expenseCounter;

        @SerializedName("timecard")
        private AllCounter timeCardCounter;

        @SerializedName("telvaRo")
        private AllCounter telvaRo;

        public final AllCounter getEngagementCounter() {
            return this.engagementCounter;
        }

        public final AllCounter getExpenseCounter() {
            return this.expenseCounter;
        }

        public final SelfCounter getFeedbackCounter() {
            return this.feedbackCounter;
        }

        public final AllCounter getTelvaRo() {
            return this.telvaRo;
        }

        public final AllCounter getRequestCounter() {
            return this.requestCounter;
        }

        public final AllCounter getTimeCardCounter() {
            return this.timeCardCounter;
        }

        public ActionItemCounter() {
        }
    }

    public static final class Data {

        /**
         * status defaults to 0 when the key is absent.
         */
        @SerializedName("status")
        private Integer status = 0;

        @SerializedName("home")
        private Home homeData;

        public final Home getHome() {
            return this.homeData;
        }

        public final Integer getStatus() {
            return this.status;
        }

        public Data() {
        }
    }

    /**
     * Each of the three blocks stays null when its key is absent.
     */
    public static final class Home {

        @SerializedName("postings")
        private  PostingCounter postingItems;

        @SerializedName("actionItems")
        private ActionItemsCounter actionItems;

        /**
         * The JSON key "candidatesQuotes" maps to belvaLiaItems.
         */
        @SerializedName("candidatesQuotes")
        private NewTalentsCounter belvaLiaItems;

        public final ActionItemsCounter getActionItems() {
            return this.actionItems;
        }

        public final NewTalentsCounter getBelvaLiaItems() {
            return this.belvaLiaItems;
        }

        public Home() {
        }
    }

    public static final class BelvaLiaCounter {

        @SerializedName("candidates")
        private  BelvaLiaItemCounter candidateCounter;

        @SerializedName("quotes")
        private  BelvaLiaItemCounter quotesCounter;

        public final BelvaLiaItemCounter getCandidateCounter() {
            return this.candidateCounter;
        }

        public final BelvaLiaItemCounter getQuotesCounter() {
            return this.quotesCounter;
        }

        public BelvaLiaCounter() {
        }
    }

    /**
     * The JSON key count holds an object with count_self and count_delg rather than a number, so
     * it maps to AllCounter.
     */
    public static final class BelvaLiaItemCounter {

        @SerializedName("count")
        private AllCounter itemCounter;

        public final AllCounter getItemCounter() {
            return this.itemCounter;
        }

        public BelvaLiaItemCounter() {
        }
    }

    /**
     * Reached through Home.getBelvaLiaItems; each list entry pairs a candidates counter and a
     * quotes counter.
     */
    public static final class NewTalentsCounter {

        @SerializedName("count")
        private Integer count = 0;

        @SerializedName("items")
        private List<BelvaLiaCounter> belvaLiaCounter;

        public final List<BelvaLiaCounter> getBelvaLiaCounter() {
            return this.belvaLiaCounter;
        }

        public NewTalentsCounter() {
        }
    }

    /**
     * Field initialisers run in declaration order, so each copies the already-set 0 of the field
     * above; all four start at 0, and Gson then overwrites only the keys present.
     */
    public static final class PostingCounter {

        @SerializedName("count_self_project")
        private Integer selfProject = 0;

        @SerializedName("count_delg_project")
        private Integer delegateProject = this.selfProject;

        @SerializedName("count_self_worker")
        private Integer selfWorker = this.delegateProject;

        @SerializedName("count_delg_worker")
        private Integer delegateWorker = this.selfWorker;

        public PostingCounter() {
        }
    }

    /**
     * Same chained defaults as PostingCounter: delCount copies selfCount's 0 at construction, and
     * the two are parsed independently afterwards.
     */
    public static final class AllCounter {

        @SerializedName("count_self")
        private Integer selfCount = 0;

        @SerializedName("count_delg")
        private Integer delCount = this.selfCount;

        public final Integer getDelCount() {
            return this.delCount;
        }

        public final Integer getSelfCount() {
            return this.selfCount;
        }

        public AllCounter() {
        }
    }

    public static final class SelfCounter {

        @SerializedName("count")
        private Integer count = 0;

        public final Integer getCount() {
            return this.count;
        }

        public SelfCounter() {
        }
    }

    /**
     * Root of the parsed tree; null when the response has no data key.
     */
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return this.data;
    }

}
