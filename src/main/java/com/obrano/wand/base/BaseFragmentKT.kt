package com.obrano.wand.base

import com.obrano.wand.common.ui.BaseFragment

/**
 * The base that the Kotlin fragments and the manager pagers name; its members are BaseFragment's.
 */
open class BaseFragmentKT : BaseFragment()
