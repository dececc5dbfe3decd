package com.dev.proguap.Data.repositories

import android.content.Context
import android.os.Environment
import com.dev.proguap.Utils.Utils
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.nio.charset.StandardCharsets

/**
 * Class to perform network requests (GET, POST, DELETE) and download files.
 *
 * This class uses native [HttpURLConnection] to perform requests and supports
 * adding headers, form parameters, and sending files via multipart/form-data.
 *
 * Features:
 * - Send GET, POST, and DELETE requests.
 * - Download files and save them in app directory and public downloads folder.
 * - Send multipart form data with optional file upload.
 * - Listeners for success, error, and progress during file download.
 *
 * @property u The target URL for the request.
 * @property headers HashMap of headers to include in the request.
 * @property params HashMap of multipart/form-data parameters to send in POST requests.
 * @property filepath Optional path of the file to attach in POST requests.
 * @property fileParam Parameter name for the file in multipart POST requests.
 */
class RequestSender(
    private val u: String,
    private val headers: java.util.HashMap<String, String>? = null,
    private val params: java.util.HashMap<String, String>? = null,
    private val filepath: String? = null,
    private val fileParam: String? = null
) {
    private var httpConn: HttpURLConnection? = null
    private var dos: DataOutputStream? = null
    private var lineEnd = "\r\n"
    private var twoHyphens = "--"
    private var boundary = "----WebKitFormBoundary2y2BugSz95pGAaIg"

    /** HTTP method to perform the request (GET, POST, DELETE). */
    var method: Companion.MethodRequest? = Companion.MethodRequest.GET

    /** Listener to handle completion of file downloads. */
    var fileListener: Companion.RequestFileListener? = null

    /** Listener to track download progress. */
    var downloadProgressFile: Companion.DownloadProgressFile? = null

    /** Context used to save downloaded files. */
    var context: Context? = null

    /** Listener to receive string responses from the server. */
    var requestStringListener: Companion.RequestStringListener? = null

    /** Listener to handle exceptions during the request. */
    var requestErrorListener: Companion.RequestErrorListener? = null

    /**
     * Sends the HTTP request and delivers the server response as a string
     * through [requestStringListener].
     *
     * Performs the request in a new thread and supports sending headers,
     * form data, and a file in multipart format if needed.
     * Any error is reported through [requestErrorListener].
     */
    fun send() {
        Thread {
            try {
                // Open connection
                val urlObj = URL(u)
                httpConn = urlObj.openConnection() as HttpURLConnection
                // Only POST sends a body; with output on, GET would be sent as POST and DELETE fail.
                httpConn?.doOutput = method == Companion.MethodRequest.POST
                httpConn?.useCaches = false
                httpConn?.doInput = true

                // Add user-defined headers
                headers?.forEach { (key, value) ->
                    httpConn!!.addRequestProperty(key, value)
                }

                // Set default headers
                httpConn?.setRequestProperty("Content-Type", "multipart/form-data;boundary=$boundary")
                httpConn?.setRequestProperty("Connection", "Keep-Alive")
                httpConn?.setRequestProperty("Cache-Control", "no-cache")
                // The enum's toString gives the constant name, e.g. POST becomes "POST". A null
                // method gives "null", which is rejected and reaches the error listener.
                httpConn!!.requestMethod = method.toString()
                if (method == Companion.MethodRequest.POST) dos = DataOutputStream(httpConn?.outputStream)

                // POST: add file and parameters
                if (method == Companion.MethodRequest.POST) {
                    if (filepath != null) {
                        // fileParam must be non-null whenever filepath is set. Otherwise !! throws
                        // and the error is reported.
                        addFile(filepath, fileParam!!)
                    }

                    if (params != null) {
                        addPostParams(params)
                    }

                    // "--" + boundary + "--" marks the end of the multipart body.
                    dos?.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd)
                    dos?.flush()
                    dos?.close()
                }

                // Check response
                val statusCode = httpConn!!.responseCode
                // Only 200 counts as success, so 201 or 204 also reach the error listener.
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("Server returned non-OK status: $statusCode")
                }

                // Read response body
                val inputStream: InputStream = BufferedInputStream(httpConn!!.inputStream)
                val reader = BufferedReader(InputStreamReader(inputStream))
                val result = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // "\n" is appended after every line, so the result always ends with a newline,
                    // even when the body did not.
                    result.append(line).append("\n")
                }
                reader.close()
                httpConn!!.disconnect()

                // Listeners run on this worker thread, not on the caller's thread.
                requestStringListener?.OnResponse(result.toString())
            } catch (e: Exception) {
                requestErrorListener?.OnError(e)
            }
        }.start()
    }

    /**
     * Downloads a file from the server.
     *
     * The file is saved internally and copied to the public downloads folder.
     * Progress updates are reported through [downloadProgressFile].
     * Any error is reported through [requestErrorListener].
     */
    fun downloadFile() {
        Thread {
            try {
                val url = URL(u)

                // Open connection
                val connection: URLConnection = url.openConnection()

                // Add headers if provided
                headers?.forEach { (key, value) ->
                    connection.addRequestProperty(key, value)
                }

                connection.connect()

                // Extract filename from headers
                val headerExtractor: String = connection.headerFields.toString()
                // The name is cut out of the printed header map, e.g.
                // {Content-Disposition=[attachment; filename="a.pdf"], Content-Type=[...]}. With
                // no filename=" present, [1] throws and the error listener receives it.
                val afterFilename: String = Regex("filename=\"").split(headerExtractor)[1]
                // This keeps the text before the closing quote only when the next printed entry
                // starts with "Co". Otherwise the name keeps the rest of the map text.
                val filename: String = Regex("\"], Co").split(afterFilename)[0]

                // Output files
                val filePath = resolveInside(context?.filesDir, filename)
                val publicPath = resolveInside(File("${Environment.getExternalStorageDirectory()}/${Environment.DIRECTORY_DOWNLOADS}"), filename)

                val fileSize = connection.contentLength
                val input = BufferedInputStream(connection.inputStream, 8192)

                val outFile = FileOutputStream(filePath)

                var total: Long = 0
                var count: Int
                var lastProgress = 0
                val data = ByteArray(1024)

                // Download and report progress
                while (input.read(data).also { count = it } != -1) {
                    total += count.toLong()
                    outFile.write(data, 0, count)
                    // For example, with fileSize 2048, the first 1024-byte read gives 1024 * 100 /
                    // 2048 = 50.
                    val progress = (total * 100 / fileSize).toInt()
                    // Progress is reported only when it rises, so repeated equal percentages are
                    // not sent.
                    if (progress > lastProgress) {
                        downloadProgressFile?.OnDownload(progress)
                        lastProgress = progress
                    }
                }

                // Finish download
                outFile.flush()
                outFile.close()
                input.close()

                // Copy file to public downloads folder
                copy(filePath, publicPath)

                fileListener?.OnResponse(filename, publicPath)
            } catch (e: Exception) {
                requestErrorListener?.OnError(e)
            }
        }.start()
    }

    // Resolve a file name inside a base folder, rejecting names that leave it
    private fun resolveInside(base: File?, name: String): File {
        val file = File(base, name)
        // With a null base, File(null, name) is just name, and it is checked against the canonical
        // working folder.
        val baseCanonical = (base ?: File("")).canonicalPath
        // The trailing separator stops a sibling such as /data/files2 from passing as inside
        // /data/files.
        val basePath = if (baseCanonical.endsWith(File.separator)) baseCanonical else baseCanonical + File.separator
        // Canonical paths resolve ".." and links, so a name like "../x" is rejected before any
        // file is opened.
        if (!file.canonicalPath.startsWith(basePath)) {
            throw IOException("Invalid file name: $name")
        }
        return file
    }

    // Copy a file from source to destination
    private fun copy(source: File, dest: File) {
        val inputStream: InputStream = FileInputStream(source)
        val outputStream: OutputStream = FileOutputStream(dest)

        val buffer = ByteArray(1024)
        var len: Int

        while ((inputStream.read(buffer).also { len = it }) > 0) {
            outputStream.write(buffer, 0, len)
        }

        inputStream.close()
        outputStream.close()
    }

    // Add a file to the multipart request
    private fun addFile(filePath: String, paramName: String) {
        val fileInputStream = FileInputStream(File(filePath))

        // Opening boundary of the file part
        dos?.writeBytes(twoHyphens + boundary + lineEnd)

        var fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
        // Spaces become underscores, e.g. "my file.pdf" is sent as "my_file.pdf".
        fileName = fileName.replace(" ", "_")

        // File headers
        dos?.writeBytes("Content-Disposition: form-data; name=\"$paramName\"; filename=\"")
        // The name is written as UTF-8 bytes because writeBytes keeps only the low byte of each
        // char, which would garble non-ASCII names.
        dos?.write(fileName.toByteArray(StandardCharsets.UTF_8))
        dos?.writeBytes("\"$lineEnd")
        dos?.writeBytes("Content-Type: ${Utils.getMimeType(filePath)}$lineEnd")
        dos?.writeBytes(lineEnd)

        // Write file content
        var bytesAvailable = fileInputStream.available()
        // Reads go in chunks of at most 1 MiB, sized by what the stream reports as available.
        var bufferLength = minOf(bytesAvailable, 1024 * 1024)
        val buffer = ByteArray(bufferLength)

        var bytesRead = fileInputStream.read(buffer, 0, bufferLength)
        while (bytesRead > 0) {
            dos?.write(buffer, 0, bytesRead)
            bytesAvailable = fileInputStream.available()
            bufferLength = minOf(bytesAvailable, 1024 * 1024)
            bytesRead = fileInputStream.read(buffer, 0, bufferLength)
        }

        dos?.writeBytes(lineEnd)
        fileInputStream.close()
        dos?.flush()
    }

    // Add multiple POST parameters to the request
    private fun addPostParams(params: java.util.HashMap<String, String>) {
        for ((key, value) in params) {
            addPostParam(key, value)
        }
        dos?.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd)
    }

    // Add a single POST parameter to the request
    private fun addPostParam(paramName: String, paramValue: String) {
        dos?.writeBytes(twoHyphens + boundary)
        dos?.writeBytes(lineEnd)
        // Each part opens with "--" plus the boundary, then its headers, a blank line, the value
        // and CRLF.
        dos?.writeBytes("Content-Disposition: form-data; charset=UTF-8; name=\"$paramName\"")
        dos?.writeBytes(lineEnd)
        dos?.writeBytes("Content-Type: text/plain; charset=UTF-8")
        dos?.writeBytes(lineEnd)
        dos?.writeBytes(lineEnd)
        // The value goes through the same UTF-8 conversion for the same reason.
        dos?.write(paramValue.toByteArray(StandardCharsets.UTF_8))
        dos?.writeBytes(lineEnd)
        dos?.flush()
    }

    companion object {
        /**
         * Enum representing supported HTTP request methods.
         */
        enum class MethodRequest(value: String) {
            GET("GET"),
            DELETE("DELETE"),
            POST("POST")
        }

        /**
         * Listener interface for receiving string responses from the server.
         */
        interface RequestStringListener {
            /**
             * Called when the server responds with a string.
             * @param response The content returned by the server.
             */
            fun OnResponse(response: String)
        }

        /**
         * Listener interface for handling file download completion.
         */
        interface RequestFileListener {
            /**
             * Called when a file download is completed.
             * @param filename Name of the downloaded file.
             * @param file The [File] object of the downloaded file.
             */
            fun OnResponse(filename: String, file: File)
        }

        /**
         * Listener interface for tracking download progress.
         */
        interface DownloadProgressFile {
            /**
             * Called during file download to report progress.
             * @param percent Percentage of download completed (0-100).
             */
            fun OnDownload(percent: Int)
        }

        /**
         * Listener interface for handling errors during the request or download.
         */
        interface RequestErrorListener {
            /**
             * Called when an exception occurs during the request or download.
             * @param e The exception thrown.
             */
            fun OnError(e: Exception)
        }
    }
}
