/*
 * Shows one of three bundled HTML pages in a WebView, picked by an integer type extra, with a
 * matching title. Callers open the screen through showRule, which passes that type. After a page
 * finishes loading, script calls push the company name, the app name and a contact address into
 * it. For that to work, the page is expected to define setCompany, textModify and setQQ.
 */
package com.brimelor.magnifier2.magnifier.activity

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brimelor.magnifier2.magnifier.R
import com.brimelor.magnifier2.magnifier.base.BaseActivity
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity

class PrivacyActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_privacy
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // When the extra is missing, the screen falls back to the privacy policy.
        val type = intent.getIntExtra("type", ShowPolicy)

        // Script must be enabled for the evaluateJavascript calls below to run.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient(){
            @SuppressLint("NewApi")
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // These calls run after every finished load, and their empty callbacks discard the
                // script results.
                webView.evaluateJavascript("setCompany('"+getString(R.string.companyname)+"')") {}
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')") {}
                webView.evaluateJavascript("setQQ('contact@mail.example')") {}
            }
        }

        // Any type other than the policy or the purchase notes shows the user agreement
        when(type){
            ShowPolicy -> {
                topBar.setTitle("隐私政策")
                webView.loadUrl("file:///android_asset/privacy_policy.html")
            }
            VIPRULE -> {
                topBar.setTitle("购买须知")
                webView.loadUrl("file:///android_asset/vip.html")
            }
            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }
        }

    }

    companion object{

        const val ShowPolicy = 0
        const val ShowUserAgreement = 1
        const val VIPRULE = 2

        @JvmStatic
        fun showRule(context: Context?, type: Int){
            // A null context is ignored, and nothing is started.
            if (context == null) return
            context.startActivity<PrivacyActivity>("type" to type)
        }

    }

}
