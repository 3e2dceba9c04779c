/*
 * Reads the login from Paper and asks through Retrofit's enqueue for the users modified after
 * UserTable.getMaxLastModified. It saves each user returned, and every path ends in
 * stopSelf(startId).
 */
package tfl.com.fmbandhan.database

import android.app.Service
import android.content.Intent
import android.os.IBinder
import io.paperdb.Paper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

/**
 * Brings the local user table up to date: asks the server for the users changed since the newest
 * one stored and saves them, then stops.
 */
class SyncService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val user = Paper.book().read<UserMaster>(Constants.KEY_USER)
        // Without a stored login no request is made, and the service stops at once.
        if (user == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        RestAPI.Service.service(user).getListByLastModified(UserTable.getMaxLastModified())
                .enqueue(object : Callback<List<UserMaster>> {
                    override fun onResponse(call: Call<List<UserMaster>>, response: Response<List<UserMaster>>) {
                        // Retrofit gives a null body for an error response, so nothing is saved,
                        // yet the service still stops.
                        response.body()?.forEach { it.save() }
                        stopSelf(startId)
                    }

                    override fun onFailure(call: Call<List<UserMaster>>, t: Throwable) {
                        stopSelf(startId)
                    }
                })
        // If the process dies before the callback runs, Android does not restart the service; the
        // next start asks again from the newest stored time.
        return START_NOT_STICKY
    }
}
