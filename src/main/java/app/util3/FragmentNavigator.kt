/*
 * Wraps common FragmentManager transactions that add or replace a fragment in a container, with or
 * without a back-stack entry, custom animations or a preceding pop. Every method that adds a
 * fragment, except addFragmentToBackStack, also appends it to SessionManager.fragments after
 * queueing the transaction. commit and popBackStack only schedule their work, while
 * popFirstBackStackEntry pops at once.
 */
package app.util3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.resources.AnimationResources
import app.account2.SessionManager

class FragmentNavigator {
    companion object helper {
        /**
         * Passing null with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is queued rather
         * than run at once, and nothing is recorded in SessionManager.
         */
        fun popBackStack(mgr: FragmentManager) = mgr.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        fun addFragment(mgr: FragmentManager, id: Int, frgmt: Fragment, tag: String? = null) {
            // commitAllowingStateLoss does not throw after the activity state is saved, but the
            // change can then be lost on restore. No back-stack entry is added.
            mgr.beginTransaction().add(id, frgmt, tag).commitAllowingStateLoss()
            SessionManager.fragments.add(frgmt)
        }

        fun replaceFragment(mgr: FragmentManager, id: Int, frgmt: Fragment, tag: String? = null) {
            // commit throws IllegalStateException if it is called after the state is saved, and
            // with no back-stack entry Back does not undo this replace.
            mgr.beginTransaction().replace(id, frgmt, tag).commit()
            SessionManager.fragments.add(frgmt)
        }

        fun replaceFragmentAfterPop(mgr: FragmentManager, id: Int, frgmt: Fragment, tag: String? = null) {
            // The queued pop runs before the queued replace, so the top entry is swapped for the
            // new one and the stack keeps its depth.
            mgr.popBackStack()
            mgr.beginTransaction().replace(id, frgmt, tag).addToBackStack(null).commit()
            SessionManager.fragments.add(frgmt)
        }

        fun replaceFragmentNoStateLoss(mgr: FragmentManager, id: Int, frgmt: Fragment, tag: String?) {
            mgr.beginTransaction().replace(id, frgmt, tag).commitAllowingStateLoss()
            SessionManager.fragments.add(frgmt)
        }

        fun replaceFragmentWithAnimation(mgr: FragmentManager, id: Int, frgmt: Fragment, tag: String? = null) {
            mgr.popBackStack()
            // The same two animations also serve the pop, so going back slides in the same
            // direction as going forward.
            mgr.beginTransaction()
                .setCustomAnimations(
                    AnimationResources.enter_from_right,
                    AnimationResources.exit_to_left,
                    AnimationResources.enter_from_right,
                    AnimationResources.exit_to_left
                ).replace(id, frgmt, tag).addToBackStack(null).commit()

            SessionManager.fragments.add(frgmt)
        }

        fun addFragmentWithAnimation(
            mgr: FragmentManager,
            id: Int,
            frgmt: Fragment,
            enterAnimId: Int,
            exitAnimId: Int,
            tag: String? = null
        ) {
            // The order of builder calls does not matter here. tag names the fragment, while the
            // back-stack entry stays unnamed.
            mgr.beginTransaction()
                .setCustomAnimations(enterAnimId, exitAnimId, enterAnimId, exitAnimId)
                .addToBackStack(null).add(id, frgmt, tag).commit()

            SessionManager.fragments.add(frgmt)
        }

        fun addFragmentWithBackStack(mgr: FragmentManager, id: Int, frgmt: Fragment, tag: String? = null) {
            mgr.beginTransaction().addToBackStack(null).add(id, frgmt, tag).commit()
            SessionManager.fragments.add(frgmt)
        }

        fun replaceFragmentWithSlideAnimation(mgr: FragmentManager, id: Int, frgmt: Fragment, tag: String? = null) {
            // The pop animations mirror the forward ones, so Back slides the other way.
            mgr.beginTransaction()
                .setCustomAnimations(
                    AnimationResources.enter_from_right,
                    AnimationResources.exit_to_left,
                    AnimationResources.enter_from_left,
                    AnimationResources.exit_to_right
                )
                .addToBackStack(null).replace(id, frgmt, tag).commit()

            SessionManager.fragments.add(frgmt)
        }

        /**
         * Here tag names the back-stack entry, not the fragment, so findFragmentByTag cannot find
         * the fragment but popBackStack(tag, ...) can pop it.
         */
        fun addFragmentWithSlideAnimation(mgr: FragmentManager, id: Int, frgmt: Fragment, tag: String) {
            mgr.beginTransaction()
                .setCustomAnimations(
                    AnimationResources.enter_from_right,
                    AnimationResources.exit_to_left,
                    AnimationResources.enter_from_left,
                    AnimationResources.exit_to_right
                )
                .addToBackStack(tag).add(id, frgmt).commit()

            SessionManager.fragments.add(frgmt)
        }

        fun addFragmentToBackStack(mgr: FragmentManager, id: Int, frgmt: Fragment, tag: String? = null) {
            mgr.beginTransaction().addToBackStack(tag).add(id, frgmt).commit()
        }

        fun replaceFragmentClearingBackStack(mgr: FragmentManager, id: Int, frgmt: Fragment, tag: String? = null) {
            // Popping entry 0 inclusively removes the whole stack. Because it runs immediately, it
            // finishes before the replace is queued.
            popFirstBackStackEntry(mgr, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            mgr.beginTransaction().replace(id, frgmt, tag).commit()
            SessionManager.fragments.add(frgmt)
        }

        private fun popFirstBackStackEntry(mgr: FragmentManager, flag: Int) {
            // Does nothing when the back stack is empty.
            if (mgr.backStackEntryCount > 0) {
                val entry = mgr.getBackStackEntryAt(0)
                mgr.popBackStackImmediate(entry.id, flag)
            }
        }
    }
}
