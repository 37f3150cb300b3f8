/*
 * Shows a menu of text items, each opening another screen whose title is the tapped item's visible
 * text. Ten items open CustomerServiceItemActivity, while tv_jijiaguize opens
 * CurstomPricingRulesActivity. Tapping tv_law folds the ll_law_item section and its v_law_line
 * divider in or out with animators. isOpenLaw records which state the section is in.
 */
package com.belbevo.sc.x.activity

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_customer_service.*

class CustomerServiceActivity : BaseActivity() {

    // The field starts true, so the first tap on tv_law flips it to false and runs the collapse
    // branch.
    var isOpenLaw = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_service)
        StatusBarUtils.from(this)
            .setLightStatusBar(true)
            .setTransparentStatusbar(true)
            .setActionbarView(titleBar)
            .process()
        initView()
    }

    private fun initView() {
        titleBar.setOnTitleBarClickListener({
            finish()
        }, {})

        tv_FAQ.setOnClickListener {
            // it is the clicked view itself. Its displayed text becomes the next screen's title,
            // so changing the label also changes that title.
            val toJump = it as TextView
            jumpToItemActivity(toJump.text.toString())
        }

        tv_routeComplaint.setOnClickListener {
            val toJump = it as TextView
            jumpToItemActivity(toJump.text.toString())

        }

        tv_ruanJianShiYongXieYi.setOnClickListener {
            val toJump = it as TextView
            jumpToItemActivity(toJump.text.toString())
        }

        tv_xinXiBaoHu.setOnClickListener {
            val toJump = it as TextView
            jumpToItemActivity(toJump.text.toString())
        }

        tv_daiJiaXieYi.setOnClickListener {
            val toJump = it as TextView
            jumpToItemActivity(toJump.text.toString())
        }

        tv_baoXianZhengCe.setOnClickListener {
            val toJump = it as TextView
            jumpToItemActivity(toJump.text.toString())
        }

        tv_yongCheXieYi.setOnClickListener {
            val toJump = it as TextView
            jumpToItemActivity(toJump.text.toString())
        }

        tv_cheLiangSunHuai.setOnClickListener {
            val toJump = it as TextView
            jumpToItemActivity(toJump.text.toString())
        }

        tv_pingTaiGuiZe.setOnClickListener {
            val toJump = it as TextView
            jumpToItemActivity(toJump.text.toString())
        }


        tv_ruanJianQuanXian.setOnClickListener {
            val toJump = it as TextView
            jumpToItemActivity(toJump.text.toString())
        }

        // This is the only item routed through jumpToItemActivitys, to the pricing rules screen,
        // rather than to the web page screen.
        tv_jijiaguize.setOnClickListener {
            val toJump = it as TextView
            jumpToItemActivitys(toJump.text.toString())
        }

        tv_law.setOnClickListener {
            // The flag is flipped before branching, so true here means the section is being
            // opened.
            isOpenLaw = !isOpenLaw
            if (isOpenLaw) {
                // When expanding, the views are made visible right after start() so the slide-in
                // animation is seen.
                val animator =AnimatorInflater.loadAnimator(this, R.animator.translate_top_to_this) as ObjectAnimator
                animator.setTarget(ll_law_item)
                animator.start()
                v_law_line.visibility =View.VISIBLE
                ll_law_item.visibility =View.VISIBLE
            }else{
                val animator =AnimatorInflater.loadAnimator(this, R.animator.translate_this_to_top) as ObjectAnimator
                // When collapsing, hiding is deferred until onAnimationEnd so the section stays
                // visible while it slides out. Setting GONE right away would cut the animation
                // off.
                animator.addListener(object :AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        v_law_line.visibility =View.GONE
                        ll_law_item.visibility =View.GONE
                    }
                })
                animator.setTarget(ll_law_item)
                animator.start()
            }
        }
    }

    private fun jumpToItemActivity(title: String) {
        startActivity(CustomerServiceItemActivity.getStartIntent(this, title))
    }

    // Builds its intent with getStartIntents from CurstomPricingRulesActivity, which puts the
    // title under that class's own key.
    private fun jumpToItemActivitys(title: String) {
        startActivity(CurstomPricingRulesActivity.getStartIntents(this, title))
    }


    companion object {
        /**
         * Puts no extras, since this screen reads nothing from its intent.
         */
        fun getStartIntent(activity: BaseActivity): Intent {
            return Intent(activity, CustomerServiceActivity::class.java)
        }
    }
}
