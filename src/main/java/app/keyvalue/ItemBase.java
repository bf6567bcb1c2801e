package app.keyvalue;

import app.talent.response.AlvoViaCell;

/**
 * Declares no members; all behaviour comes from AlvoViaCell.
 */
public abstract class ItemBase extends AlvoViaCell {
}
