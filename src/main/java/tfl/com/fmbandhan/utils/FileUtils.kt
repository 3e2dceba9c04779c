/*
 * Wraps a file as a multipart part and uploads it through RestAPI, using the userMaster stored in
 * Paper. The part from setUploader is the body that sendImageToServer sends.
 */
package tfl.com.fmbandhan.utils

import io.paperdb.Paper
import java.io.File
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class FileUtils {
    companion object {
       fun setUploader(file: File): MultipartBody.Part {
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // The server receives the part under the form field "file", named after the file.
            return MultipartBody.Part.createFormData("file", file.name, requestFile)
        }

        fun sendImageToServer(photoName: String, body: MultipartBody.Part?) : String {
            try {
                // Uses a fresh UserMaster when nothing is stored under "userMaster".
                val service = RestAPI.Service.service(Paper.book().read("userMaster", UserMaster()))
                // execute() is synchronous and blocks the calling thread, and a null body throws
                // outside the IOException catch.
                val response = service.upload(photoName, body!!).execute()

                if (response.body() != null && response.body()!!.code!! == Constants.SUCCESS_CODE) {
                    return response.body()!!.entityUid.toString()
                }
            } catch (e: IOException) { }
            // Callers get an empty string on a network failure, an empty response or a non-success
            // code.
            return ""
        }
    }

}
