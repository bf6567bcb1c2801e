package app.actionitems.cards;

public class ToggleCardItem extends CardItem {
	
	private boolean enabled;
	
	@Override
	public int getViewType() {
		// View type 4 must stay distinct from the other card item constants.
		return 4;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
