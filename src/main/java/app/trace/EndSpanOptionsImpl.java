/*
 * Immutable value object holding two end-span settings: a sampling flag and an optional status. It
 * is built through the nested Builder, whose build requires the sampling flag and passes the
 * status through even when it is null. equals compares against any EndSpanOptions through its
 * getters. hashCode mixes both fields, so equal objects hash alike.
 */
package app.trace;

final class EndSpanOptionsImpl extends EndSpanOptions {
  private final boolean sampleToLocalSpanStore;
  private final Status status;

  @Override
  public boolean isSampleToLocalSpanStore() {
    return sampleToLocalSpanStore;
  }

  @Override
  public Status getStatus() {
    return status;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any EndSpanOptions, not only this class. A null status matches only a null status.
    if (o instanceof EndSpanOptions) {
      EndSpanOptions that = (EndSpanOptions) o;
      return (this.sampleToLocalSpanStore == that.isSampleToLocalSpanStore())
           && ((this.status == null) ? (that.getStatus() == null) : this.status.equals(that.getStatus()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= sampleToLocalSpanStore ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (status == null) ? 0 : this.status.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "EndSpanOptions{"
        + "sampleToLocalSpanStore=" + sampleToLocalSpanStore + ", "
        + "status=" + status
        + "}";
  }

  private EndSpanOptionsImpl(
      boolean sampleToLocalSpanStore,
      Status status) {
    this.sampleToLocalSpanStore = sampleToLocalSpanStore;
    this.status = status;
  }

  static final class Builder extends EndSpanOptions.Builder {
    /**
     * A boxed Boolean, so null can mean the flag was never set; build checks for this.
     */
    private Boolean sampleToLocalSpanStore;
    private Status status;
    public EndSpanOptions.Builder setSampleToLocalSpanStore(boolean sampleToLocalSpanStore) {
      this.sampleToLocalSpanStore = sampleToLocalSpanStore;
      return this;
    }
    @Override
    public EndSpanOptions.Builder setStatus(Status status) {
      this.status = status;
      return this;
    }
    @Override
    public EndSpanOptions build() {
      // Collects the names of unset required properties. If the flag was never set, the message
      // reads "Missing required properties: sampleToLocalSpanStore".
      String missing = "";
      if (this.sampleToLocalSpanStore == null) {
        missing += " sampleToLocalSpanStore";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new EndSpanOptionsImpl(
          this.sampleToLocalSpanStore,
          this.status);
    }
  }

}
