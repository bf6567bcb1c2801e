/*
 * Declares a final class with no fields and only a public no-argument constructor.
 */
package com.obrano.wand.manager.actionitems.time.datasource;

public final class EmptyDataSourceHolder {

    public EmptyDataSourceHolder() {
    }
}
