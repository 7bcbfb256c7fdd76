package com.bravebex.vrjobs

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/** Serves one PNG of the given size at /image.png on a free local port. */
class ImageServer(width: Int, height: Int) : AutoCloseable {
    private val png = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366cc.toInt()) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/image.png") { exchange ->
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}/image.png"
    override fun close() = server.stop(0)
}

/** The GL renderer a GLSurfaceView was given; the GL thread can't draw here, so tests draw its frames. */
fun glRenderer(view: GLSurfaceView): GLSurfaceView.Renderer =
    GLSurfaceView::class.java.getDeclaredField("mRenderer").apply { isAccessible = true }.get(view) as GLSurfaceView.Renderer

/** Stand-ins for the GL handles a renderer is passed; its drawing goes through GLES20, a no-op here. */
val gl = java.lang.reflect.Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10
val eglConfig = object : EGLConfig() {}

@Suppress("UNCHECKED_CAST")
fun <T> Any.field(name: String): T {
    var type: Class<*>? = javaClass
    while (type != null) {
        try {
            return type.getDeclaredField(name).apply { isAccessible = true }.get(this) as T
        } catch (e: NoSuchFieldException) {
            type = type.superclass
        }
    }
    throw NoSuchFieldException(name)
}

fun idleMain(rounds: Int = 1) = repeat(rounds) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(10)
}

/** A head pose of the given pitch and yaw (radians); the GvrView stand-in has no head tracking. */
class Head(private val pitch: Float, private val yaw: Float) : com.google.vr.sdk.base.HeadTransform() {
    override fun getHeadView(headView: FloatArray, offset: Int) {
        val x = FloatArray(16)
        val y = FloatArray(16)
        android.opengl.Matrix.setRotateM(x, 0, -Math.toDegrees(pitch.toDouble()).toFloat(), 1f, 0f, 0f)
        android.opengl.Matrix.setRotateM(y, 0, -Math.toDegrees(yaw.toDouble()).toFloat(), 0f, 1f, 0f)
        android.opengl.Matrix.multiplyMM(headView, offset, x, 0, y, 0)
    }

    override fun getEulerAngles(eulerAngles: FloatArray, offset: Int) {
        eulerAngles[offset] = pitch
        eulerAngles[offset + 1] = yaw
        eulerAngles[offset + 2] = 0f
    }
}

/** Draws one frame of the activity's stereo renderer for one mono eye, with the head at that pose. */
fun drawFrame(gvrView: com.google.vr.sdk.base.GvrView, head: com.google.vr.sdk.base.HeadTransform) {
    val renderer = glRenderer(gvrView).field<com.google.vr.sdk.base.GvrView.StereoRenderer>("val\$renderer")
    renderer.onNewFrame(head)
    renderer.onDrawEye(com.google.vr.sdk.base.Eye(com.google.vr.sdk.base.Eye.Type.MONOCULAR))
    renderer.onFinishFrame(com.google.vr.sdk.base.Viewport())
}

/** Fresco on the JVM: Java memory chunks and transcoder instead of its native library. */
fun javaFresco() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    com.facebook.drawee.backends.pipeline.Fresco.shutDown()
    com.facebook.drawee.backends.pipeline.Fresco.initialize(app, com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(app)
        .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY)
        .setImageTranscoderType(com.facebook.imagepipeline.core.ImageTranscoderType.JAVA_TRANSCODER)
        .experiment().setNativeCodeDisabled(true).build())
}
