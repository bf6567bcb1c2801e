/*
 * Gson maps the card feed into these nested static classes, each field bound to its key by
 * SerializedName; a caller walks getData().getHome().getBelvaLia().getItems(), then reads
 * getCandidate().getCandidateItems() or getQuote().getQuoteItems() on each item.
 */
package com.obrano.wand.manager.belvalia.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteItem;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

/**
 * The response nests as data, home, belvaLia, items, and each item holds candidate and quote
 * cards. Any level is null when its key is absent.
 */
public final class BelvaLiaCardResponse extends BaseResponse {

  @SuppressWarnings("WeakerAccess")
  public static final class Candidate {

    @SerializedName("cards")
    private List<? extends CandidateItem> candidateList;

    /**
     * The unchecked cast turns the wildcard list into List<CandidateItem> without copying, so the
     * caller shares the parsed list.
     */
    public final List<CandidateItem> getCandidateItems() {
      return (List<CandidateItem>) candidateList;
    }
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Data {

    @SerializedName("home")
    private Home homeData;

    /**
     * Starts at 0, so getStatus returns 0 when the status key is absent; as a boxed Integer it
     * becomes null if the JSON sends an explicit null.
     */
    @SuppressWarnings("WeakerAccess")
    @SerializedName("status")
    private Integer status = 0;

    public final Home getHome() {
      return homeData;
    }

    public final Integer getStatus() {
      return status;
    }
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Home {

    @SerializedName("belvaLia")
    private BelvaLiaItems belvaLia;

    public final BelvaLiaItems getBelvaLia() {
      return belvaLia;
    }
  }

  @SuppressWarnings("WeakerAccess")
  public static final class BelvaLiaItem {

    @SerializedName("candidate")
    private Candidate candidate;

    /**
     * The quotes key maps to a single Quote object whose cards list holds the quote items.
     */
    @SerializedName("quotes")
    private Quote quote;

    public final Candidate getCandidate() {
      return candidate;
    }

    public final Quote getQuote() {
      return quote;
    }
  }

  @SuppressWarnings("WeakerAccess")
  public static final class BelvaLiaItems {

    @SerializedName("items")
    private List<BelvaLiaItem> belvaLiaList;

    public final List<BelvaLiaItem> getItems() {
      return belvaLiaList;
    }
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Quote {

    @SerializedName("cards")
    private List<? extends QuoteItem> quoteList;

    /**
     * Same cast as in Candidate: the caller gets the field's own list, not a copy.
     */
    public final List<QuoteItem> getQuoteItems() {
      return (List<QuoteItem>) quoteList;
    }
  }

  @SerializedName("data")
  private Data data;

  public final Data getData() {
    return data;
  }
}
