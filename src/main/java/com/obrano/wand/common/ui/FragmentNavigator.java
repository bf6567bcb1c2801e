/*
 * Static helpers that build and commit FragmentManager transactions. They add or replace a
 * fragment in a container, with or without custom animations, back stack entries or tags, and can
 * pop the back stack to a given depth or clear it before a replace. Most helpers use commit(),
 * which is asynchronous and throws IllegalStateException once the host's state is saved.
 * addFragment, replaceChildFragmentWithTag and replaceSafely use commitAllowingStateLoss()
 * instead. The shared static popping flag is raised only around the pops in popToFirstEntry and
 * popBackStackTimes.
 */
package com.obrano.wand.common.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.resources.AnimationResources;

public class FragmentNavigator {

    /**
     * Shared across all FragmentManagers, and true only inside the bodies of the two pop helpers.
     */
    private static boolean popping = false;

    public static void addFragment(final FragmentManager manager,
                                   final int layout,
                                   final Fragment fragment) {
        // Not added to the back stack, so Back does not remove this fragment, and no exception is
        // thrown after state is saved.
        manager.beginTransaction()
                .add(layout, fragment)
                .commitAllowingStateLoss();
    }

    public static void addFragmentWithAnimation(final FragmentManager manager,
                                                final int layout,
                                                final Fragment fragment,
                                                final int start,
                                                final int end) {
        manager.beginTransaction()
                .setCustomAnimations(start, end, start, end)
                .addToBackStack(null)
                .add(layout, fragment)
                .commit();
    }

    public static void addFragmentSlideUp(final FragmentManager manager,
                                          final int layout,
                                          final Fragment fragment) {
        manager.beginTransaction()
                .setCustomAnimations(AnimationResources.slide_up,
                                     AnimationResources.slide_down,
                                     AnimationResources.slide_up,
                                     AnimationResources.slide_down)
                .addToBackStack(null)
                .add(layout, fragment)
                .commit();
    }

    public static void addFragmentWithBackStack(final FragmentManager fragmentManager,
                                                final int container,
                                                final Fragment fragment) {
        fragmentManager.beginTransaction()
                .addToBackStack(null)
                .add(container, fragment)
                .commit();
    }

    public static void addFragmentWithTransition(final FragmentManager fragmentManager,
                                                 final int container,
                                                 final Fragment fragment) {
        fragmentManager.beginTransaction()
                .setCustomAnimations(AnimationResources.enter_from_right,
                                     AnimationResources.exit_to_left,
                                     AnimationResources.enter_from_left,
                                     AnimationResources.exit_to_right)
                .addToBackStack(null)
                .add(container, fragment)
                .commit();
    }

    public static void addFragmentWithBackStackTag(final FragmentManager fragmentManager,
                                                   final int container,
                                                   final Fragment fragment,
                                                   final String tag) {
        fragmentManager.beginTransaction()
                .setCustomAnimations(AnimationResources.enter_from_right,
                                     AnimationResources.exit_to_left,
                                     AnimationResources.enter_from_left,
                                     AnimationResources.exit_to_right)
                .addToBackStack(tag)
                .add(container, fragment)
                .commit();
    }

    public static void replaceFragmentWithBackStack(final FragmentManager fragmentManager,
                                                    final int container,
                                                    final Fragment fragment) {
        fragmentManager.beginTransaction()
                .setCustomAnimations(AnimationResources.enter_from_right,
                                     AnimationResources.exit_to_left,
                                     AnimationResources.enter_from_left,
                                     AnimationResources.exit_to_right)
                .addToBackStack(null)
                .replace(container, fragment)
                .commit();
    }

    public static void replaceFragmentWithTag(final FragmentManager fragmentManager,
                                              final int container,
                                              final String tag,
                                              final Fragment fragment) {
        fragmentManager.beginTransaction()
                .setCustomAnimations(AnimationResources.enter_from_right,
                                     AnimationResources.exit_to_left,
                                     AnimationResources.enter_from_left,
                                     AnimationResources.exit_to_right)
                .addToBackStack(null)
                .replace(container, fragment, tag)
                .commit();
    }

    public static void popToFirstEntry(final FragmentManager fragmentManager, final int behavior) {
        // With an empty back stack nothing happens and the flag is left untouched.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentNavigator.popping = true;
            // Pops synchronously back to the id of the bottom entry. With POP_BACK_STACK_INCLUSIVE
            // a stack [A,B,C] ends empty; with flags 0 it ends as [A].
            fragmentManager.popBackStackImmediate(fragmentManager
                                                          .getBackStackEntryAt(0)
                                                          .getId(), behavior);
            FragmentNavigator.popping = false;
        }
    }

    public static void resetAndReplace(final FragmentManager fragmentManager,
                                       final int container,
                                       final Fragment f) {
        // The immediate pop empties the stack first, so the replace below leaves no back stack
        // entry and Back cannot return to earlier screens.
        popToFirstEntry(fragmentManager, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(container, f)
                .commit();
    }

    public static void popAllAndReplace(final FragmentManager fragmentManager,
                                        final int container,
                                        final Fragment f) {
        // popBackStack only enqueues the pop, but it is queued ahead of the replace, so the pop
        // runs first.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(container, f)
                .commit();
    }

    public static void popAll(final FragmentManager fragmentManager) {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public static void popBackStackTimes(final FragmentManager fragmentManager, final int times) {
        FragmentNavigator.popping = true;
        for (int i = 0; i < times; i++) {
            // Each call only enqueues a pop, so the pops run after this method returns. If times
            // is 0 or less nothing is queued, and pops beyond the stack's size do nothing.
            fragmentManager.popBackStack();
        }
        FragmentNavigator.popping = false;
    }

    public static void popAndReplaceWithBackStack(final FragmentManager fragmentManager,
                                                  final int container,
                                                  final Fragment fragment) {
        // Removes the top entry, or does nothing on an empty stack, then pushes the replacement,
        // so a non-empty stack keeps its size.
        fragmentManager.popBackStack();
        fragmentManager.beginTransaction()
                .replace(container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public static void replaceChildFragment(final Fragment parent,
                                            final int container,
                                            final Fragment fragment) {
        FragmentNavigator.replaceChildFragmentWithTag(parent, container, fragment, null);
    }

    public static void replaceChildFragmentWithTag(final Fragment parent,
                                                   final int container,
                                                   final Fragment fragment,
                                                   final String tag) {
        // Does nothing if either fragment is null or the host activity is missing or finishing.
        // The transaction goes to the parent's child manager, not the activity's.
        if ((fragment != null) &&
            (parent != null) &&
            parent.getActivity() != null &&
            !parent.getActivity().isFinishing()) {
            final FragmentTransaction transaction = parent.getChildFragmentManager().beginTransaction();
            transaction.replace(container, fragment, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void popToDepthAndReplace(final FragmentManager fragmentManager,
                                            final int container,
                                            final Fragment f,
                                            final int depth) {
        // For example, depth 2 with 3 entries pops two and pushes one, leaving 2, while with only
        // 1 entry nothing happens. A depth of 0 or less just replaces and pushes.
        if (fragmentManager.getBackStackEntryCount() < depth) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            fragmentManager.popBackStack();
        }
        fragmentManager.beginTransaction()
                .replace(container, f)
                .addToBackStack(null)
                .commit();
    }

    public static void replaceSafely(final FragmentManager fragmentManager,
                                     final int container,
                                     final Fragment fragment) {
        // No back stack entry is added, and state loss is allowed, so the commit does not throw
        // after the host's state is saved.
        fragmentManager.beginTransaction()
                .replace(container, fragment)
                .commitAllowingStateLoss();
    }
}
