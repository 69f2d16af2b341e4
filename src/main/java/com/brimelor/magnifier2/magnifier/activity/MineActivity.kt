/*
 * Lists four menu icons in a vertical RecyclerView and opens a screen for the tapped row. The
 * first two rows go to the policy and user agreement through PrivacyActivity.showRule, and the
 * last two go to the feedback and about screens through Anko's intent helper.
 */
package com.brimelor.magnifier2.magnifier.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.magnifier2.magnifier.R
import com.brimelor.magnifier2.magnifier.adapter.MineAdapter
import com.brimelor.magnifier2.magnifier.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.internals.AnkoInternals

class MineActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_mine
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我的")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // The icon order here fixes the row positions that the click handler switches on, so
        // reordering the list means reordering the when branches.
        val list: MutableList<Int> = mutableListOf()
        list.add(R.mipmap.icon_set_privacy_policy)
        list.add(R.mipmap.icon_set_user_agreement)
        list.add(R.mipmap.icon_set_feedback)
        list.add(R.mipmap.icon_set_about_us)
        val adapter = MineAdapter(list)
        adapter.setOnItemClickListener { _, _, i ->
            when (i) {
                0 -> PrivacyActivity.showRule(this, PrivacyActivity.ShowPolicy)
                1 -> PrivacyActivity.showRule(this, PrivacyActivity.ShowUserAgreement)
                2 -> AnkoInternals.internalStartActivity(this, FeedbackActivity::class.java, arrayOf())
                3 -> AnkoInternals.internalStartActivity(this, AboutUsActivity::class.java, arrayOf())
            }
        }
        findViewById<RecyclerView>(R.id.recycler_mine).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_mine).adapter = adapter
    }
}
