/*
 * Loads images into ImageViews with Picasso and can pre-fetch them into Picasso's cache. A builder
 * collects options through chainable setters. buildAndRun passes those options to a private
 * loader. The loader sets a placeholder, applies an optional transformation and, on success,
 * resets the view's scale and padding. On a blank URL or a failed load, it either runs the
 * caller's error action or shows a centered no-image resource with padding.
 */
package com.melvaria.tbxcore.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.core.view.setPadding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import com.melvaria.tbxcore.R
import com.melvaria.tbxcore.extension.getFormattedImageUrl
import com.melvaria.tbxcore.model.Image
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object UnityImageUtils {

    @JvmStatic
    suspend fun preCacheUnityImage(image: Image, sizeCode: Image.RatioType, noCropImageOption: Boolean): Boolean =
        suspendCoroutine { continuation ->
            Picasso.get().load(getFormattedImageUrl(image, sizeCode, noCropImageOption)).fetch(object : Callback {
                override fun onSuccess() {
                    continuation.resume(true)
                }

                override fun onError(e: Exception?) {
                    continuation.resume(false)
                }
            })
        }

    @JvmStatic
    private fun startPicassoLoadOnUnityImage(
        url: String?,
        viewTarget: ImageView,
        successScale: ScaleType,
        noImageResId: Int,
        noImageSizeScale: Float = 1F,
        showLoading: Boolean = true,
        loadingResId: Int,
        loadingDrawable: Drawable? = null,
        transformation: Transformation? = null,
        onError: ((ImageView) -> Unit)? = null,
        onSuccess: ((ImageView) -> Unit)? = null
    ) {

        // Both the blank-URL path and Picasso's error callback use this. A supplied onError
        // replaces the default no-image styling entirely, so the caller decides what the view
        // shows.
        fun onErrorAction() {
            if (onError != null) {
                onError(viewTarget)
            } else {
                viewTarget.setImageResource(noImageResId)
                viewTarget.scaleX = noImageSizeScale
                viewTarget.scaleY = noImageSizeScale
                viewTarget.scaleType = ScaleType.CENTER
                viewTarget.setPadding(
                    viewTarget.context.resources.getDimension(R.dimen.loadingPadding).toInt()
                )
            }
        }

        // Null or blank URLs never reach Picasso, and the error handling runs at once on the
        // calling thread.
        if (url.isNullOrBlank()) {
            onErrorAction()
        } else {
            var requestBuilder = Picasso.get().load(url)

            // loadingDrawable wins over loadingResId; when showLoading is false, no placeholder is
            // set.
            if (showLoading) requestBuilder = loadingDrawable?.let { requestBuilder.placeholder(it) }
                    ?: requestBuilder.placeholder(loadingResId)

            transformation?.let { requestBuilder = requestBuilder.transform(it) }

            // Picasso's own error image is always ic_no_img_56, whatever noImageResId is.
            // onErrorAction then runs and may replace it.
            requestBuilder.error(R.drawable.ic_no_img_56).into(viewTarget, object : Callback {
                // This undoes the scale, padding and visibility that an earlier error may have
                // left on a reused view, before the caller's onSuccess runs.
                override fun onSuccess() {
                    viewTarget.visibility = View.VISIBLE
                    viewTarget.scaleType = successScale
                    viewTarget.scaleX = 1F
                    viewTarget.scaleY = 1F
                    viewTarget.setPadding(0)
                    onSuccess?.invoke(viewTarget)
                }

                override fun onError(e: Exception?) {
                    onErrorAction()
                }
            })
        }
    }

    /**
     * Options live in private mutable vars, so a reused builder keeps earlier settings. Data-class
     * equality and copy cover only viewTarget and url.
     */
    data class PicassoLoadOnUnityImageBuilder(private val viewTarget: ImageView, private val url: String?) {

        /**
         * A null image gives a null url, which buildAndRun sends straight to the error path.
         */
        constructor(
            viewTarget: ImageView, image: Image?, noCropImageOption: Boolean, sizeCode: Image.RatioType? = null
        ) : this(viewTarget, image?.let { getFormattedImageUrl(it, sizeCode, noCropImageOption) })

        private var bShowLoading: Boolean = true
        private var bLoadingResId: Int = R.drawable.progress_anim
        private var bLoadingDrawable: Drawable? = null
        private var bTransformation: Transformation? = null
        private var bSuccessScale = ScaleType.FIT_CENTER
        private var bNoImageResId = R.drawable.ic_no_img_56
        private var bOnSuccess: ((ImageView) -> Unit)? = null
        private var bOnError: ((ImageView) -> Unit)? = null
        /**
         * This field and bShowErrorPlaceholder are changed only by hideErrorPlaceholder.
         */
        private var bInvisibleOnError = false
        private var bShowErrorPlaceholder: Boolean = true
        private var bNoImageSizeScale = 1F

        fun showLoading(show: Boolean) = this.apply { this.bShowLoading = show }
        fun successScale(scaleType: ScaleType) = this.apply { this.bSuccessScale = scaleType }
        fun transformation(trans: Transformation) = this.apply { this.bTransformation = trans }
        fun loadingResIs(id: Int) = this.apply { this.bLoadingResId = id }
        fun loadingDrawable(drawable: Drawable) = this.apply { this.bLoadingDrawable = drawable }
        fun noImageResIs(id: Int) = this.apply { this.bNoImageResId = id }
        fun noImageSizeScale(scale: Float) = this.apply { this.bNoImageSizeScale = scale }
        fun onError(action: (ImageView) -> Unit) = this.apply {
            // The flags are read when the action runs, not when it is set, so the view is hidden
            // whichever order onError and hideErrorPlaceholder are called in. For example,
            // onError(a) then hideErrorPlaceholder(true): the outer wrapper sets INVISIBLE, then
            // this wrapper sets INVISIBLE again and runs a.
            this.bOnError = { imageView ->
                if (!bShowErrorPlaceholder) {
                    imageView.visibility = if (bInvisibleOnError) View.INVISIBLE else View.GONE
                }
                action(imageView)
            }
        }

        fun onSuccess(action: ((ImageView) -> Unit)) = this.apply { this.bOnSuccess = action }
        /**
         * Because bOnError becomes non-null here, onErrorAction skips the no-image resource, scale
         * and padding.
         */
        fun hideErrorPlaceholder(invisible: Boolean) = this.apply {
            this.bShowErrorPlaceholder = false
            this.bInvisibleOnError = invisible
            val previousOnError = bOnError
            // Hide the view instead of showing the no-image placeholder, then run any earlier error action
            this.bOnError = { imageView ->
                imageView.visibility = if (bInvisibleOnError) View.INVISIBLE else View.GONE
                previousOnError?.invoke(imageView)
            }
        }

        /**
         * Each call starts a new Picasso request using the options as they stand now.
         */
        fun buildAndRun() {
            startPicassoLoadOnUnityImage(
                url,
                viewTarget,
                bSuccessScale,
                bNoImageResId,
                bNoImageSizeScale,
                bShowLoading,
                bLoadingResId,
                bLoadingDrawable,
                bTransformation,
                bOnError,
                bOnSuccess
            )
        }
    }
}
