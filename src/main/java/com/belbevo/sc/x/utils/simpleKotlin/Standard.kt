/*
 * Small independent extension helpers for angles, resources, image loading, downsampled bitmap
 * decoding, view positions, locking, paging state, logging and main-thread posting; several
 * resolve their context through getApplication, so they need the application from MainApplication
 * to exist.
 */
package com.belbevo.sc.x.utils.simpleKotlin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.ScreenUtils
import com.belbevo.sc.x.utils.SimpleUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.locks.Lock

import org.xutils.ImageManager
import org.xutils.common.Callback
import org.xutils.image.ImageOptions
import org.xutils.x

/**
 * 计算(x, y)方向的角度（弧度），结果在0到2π之间。
 */
fun getAngle(startX: Double, startY: Double): Double {
    var angle: Double
    // atan2 returns -π..π; negatives are shifted up, e.g. atan2(-1.0, 0.0) = -π/2 becomes 3π/2.
    angle = Math.atan2(startX, startY)
    if (angle < 0) angle += (2 * Math.PI)
    return angle
}

/**
 * 获取Application
 */
fun getApplication() = MainApplication.getApp()

/**
 * Without this name the Java getter would be getApplication(), clashing with the top-level
 * function of the same JVM signature.
 */
@get:JvmName("application")
val application get() = getApplication()

/**
 * start在same前，且all有start和same：截取到
 * same在start前，且all有same和start：反截取
 */
fun <E> MutableList<E>.subList(start: E, same: E): MutableList<E> {
    return if (this.contains(start) && this.contains(same)) {
        val startIndex = indexOf(start)
        val sameIndex = indexOf(same)
        // The result always ends before the later element, which is excluded; if either element is
        // missing an empty new list is returned.
        if (startIndex > sameIndex) {
            MLog.e("subList截取出错,fromIndex在toIndex之后了")
            subList(sameIndex, startIndex)//swap
        } else {
            subList(startIndex, sameIndex)
        }
    } else {
        //呃，移除异常
        ArrayList<E>()
    }
}

/**
 * 链式打印。打印完成后还是返回自己。
 */
fun <T> T.println(): T = this.also { println(this) }


/**
 * 获取颜色。这里fromId为   int
 */
fun Int.resToColor(): Int {
    return ContextCompat.getColor(getApplication(), this)
}

/**
 * 获取资源下的Drawable
 */
fun Int.resToDrawable(): Drawable? {
    return ContextCompat.getDrawable(getApplication(), this)
}

/**
 * 加载图片到ImageView。
 */
fun ImageManager.loadToView(url: String?, iv: ImageView, options: ImageOptions? = null) {
    // A null or empty url does nothing; otherwise bind is tried first and the drawable callback is
    // only a fallback when bind throws.
    if (!url.isNullOrEmpty()) {
        try {
            x.image().bind(iv, url, options)
        } catch (e: Exception) {
            x.image().loadDrawable(url, null, object : Callback.CommonCallback<Drawable> {
                override fun onSuccess(result: Drawable) {
                    val bitmap = result as BitmapDrawable
                    iv.setImageBitmap(bitmap.bitmap)
                }

                override fun onCancelled(cex: Callback.CancelledException) {

                }

                override fun onError(ex: Throwable, isOnCallback: Boolean) {

                }

                override fun onFinished() {

                }
            })
        }
    }
}

/**
 * 从本地或网络获取小尺寸的Bitmap。
 *
 * ```
 * mImv.setImageBitmap(smallBitmap(120, 100) { o ->
 *     BitmapFactory.decodeResource(resources, R.mipmap.small, o)
 * })
 * ```
 */
fun smallBitmap(w: Int, h: Int, bitmapFactoryBlock: (BitmapFactory.Options) -> Bitmap?): Bitmap {
    // 通过inJustDecodeBounds这个标记，就可以只获取source的大小。
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true//加载的是图片的边界，而非像素
    }
    // 在获取后，相关的尺寸（如height、width）就有了。
    bitmapFactoryBlock(options)

    // 原始图片的尺寸
    val sHeight = options.outHeight
    val sWidth = options.outWidth

    // 进行两次二分，来获得应该缩放的比例（2的幂数）eg:sHeight:1917,sWidth:2560,h:401,w:579->4
    var inSampleSize = 1
    // Example trace: halves 958 and 1280 against 401 and 579 pass at 1 and 2, then 239 fails at 4,
    // so 4 is used.
    if (sHeight > h || sWidth > w) {
        val hHeight = sHeight / 2
        val hWidth = sWidth / 2

        // 只要是任意一个小于，立即停止
        while (hHeight / inSampleSize > h && hWidth / inSampleSize > w)
            inSampleSize *= 2
    }
    options.inSampleSize = inSampleSize
    options.inJustDecodeBounds = false

    //真正分配像素
    val bitmap = bitmapFactoryBlock(options)!!
    return bitmap
}

/**
 * 获得在父布局中的位置（中点位置）
 */
val View.center: Point
    get() = Point(this.x.toInt() + this.width / 2, this.y.toInt() + this.height / 2)

/**
 * 和上面的不同在于获取的是绝对位置
 */
fun View.getLocationOnScreen(): Point = IntArray(2).run {
    // This calls View's member taking an IntArray, not this extension, so there is no recursion.
    getLocationOnScreen(this)
    Point(get(0), get(1))
}

/**
 * 获取activity的最大布局。就是setContentView里面的那个。
 */
val Activity.rootView
    get() = SimpleUtils.rootView(this)

/**
 * 套路已知的根布局

 * @return 获取下一级的子View
 */
val ViewGroup.childs: Array<View>
    get() = Array(this.childCount, { this.getChildAt(it) })


/**
 * Dp转Px。
 */
fun Float.toPx(): Float = ScreenUtils.dp2px(this)

fun View.getPointOnScreen(): Point = IntArray(2).run {
    getLocationOnScreen(this)
    Point(this[0], this[1])
}


/**
 * 获取0点的时间
 */
@Throws(ParseException::class)
fun zeroTime(): Long = SimpleDateFormat("HH:mm", Locale.CHINA).parse("00:00").time


//region 把网络请求的重复操作给埋了



/**
 * 配合投影函数
 */
inline fun <T> Lock.lock(body: () -> T): T {
    // Inside this extension, lock() resolves to the Lock member because members win over
    // extensions; unlock in finally releases the lock even when body throws.
    lock()
    try {
        return body()
    } finally {
        unlock()
    }
}

/**
 * 刷新RecyclerViewAdapter2的状态
 */
fun <D> RecyclerViewAdapter2<D>.refreshState(swipeRefreshLayout: SwipeRefreshLayout? = null, dataSize: Int, pageSize: Int = 10) {
    // The refresh spinner is stopped before any load-more state is chosen, whatever the data size.
    swipeRefreshLayout?.isRefreshing = false

    if (dataSize == 0) {
        setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.NOMORE)
    } else {
        // With pageSize 10, 7 items give NOMORE and 10 give GONE; only a full page gets GONE.
        if (dataSize < pageSize) {
            setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.NOMORE)
        } else {
            setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.GONE)
        }
    }
}
//endregion



inline fun String.logE() = MLog.e(this)
inline fun String.logW() = MLog.w(this)
inline fun String.logI() = MLog.i(this)
inline fun String.logD() = MLog.d(this)

/**
 * The String.logE extension already compiles to a static logE(String), so these functions need
 * different JVM names.
 */
@JvmName("logEMessage")
fun logE(msg: String) = MLog.e(msg)
@JvmName("logWMessage")
fun logW(msg: String) = MLog.w(msg)
@JvmName("logDMessage")
fun logD(msg: String) = MLog.d(msg)


/**
 * The block is queued on the main looper even when called from the main thread, so it never runs
 * synchronously; noinline is required because it is passed to post as a value.
 */
inline fun runOnUiThread(noinline run: () -> Unit) {
    getApplication().mainLooper.run {
        Handler(this).post(run)
    }
}
