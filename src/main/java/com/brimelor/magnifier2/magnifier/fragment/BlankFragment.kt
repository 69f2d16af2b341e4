/*
 * Supplies the fragment_blank layout id and, in its widget hook, titles that layout's QMUI top bar
 * "Test".
 */
package com.brimelor.magnifier2.magnifier.fragment

import com.brimelor.magnifier2.magnifier.R
import com.brimelor.magnifier2.magnifier.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class BlankFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_blank
    }
    override fun initKotlinWidget() {
        // The !! on view throws unless this hook runs after the fragment's view exists.
        view!!.findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("Test")
    }
}
