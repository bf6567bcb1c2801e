package app.talent.response;

public class TaggedFlagResponse extends AlvoViaCell {

    private final String label;
    private int count;
    private final boolean enabled;
    private final boolean visible;

    public TaggedFlagResponse(String label, int count, boolean enabled, boolean visible) {
        this.label   = label;
        this.count   = count;
        this.enabled = enabled;
        this.visible = visible;
    }

    @Override
    public int getType() {
        // Each AlvoViaCell subclass returns its own code, and 2 marks this flagged,
        // counted row; keep the codes distinct.
        return 2;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public boolean isVisible(){
        return visible;
    }

    public boolean isEnabled() { return enabled; }
}
