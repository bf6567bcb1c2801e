package com.obrano.wand.supplier.engagements.telvaro.ui;

public interface CreateTelvaRoFragmentInjector {
    /**
     * One injection method taking a CreateTelvaRoFragment; returns nothing.
     */
    void inject(CreateTelvaRoFragment fragment);
}
