/*
 * Turns images and text into Android bitmaps and back: it draws QR codes with ZXing, optionally
 * trimmed and with a centred logo, saves images to app storage and the gallery, shrinks them to a
 * byte budget, and decodes them from URIs. A public save goes from saveBitmapToAlbum as JPEG bytes
 * to a file, then into MediaStore. That MediaStore step is saveImageQ on Android Q and later and
 * saveImageLowerThanQ below it. decodeUri passes one BitmapFactory.Options object through two
 * steps: readBitmapScale fills in only the bounds, a sample size is chosen from them, then
 * readBitmapData decodes with the same object. The object keeps no state between calls.
 */
package com.evtabex.ruiyu.zss.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection
import java.util.Hashtable

object ZssBitmapUtil {
    /**
     * Android 10 保存图片到本地
     *
     * @param context
     * @param bitmapInput
     * @param picName
     * @return
     */
    private fun saveImageQ(context: Context, bitmapInput: ByteArray, picName: String): String? {
        // The byte array is decoded only to read its width and height; if decoding yields null,
        // reading width throws, the catch turns that into 0 by 0, and the save goes on.
        val pair: Pair<Int, Int> = try {
            val bitmap = BitmapFactory.decodeByteArray(bitmapInput, 0, bitmapInput.size)
            Pair(bitmap.width, bitmap.height)
        } catch (e: Exception) {
            Pair(0, 0)
        }
        val weight = pair.first
        val height = pair.second

        val input: InputStream = ByteArrayInputStream(bitmapInput)
        val resolver = context.contentResolver

        // info about our image
        val timestamp = System.currentTimeMillis() / 1000
        // guessContentTypeFromStream marks and resets a stream that supports marking, as
        // ByteArrayInputStream does, so the later copy still starts at byte 0 of the same stream.
        val contentType = URLConnection.guessContentTypeFromStream(input)

        // add the image to the system image gallery
        val mediaStoreUri: Uri
        mediaStoreUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val values = ContentValues()
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, picName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, contentType)
        values.put(MediaStore.MediaColumns.TITLE, picName)
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, picName)
        // MediaStore date columns hold seconds, which is why the timestamp above is divided by
        // 1000.
        values.put(MediaStore.MediaColumns.DATE_ADDED, timestamp)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, picName)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp)
        values.put(MediaStore.MediaColumns.WIDTH, weight)
        values.put(MediaStore.MediaColumns.HEIGHT, height)

        // insert returns the new row's content URI, or null when the provider refuses the row, in
        // which case nothing is written and null is returned.
        var uri = resolver.insert(mediaStoreUri, values)
        return if (uri != null) {
            // If no output stream can be opened, no bytes are copied, but the URI is still
            // announced and returned.
            val outputStream = resolver.openOutputStream(uri)
            if (outputStream != null) {
                outputStream.use { output ->
                    input.use { input ->
                        input.copyTo(output)
                    }
                }
            }
            resolver.notifyChange(uri, null)
            uri.toString()
        } else {
            null
        }
    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @param bitName
     * @param context
     * @param isPublic 是否为公共文件夹
     */
    fun saveBitmapToAlbum(bitmap: Bitmap, bitName: String, context: Context, isPublic: Boolean = true): String? {
        // The bitmap is always re-encoded as JPEG at quality 100 before any saving, so a PNG or
        // transparent source loses its alpha here.
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        val bitmapInput: ByteArray = outputStream.toByteArray()
        val fileName: String = bitName + ".jpg"
        // A public save writes into the app's external files directory and gives up with null if
        // that is unavailable; a private save uses the external cache directory.
        var file = if (isPublic) context.getExternalFilesDir(null) ?: return null else context.externalCacheDir
        var fileUri = File(file, fileName)
        // The JPEG bytes land in this file in both cases; in the private case its absolute path is
        // the return value.
        fileUri.writeBytes(bitmapInput)
        // In the public case the file written above is kept and the image is also inserted into
        // MediaStore. If that insert fails, null is returned.
        return if (isPublic) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                saveImageQ(context, bitmapInput, bitName)
            } else {
                saveImageLowerThanQ(context, bitmapInput, bitName)
            }?.toString()
        } else {
            fileUri.absolutePath
        }
    }

    /**
     * 二维码中间加Logo
     */
    private fun addLogo(src: Bitmap?, logo: Bitmap?): Bitmap? {
        if (src == null) {
            return null
        }
        if (logo == null) {
            return src
        }
        //获取图片的宽高
        val srcWidth = src.width
        val srcHeight = src.height
        val logoWidth = logo.width
        val logoHeight = logo.height
        if (srcWidth == 0 || srcHeight == 0) {
            return null
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src
        }
        //logo大小为二维码整体大小的1/5
        val scaleFactor = srcWidth * 1.0f / 5 / logoWidth
        var bitmap: Bitmap? = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap!!)
            canvas.drawBitmap(src, 0f, 0f, null)
            // Scaling around the canvas centre, then drawing the logo centred at its unscaled
            // size, keeps it centred after scaling: in the example above it spans 150 to 350 px
            // before scaling and 200 to 300 px after. Height uses the same factor, so the aspect
            // ratio is kept.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2f, srcHeight / 2f)
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null)
            canvas.save()
            canvas.restore()
        } catch (e: Exception) {
            // Any drawing failure gives null rather than a half-drawn bitmap.
            bitmap = null
            e.stackTrace
        }
        return bitmap
    }

    private fun deleteQrWhitePadding(matrix: BitMatrix): BitMatrix {
        // enclosingRectangle gives left, top, width and height of the set bits. The new matrix is
        // one cell wider and taller than that rectangle, and bits are copied from it offset by
        // left and top.
        val rec = matrix.enclosingRectangle
        val resWidth = rec[2] + 1
        val resHeight = rec[3] + 1
        val resMatrix = BitMatrix(resWidth, resHeight)
        resMatrix.clear()
        for (i in 0 until resWidth) {
            for (j in 0 until resHeight) {
                // Indexed assignment on a BitMatrix calls set(x, y), so this sets the bit at
                // column i, row j.
                if (matrix[i + rec[0], j + rec[1]]) resMatrix[i] = j
            }
        }
        return resMatrix
    }

    /**
     * 获取含有http标签的图片地址
     *
     * @param picUrl 图片url
     * @return
     */
    @JvmStatic
    fun fitPicUrl(picUrl: String?): String {
        // A null argument throws here. Surrounding whitespace and control characters are stripped.
        var tempUrl = picUrl!!.trim { it <= ' ' }
        // Any value starting with "http", including "https", is kept; anything else, such as a
        // protocol-relative "//host/a.png", gets "https:" prefixed.
        tempUrl = if (tempUrl.startsWith("http")) {
            tempUrl
        } else {
            "https:$tempUrl"
        }
        return tempUrl.trim { it <= ' ' }
    }

    /**
     * 读取位图数据
     *
     * @param context
     * @param uri
     * @param opts
     * @return
     */
    private fun readBitmapData(context: Context, uri: Uri?, opts: BitmapFactory.Options?): Bitmap? {
        if (uri == null) {
            return null
        }
        val scheme = uri.scheme
        // openInputStream handles both content and file URIs, so both go through the same decode
        // path.
        if (ContentResolver.SCHEME_CONTENT == scheme || ContentResolver.SCHEME_FILE == scheme) {
            var stream: InputStream? = null
            return try {
                stream = context.contentResolver.openInputStream(uri)
                // Returns whatever decodeStream returns, which may be null for data it cannot
                // decode. The stream is closed in finally whether decoding succeeded or threw.
                BitmapFactory.decodeStream(stream, null, opts)
            } catch (e: Exception) {
                Log.e("readBitmapData", "Unable to open content: $uri", e)
                null
            } finally {
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        Log.e("readBitmapData", "Unable to close content: $uri", e)
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE == scheme) {
            // Resource URIs and every other scheme are not decoded; they only log and fall through
            // to null.
            Log.e("readBitmapData", "Unable to close content: $uri")
        } else {
            Log.e("readBitmapData", "Unable to close content: $uri")
        }
        return null
    }

    private fun readBitmapScale(context: Context, uri: Uri?, opts: BitmapFactory.Options?) {
        if (uri == null) {
            return
        }
        val scheme = uri.scheme
        if (ContentResolver.SCHEME_CONTENT == scheme || ContentResolver.SCHEME_FILE == scheme) {
            var stream: InputStream? = null
            try {
                stream = context.contentResolver.openInputStream(uri)
                // Called with inJustDecodeBounds set, this reads only the header and writes
                // outWidth and outHeight into opts; the returned value is not used.
                BitmapFactory.decodeStream(stream, null, opts)
            } catch (e: Exception) {
                Log.w("readBitmapScale", "Unable to open content: $uri", e)
            } finally {
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        Log.e("readBitmapScale", "Unable to close content: $uri", e)
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE == scheme) {
            Log.e("readBitmapScale", "Unable to close content: $uri")
        } else {
            Log.e("readBitmapScale", "Unable to close content: $uri")
        }
    }

    /**
     * 保存图片
     *
     * @param c
     * @param bitmapInput
     * @param picName
     * @return
     */
    @SuppressLint("Recycle")
    private fun saveImageLowerThanQ(c: Context, bitmapInput: ByteArray, picName: String): String? {
        var input: InputStream
        val resolver = c.contentResolver
        input = ByteArrayInputStream(bitmapInput)
        // Each call replaces input with a fresh stream over the same bytes, so each reader below
        // starts at byte 0.
        val reset = { input = ByteArrayInputStream(bitmapInput) }

        reset()
        val bitmap = BitmapFactory.decodeStream(input)
        val sWidth = bitmap.width
        val sHeight = bitmap.height
        val imageFile = picName
        val timestamp = System.currentTimeMillis() / 1000
        reset()
        // Content type falls back to image/jpeg when the header is not recognised.
        var contentType = URLConnection.guessContentTypeFromStream(input)
        if (contentType == null) {
            contentType = "image/jpeg"
        }
        val values = ContentValues()
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFile)
        values.put(MediaStore.MediaColumns.MIME_TYPE, contentType)
        values.put(MediaStore.MediaColumns.TITLE, picName)
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, picName)
        values.put(MediaStore.MediaColumns.DATE_ADDED, timestamp)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFile)
        values.put(MediaStore.MediaColumns.WIDTH, sWidth)
        values.put(MediaStore.MediaColumns.HEIGHT, sHeight)
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        // The DATA column gives the file path MediaStore assigned to the new row, and the bytes
        // are then written straight to that path.
        val cursor = resolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
                ?: return null
        cursor.use { cursor ->
            if (cursor.moveToNext()) {
                val path = cursor.getString(0)
                FileOutputStream(path).use { output ->
                    reset()
                    input.use { input ->
                        input.copyTo(output)
                    }
                }
            }
        }
        return uri.toString()
    }

    /**
     * bitmap转bytes
     *
     * @param bitmap
     * @param quality
     * @return
     */
    fun bitmap2Bytes(bitmap: Bitmap, quality: Int): ByteArray {
        // The parameter is a size limit in kilobytes; e.g. 50 means the result should stay at or
        // below 51200 bytes where reachable.
        val maxLengthKB = quality * 1024
        val bos = ByteArrayOutputStream()
        // A PNG encode is tried first, and those bytes are returned unchanged if they already fit.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
        // From here quality is the JPEG quality, which shadows the parameter; only maxLengthKB
        // still depends on the argument.
        var quality = 100
        // Coarse pass: JPEG at 100, 90, down to 20 while the output is too large, leaving quality
        // at 10.
        while (bos.toByteArray().size > maxLengthKB && quality != 10) {
            bos.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)
            quality -= 10
        }
        // Fine pass: 10, 9, down to 2. If even quality 2 is too large, that last encode is
        // returned anyway.
        while (bos.toByteArray().size > maxLengthKB && quality != 1) {
            bos.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)
            quality -= 1
        }
        return bos.toByteArray()
    }

    /**
     * 生成二维码
     *
     * @param content              二维码内容
     * @param widthPix             二维码宽度 像素
     * @param heightPix            二维码高度 像素
     * @param character_set        字符格式
     * @param error_correction     错误级别
     * @param margin               边缘间隙
     * @param foreground           前景色
     * @param background           背景色
     * @return
     */
    fun createQRCodeBitmap(
            content: String?, widthPix: Int, heightPix: Int, character_set: String?,
            error_correction: String?, margin: String?, foreground: Int,
            background: Int
    ): Bitmap? {
        if (TextUtils.isEmpty(content)) {
            return null
        }
        var bitmap: Bitmap? = null
        // Negative sizes give null without encoding.
        if (widthPix >= 0 && heightPix >= 0) {
            try {
                /** 1.设置二维码相关配置 */
                val hints = Hashtable<EncodeHintType, String?>()

                /** 字符转码格式设置 */
                if (!TextUtils.isEmpty(character_set))
                    // ZXing reads string hint values by their text, so error_correction is a level
                    // name such as "H" and margin a number written as text.
                    hints[EncodeHintType.CHARACTER_SET] = character_set

                /** 容错率设置 */
                if (!TextUtils.isEmpty(error_correction))
                    hints[EncodeHintType.ERROR_CORRECTION] = error_correction

                /** 空白边距设置 */
                if (!TextUtils.isEmpty(margin))
                    hints[EncodeHintType.MARGIN] = margin

                /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
                val bitMatrix =
                        QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints)

                /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
                val pixels = IntArray(widthPix * heightPix)
                for (y in 0 until heightPix) {
                    for (x in 0 until widthPix) {
                        if (bitMatrix[x, y]) {
                            pixels[y * widthPix + x] = foreground
                        } else {
                            pixels[y * widthPix + x] = background
                        }
                    }
                }

                /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
                bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix)
            } catch (e: WriterException) {
                // Only WriterException is caught here; other failures propagate to the caller.
                e.printStackTrace()
            }
        }
        return bitmap
    }

    /**
     * 生成带有Logo的二维码
     *
     * @param content
     * @param widthPix
     * @param heightPix
     * @return
     */
    fun createQRCodeBitmapWithLogo(content: String?, widthPix: Int, heightPix: Int, logo: Bitmap?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            if (content != null && !content.isEmpty()) {
                // The code comes back already trimmed, so its size may be smaller than widthPix by
                // heightPix, and the logo is scaled to that trimmed width.
                bitmap = createQrCode(content, widthPix, heightPix)
                if (logo != null) {
                    bitmap = addLogo(bitmap, logo)
                }
            }
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun createQrCode(content: String?, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val hst = Hashtable<EncodeHintType, Any>()
            hst[EncodeHintType.CHARACTER_SET] = "utf-8"
            // Level H gives the most error correction, which lets the code still scan when the
            // centre is covered by a logo.
            hst[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            hst[EncodeHintType.MARGIN] = 1

            var matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst)
            // Removing the quiet zone makes the bitmap match the code's outer edge rather than the
            // requested width and height.
            val bitMatrix = deleteQrWhitePadding(matrix)
            val bitWidth = bitMatrix.width
            val bitHeight = bitMatrix.height
            val pixels = IntArray(bitWidth * bitHeight)
            for (j in 0 until bitHeight) {
                for (i in 0 until bitWidth) {
                    if (bitMatrix[i, j]) {
                        // Set cells become opaque black and clear cells opaque white (-0x1 is
                        // 0xFFFFFFFF).
                        pixels[j * bitWidth + i] = 0xff000000.toInt()
                    } else {
                        pixels[j * bitWidth + i] = -0x1
                    }
                }
            }
            bitmap = Bitmap.createBitmap(bitWidth, bitHeight, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, bitWidth, 0, 0, bitWidth, bitHeight)
        } catch (e: Exception) {
            // Any failure, including invalid content or sizes, results in null.
            bitmap = null
        }
        return bitmap
    }

    /**
     * 获取bitmap
     *
     * @param context
     * @param uri
     * @param reqWidth
     * @return
     */
    fun decodeUri(context: Context, uri: Uri?, reqWidth: Int, reqHeight: Int): Bitmap? {
        // Inspect metadata
        val opts = BitmapFactory.Options()
        // The first pass reads only the dimensions, so the full image is not held in memory while
        // choosing the sample size.
        opts.inJustDecodeBounds = true
        readBitmapScale(context, uri, opts)
        var sampleSize = 1
        run {
            var i = 0
            // sampleSize goes up by 1 until both dimensions divided by it are at most 1.4 times
            // the request. E.g. a 4000x3000 image for 1000x1000: 4000/2 = 2000 is too wide, 4000/3
            // = 1333 and 3000/3 = 1000 both fit, so sampleSize is 3. If the bounds were not read,
            // the dimensions are zero or negative and the loop stops at 1.
            while (i < Int.MAX_VALUE) {
                // stop only once both width and height are close enough to the requested size
                if (opts.outWidth / sampleSize <= reqWidth || opts.outWidth / sampleSize <= reqWidth * 1.4) {
                    if (opts.outHeight / sampleSize <= reqHeight || opts.outHeight / sampleSize <= reqHeight * 1.4) {
                        break
                    }
                }
                sampleSize++
                i++
            }
        }
        // BitmapFactory rounds the sample size down to a power of two, so 3 decodes at half size.
        opts.inSampleSize = sampleSize
        opts.inJustDecodeBounds = false
        // RGB_565 uses two bytes per pixel and drops alpha.
        opts.inPreferredConfig = Bitmap.Config.RGB_565
        var bitmap: Bitmap? = null
        try {
            bitmap = readBitmapData(context, uri, opts)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return bitmap
    }

    /**
     * 通过uri获取bitmap
     *
     */
    fun getLocalBitmap(context: Context, uriString: String): Bitmap? {
        val uri = Uri.parse(uriString)
        var bitmap: Bitmap? = null
        try {
            // Content URIs are read through the resolver and closed by use after decoding.
            bitmap = if ("content" == uri.scheme) {
                context.contentResolver.openInputStream(Uri.parse(uriString))?.use { BitmapFactory.decodeStream(it) }
            } else if (uriString.startsWith("/")) {
                //本地文件
                BitmapFactory.decodeFile(uriString)
            } else if ("file" == uri.scheme) {
                BitmapFactory.decodeFile(uriString.removePrefix(uri.scheme + "://"))
            } else {
                null
            }
        } catch (fnf: FileNotFoundException) {
            fnf.printStackTrace()
            return null
        } catch (oom: OutOfMemoryError) {
            // After out-of-memory the bitmap was never assigned, so null is returned once garbage
            // collection has been requested.
            System.gc()
        }
        return bitmap
    }
}
