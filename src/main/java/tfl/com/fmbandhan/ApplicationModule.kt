/*
 * Hands Dagger the FmBandhan instance that onCreate passes in.
 */
package tfl.com.fmbandhan

import dagger.Module
import dagger.Provides

@Module
class ApplicationModule(private val application: FmBandhan) {

    @Provides
    fun provideFmBandhanApplication(): FmBandhan = application
}
