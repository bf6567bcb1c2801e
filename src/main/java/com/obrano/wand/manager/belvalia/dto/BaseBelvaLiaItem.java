/*
 * Base for card items; each subclass fixes a constant itemKind through the protected constructor.
 */
package com.obrano.wand.manager.belvalia.dto;

public abstract class BaseBelvaLiaItem {

  public abstract interface Status {
  }

  public abstract interface Type {
  }

  public final int itemKind;

  protected BaseBelvaLiaItem(final int itemKind) {
    this.itemKind = itemKind;
  }
}
