/*
 * Shows a three-page tutorial in a ViewPager, with Next and Skip buttons that push close actions
 * into a relay the presenter observes. createPresenter reads the Dagger component, so create or a
 * restored snapshot must set it first. The snapshot carries that same component across recreation.
 * Page selection drives the Next button's label, which turns to Done on the last page.
 */
package com.bravebex.tutorial.portals

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bravebex.feature.tutorial.portals.R
import com.bravebex.tutorial.portals.page.TutorialPage1Fragment
import com.bravebex.tutorial.portals.page.TutorialPage2Fragment
import com.bravebex.tutorial.portals.page.TutorialPage3Fragment
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.kotlin.addMarginToOffsetStatusBar
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.fr_tutorial.*

class TutorialFragment : BaseMvpFragment<TutorialView, TutorialPresenter, TutorialFragment.Snapshot>(), TutorialView {
    override val layoutId = R.layout.fr_tutorial

    // Set by create or by restoreStateFromSnapshot; reading it before either throws
    // UninitializedPropertyAccessException.
    lateinit var component: TutorialFeatureComponent

    override val viewActions: PublishRelay<TutorialView.ViewAction> = PublishRelay.create()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title.addMarginToOffsetStatusBar()

        pages.adapter = TutorialTabAdapter(childFragmentManager)
        // Keeps every page alive, so the limit is 3 with this adapter; without an adapter it falls
        // back to 1.
        pages.offscreenPageLimit = pages.adapter?.count ?: 1

        pages.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Index 2 is the last of the three pages, so only there does the label read Done.
                nextButton.setText(if (position == 2) R.string.tutorial_done else R.string.tutorial_next)
            }
        })

        nextButton.setOnClickListener {
            if (AndroidUtils.preventDoubleClick()) {
                return@setOnClickListener
            }

            // On the last page Next closes the screen just like Skip; otherwise it advances one
            // page, for example from 0 to 1.
            if (pages.currentItem == 2) {
                viewActions.accept(TutorialView.ViewAction.OnCloseScreen)
            } else {
                pages.currentItem = pages.currentItem + 1
            }
        }

        skipButton.setOnClickListener {
            if (AndroidUtils.preventDoubleClick()) {
                return@setOnClickListener
            }

            viewActions.accept(TutorialView.ViewAction.OnCloseScreen)
        }
    }

    override fun createPresenter(): TutorialPresenter {
        return component.presenter()
    }

    // Passes the same component instance on, so a restored fragment gets the same scoped presenter
    // from it.
    override fun takeSnapshot(): Snapshot {
        return Snapshot(component)
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    data class Snapshot(val component: TutorialFeatureComponent)

    class TutorialTabAdapter(
        fm: FragmentManager
    ) : FragmentStatePagerAdapter(fm) {

        /**
         * These positions must stay in step with getCount and with the hard-coded last index 2
         * used by the listener and the Next button.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> TutorialPage1Fragment.create()
                1 -> TutorialPage2Fragment.create()
                2 -> TutorialPage3Fragment.create()
                else -> throw IllegalArgumentException("unsupported ")
            }
        }

        override fun getCount(): Int {
            return 3
        }
    }

    companion object {
        /**
         * Builds the component right away, so component is already set when the presenter is first
         * requested.
         */
        fun create(dependencies: TutorialFeatureDependencies): TutorialFragment {
            val fragment = TutorialFragment()
            fragment.component = DaggerTutorialFeatureComponent.builder()
                .tutorialFeatureDependencies(dependencies)
                .build()

            return fragment
        }
    }
}
