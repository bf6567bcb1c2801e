package com.obrano.wand.base

import com.obrano.wand.common.ui.BaseFragment

/**
 * Kotlin-side root of the app's fragments (BaseHelperFragmentKT, the manager and worker bases,
 * and the roll-up pages the pagers hold). It is the app's BaseFragment under the name the
 * Kotlin bases and their pagers use.
 */
open class BaseFragmentKT : BaseFragment()
