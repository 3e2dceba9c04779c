/*
 * Builds an APIService for API_URL from a user's id and password or from raw credentials; a null
 * user throws NullPointerException, and a null string becomes "null".
 */
package tfl.com.fmbandhan.server

import tfl.com.fmbandhan.model.UserMaster

class RestAPI {

    companion object Service {

        fun service(user: UserMaster?): APIService {
            return service(user!!.userId, user.password)
        }

        fun service(username: String?, password: String?): APIService {
            return ServiceGenerator.createService(APIService::class.java, APIService.API_URL, username.toString(), password.toString())
        }
    }
}
