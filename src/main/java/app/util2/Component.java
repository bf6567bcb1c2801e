package app.util2;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks a generated component. ComponentResolver returns a holder that is one as it is; Hilt's own
 * EntryPoints accept it through GeneratedComponent.
 */
public interface Component extends GeneratedComponent {}
