/*
 * Shows one location on an embedded Google map inside a list row and marks it with a framed
 * thumbnail. The map arrives asynchronously, so bindTo stores the model and onMapReady replays it,
 * and innerBindTo runs with whichever of the two comes last. innerBindTo cancels any pending
 * thumbnail load, clears the map and centres the camera. It then loads and frames the thumbnail on
 * an IO thread and adds the marker on the main thread. The marker sizes stay 0 and the map is
 * never requested unless the view is built through create.
 */
package com.bravebex.post.bottom_sheet.item

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravebex.feature.post.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.utils.ImageUtils
import com.bravebex.utils.MapUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class MapMarkerItemView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet), ItemView<MapMarkerModel>, OnMapReadyCallback {
    /**
     * Holds the in-flight thumbnail load so that a rebind can cancel it before a stale marker is
     * added to the map.
     */
    private var thumbDisposable: Disposable? = null

    /**
     * Kept so that onMapReady can apply a model bound before the map was ready, and so that equal
     * rebinds are skipped.
     */
    private var lastModel: MapMarkerModel? = null
    /**
     * Null until onMapReady runs; until then binding only stores the model.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Pixel sizes that create reads from dimension resources.
     */
    private var markerSize: Int = 0
    private var markerStrokeWidth: Int = 0

    /**
     * Data-class equality means a model with the same values keeps the current marker and camera
     * without reloading the thumbnail.
     */
    override fun bindTo(model: MapMarkerModel) {
        if (lastModel != model) {
            lastModel = model
            googleMap?.let { innerBindTo(model, it) }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        lastModel?.let { innerBindTo(it, googleMap) }
    }

    fun innerBindTo(model: MapMarkerModel, googleMap: GoogleMap) {
        thumbDisposable?.dispose()

        // Clearing first removes the marker left by the previous model when the row is recycled.
        removeAllMarkers(googleMap)

        val location = LatLng(model.lat, model.lon)
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, DEFAULT_ZOOM))

        // With no thumbnail URL only the camera moves, and no marker is added.
        model.thumbUrl?.let {
            // Errors are only logged, which leaves the map without a marker.
            thumbDisposable = ImageUtils.loadImage(
                context = context,
                url = it,
                resizePx = Pair(markerSize, markerSize)
            )
                .map {
                    // The tail is twice the stroke, e.g. a 3px stroke gives a 6px tail.
                    MapUtils.makeMapMarker(
                        bitmap = it,
                        paddingValue = markerStrokeWidth.toFloat(),
                        colorFrame = Color.BLACK,
                        tailSize = markerStrokeWidth * 2
                    )
                }
                .map { BitmapDescriptorFactory.fromBitmap(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ setMapMarker(googleMap, location, it) }, { Timber.e(it) })
        }
    }

    /**
     * Adds an untitled marker with the framed thumbnail as its icon.
     */
    fun setMapMarker(
        map: GoogleMap,
        lng: LatLng,
        markerBitmap: BitmapDescriptor
    ) {
        val options = MarkerOptions()
        options.position(lng)
        options.title(null)
        options.icon(markerBitmap)
        map.addMarker(options)
    }

    fun removeAllMarkers(map: GoogleMap) {
        map.clear()
    }

    companion object {
        private val MARKER_SIZE_DIMEN = R.dimen.map_marker_size
        private val MARKER_STROKE_WIDTH_DIMEN = R.dimen.map_marker_stroke_width
        /**
         * Zoom used for every camera move in innerBindTo.
         */
        private var DEFAULT_ZOOM = 13f
        private val LOCATION_NEW_YORK = LatLng(40.726563, -73.998413)

        fun create(parent: ViewGroup): MapMarkerItemView {
            return ((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_map_marker, parent, false) as MapMarkerItemView)
                .apply {
                    markerSize = context.resources.getDimensionPixelSize(MARKER_SIZE_DIMEN)
                    markerStrokeWidth =
                        context.resources.getDimensionPixelSize(MARKER_STROKE_WIDTH_DIMEN)
                    // The map view gets onCreate and onResume before getMapAsync registers this
                    // view to receive onMapReady.
                    findViewById<ScrollableMapView>(R.id.map).onCreate(null)
                    findViewById<ScrollableMapView>(R.id.map).onResume()
                    findViewById<ScrollableMapView>(R.id.map).getMapAsync(this)
                }
        }
    }
}
