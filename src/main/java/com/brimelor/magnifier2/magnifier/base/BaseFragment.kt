/*
 * Subclasses supply only a layout id and a setup hook, and the fragment lifecycle decides when
 * each one is used, so setup code runs when the fragment's own views can already be found.
 */
package com.brimelor.magnifier2.magnifier.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates getLayoutId() and calls initKotlinWidget() once the view exists.
 */
abstract class BaseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so adding the view to the container is left to the fragment
        // manager.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initKotlinWidget()
    }

    abstract fun getLayoutId(): Int

    abstract fun initKotlinWidget()
}
