/*
 * Checks the slide presenter and the post screen router on in-memory slides, plus one
 * backend-backed check of transition preview loading. FakeView records everything the presenter
 * pushes to it in got, and the stub navigator records only cardboard URLs. Assertions read those
 * lists after settle has let queued work run. slide() builds Slide objects with numbered points
 * and with transitions whose id equals their preview URL. presenter() wraps one of them in a
 * SlidePresenter with a real splitter and repository.
 */
package com.bravebex.postjobs

import com.bravebex.api.model.Slide
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.api.model.slide.SlideTransition
import com.bravebex.portby.dependencies.postFeatureDependencies
import com.bravebex.post.PostScreenInitialData
import com.bravebex.post.di.DaggerPostFeatureComponent
import com.bravebex.post.di.PostFeatureExternalNavigator
import com.bravebex.post.slide.SlideFragment
import com.bravebex.post.slide.SlideInitialData
import com.bravebex.post.slide.SlidePhotoFragment
import com.bravebex.post.slide.SlidePresenter
import com.bravebex.post.slide.SlideSphereFragment
import com.bravebex.post.slide.SlideVideoFragment
import com.bravebex.post.slide.SlideView
import com.bravebex.post.slide.SlideViewAction
import com.bravebex.post.slide.SlideViewModel
import com.bravebex.repository.impl.SlideRepository
import com.bravebex.utils.splitter.SplitterAlgorithmConfiguration
import com.bravebex.utils.splitter.SplitterAlgorithmV1
import com.jakewharton.rxrelay2.PublishRelay
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SlideRulesTest : PostJobTest() {

    /**
     * Bound models, clicked points and clicked transitions land in got in arrival order;
     * animateToSlidePoint runs its end action at once, so a point click finishes without
     * animation.
     */
    private class FakeView : SlideView {
        val got = mutableListOf<Any>()
        override val viewActions = PublishRelay.create<SlideViewAction>()
        override fun bindTo(data: SlideViewModel) { got += data }
        override fun onSlidePointClicked(slidePoint: SlidePoint) { got += slidePoint }
        override fun onSlideTransitionClicked(slideTransition: SlideTransition) { got += slideTransition }
        override fun transitionPreviewSizePx() = 16
        override fun animateToSlidePoint(slidePoint: SlidePoint, endAction: () -> Unit) = endAction()
    }

    /**
     * Shared by every presenter in a test, so the URLs of several clicks collect here in order;
     * the other navigator calls do nothing.
     */
    private val cardboardUrls = mutableListOf<String>()
    private val navigator = object : PostFeatureExternalNavigator {
        override fun showProfile(userId: String, username: String) {}
        override fun showHashtagFeed(tag: String) {}
        override fun showSlideComments(postId: String, slideId: String, point: SlidePoint, requestNewComment: Boolean) {}
        override fun showCardboard(imageUrl: String) { cardboardUrls += imageUrl }
    }

    private fun slide(type: Slide.Type, points: Int = 0, transitions: List<String> = emptyList(), source: String? = null) = Slide().apply {
        id = "slide-$type"
        this.type = type
        sourceUrl = source
        previewUrl = "http://preview/$type"
        comments = RealmList<SlidePoint>().apply { repeat(points) { i -> add(SlidePoint().apply { id = "p$i" }) } }
        this.transitions = RealmList<SlideTransition>().apply { transitions.forEach { url -> add(SlideTransition().apply { id = url; previewUrl = url }) } }
    }

    /**
     * Each call builds a new presenter with a fresh SplitterAlgorithmV1 on its default
     * configuration and a new SlideRepository.
     */
    private fun presenter(slide: Slide) = SlidePresenter(RuntimeEnvironment.getApplication(), navigator, SlideInitialData(slide),
        SplitterAlgorithmV1(SplitterAlgorithmConfiguration()), SlideRepository())

    @Test
    fun slidePresenterBranchesOnTypeTapIndexAndCardboardUrl() {
        // A video slide is refused on purpose.
        assertThrows(IllegalArgumentException::class.java) { presenter(slide(Slide.Type.VIDEO)).attachView(FakeView()) }

        // Tap indices count the points first, then the transitions; past them nothing happens.
        val slide = slide(Slide.Type.PHOTO, points = 2, transitions = listOf("t0", "t1"))
        val view = FakeView()
        // Attaching binds the first model into got; clearing got leaves only what the taps
        // produce.
        presenter(slide).apply { attachView(view); view.got.clear() }
        // With two points and two transitions, index 1 is point p1, index 3 is transition 3 − 2 =
        // 1 (t1), and index 4 lies past all four items.
        listOf(1, 3, 4).forEach { view.viewActions.accept(SlideViewAction.SlidePointIndexClicked(it)) }
        settle(2)
        // Every recorded item must be a SlidePoint or a SlideTransition; anything else fails the
        // cast.
        assertEquals(listOf("p1", "t1"), view.got.map { (it as? SlidePoint)?.id ?: (it as SlideTransition).id })

        // Cardboard gets the slide's source image, or its preview when the slide is tiled.
        val tiled = FakeView()
        presenter(slide(Slide.Type.SPHERE_360)).attachView(tiled)
        tiled.viewActions.accept(SlideViewAction.ShowCardboardClick)
        val whole = FakeView()
        presenter(slide(Slide.Type.SPHERE_360, source = "http://source")).attachView(whole)
        whole.viewActions.accept(SlideViewAction.ShowCardboardClick)
        settle(2)
        // The order follows the two clicks, because both presenters write to the shared
        // cardboardUrls.
        assertEquals(listOf("http://preview/SPHERE_360", "http://source"), cardboardUrls)
    }

    @Test
    fun routerChoosesTheSlideFragmentByTypeAndKeepsASnapshotComponent() {
        // A real Dagger component built from the app's post feature dependencies and post id
        // "post"; only its router and its slide component factory are used.
        val component = DaggerPostFeatureComponent.factory().create(postFeatureDependencies(), PostScreenInitialData("post", false))
        val router = component.postScreenRouter()
        assertTrue(router.createSlideFragment(slide(Slide.Type.SPHERE_360), null) is SlideSphereFragment)
        assertTrue(router.createSlideFragment(slide(Slide.Type.PHOTO), null) is SlidePhotoFragment)
        assertTrue(router.createSlideFragment(slide(Slide.Type.VIDEO), null) is SlideVideoFragment)

        val slideComponent = component.slideComponentFactory().create(SlideInitialData(slide(Slide.Type.PHOTO)))
        // Given a snapshot, the new fragment reuses that component, and takeSnapshot returns the
        // very same instance.
        assertSame(slideComponent, router.createSlideFragment(slide(Slide.Type.PHOTO), SlideFragment.Snapshot(slideComponent)).takeSnapshot().component)
    }

    @Test
    fun transitionPreviewsLoadAsBitmapsOrLeaveNoContent() {
        val author = signIn("rules-author")
        // Publishes a one-slide post so the server holds a real preview image that the transitions
        // below can point at.
        val preview = serverPost(publish(author, "Pier", colors = listOf(0xFF00FF00.toInt()))).getAsJsonArray("slides")[0].asJsonObject.get("previewUrl").asString
        // A slide with no transitions gives an empty map, not an error.
        val none = presenter(slide(Slide.Type.PHOTO)).prepareSlideTransitions(slide(Slide.Type.PHOTO), 16 to 16).blockingGet()
        assertEquals(emptyMap<SlideTransition, Any>(), none)

        val withPreviews = slide(Slide.Type.PHOTO, transitions = listOf(preview, preview + "?again"))
        // Two transitions load the same image; the query suffix gives the second one its own id.
        val loaded = presenter(withPreviews).prepareSlideTransitions(withPreviews, 16 to 16).timeout(10, TimeUnit.SECONDS).blockingGet()
        // Keys come back in the slide's transition order, and each loaded value fits the 16 by 16
        // bound passed in.
        assertEquals(withPreviews.transitions.toList(), loaded.keys.toList())
        assertTrue(loaded.values.all { it.width <= 16 && it.height <= 16 })

        val broken = slide(Slide.Type.PHOTO, transitions = listOf(preview, backend.baseUrl + "upload/missing"))
        // A missing upload must make the load fail or yield null; a timeout also ends up as a
        // failure of runCatching here.
        assertTrue(runCatching { presenter(broken).prepareSlideTransitions(broken, 16 to 16).timeout(10, TimeUnit.SECONDS).blockingGet() }
            .let { it.isFailure || it.getOrNull() == null })
    }
}
