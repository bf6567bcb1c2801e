package com.obrano.wand.supplier.engagements.telvaro.ui;

public interface CreateTelvaRoActivityInjector {
    /**
     * One injection method taking a CreateTelvaRoActivity; returns nothing.
     */
    void inject(CreateTelvaRoActivity activity);
}
