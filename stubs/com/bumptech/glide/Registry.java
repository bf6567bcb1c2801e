/*
 * Stand-in for Glide's Registry: keeps one loader factory per model and data class. Glide asks it
 * for the GlideUrl loader when it builds its Picasso.
 */
package com.bumptech.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Arrays;
import java.util.Map;

public class Registry {
    private final Map<List<Class<?>>, ModelLoaderFactory<?, ?>> factories = new HashMap<>();

    /** Drops any factory for this model and data class and keeps the given one instead. */
    @NonNull
    public <Model, Data> Registry replace(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
                                         @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        factories.put(Arrays.asList(modelClass, dataClass), factory);
        return this;
    }

    @Nullable
    ModelLoaderFactory<?, ?> get(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass) {
        return factories.get(Arrays.asList(modelClass, dataClass));
    }
}
