/*
 * Mirrors the window manager's root view list and tells each registered listener when a root view
 * is added or removed. install swaps this list in after copying the existing views into it.
 */
package com.newrelic.agent.android.sessionReplay.internal;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RootViewsSpy {
    private final CopyOnWriteArrayList<OnRootViewsChangedListener> listeners;
    private final List<View> delegatingViewList = new ArrayList<View>() {
        @Override
        public boolean add(View view) {
            // Listeners hear about a new view before it is stored, so a snapshot taken inside the
            // callback does not yet contain it.
            for (OnRootViewsChangedListener listener : RootViewsSpy.this.listeners) {
                listener.onRootViewsChanged(view, true);
            }

            return super.add(view);
        }

        @Override
        public View remove(int index) {
            // The view is removed first, so listeners receive it with false and a snapshot no
            // longer holds it.
            View view = super.remove(index);

            for (OnRootViewsChangedListener listener : RootViewsSpy.this.listeners) {
                listener.onRootViewsChanged(view, false);
            }

            return view;
        }
    };

    private RootViewsSpy() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public static RootViewsSpy install() {
        final RootViewsSpy instance = new RootViewsSpy();
        WindowManagerSpy.swapWindowManagerGlobalMViews(views -> {
            // No listener can be registered yet, so copying the existing views fires no callbacks.
            instance.delegatingViewList.addAll(views);
            return (ArrayList<View>) instance.delegatingViewList;
        });
        return instance;
    }

    public List<View> copyRootViewList() {
        return new ArrayList<>(delegatingViewList);
    }

    public List<OnRootViewsChangedListener> getListeners() {
        return listeners;
    }
}
