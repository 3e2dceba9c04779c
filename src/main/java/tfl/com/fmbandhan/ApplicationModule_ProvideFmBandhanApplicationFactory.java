/*
 * Supplies the FmBandhan application by calling ApplicationModule.provideFmBandhanApplication on
 * every get(), with no caching. It throws a NullPointerException with the @Provides message if
 * that call returns null.
 */
package tfl.com.fmbandhan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideFmBandhanApplicationFactory  implements Factory<FmBandhan> {
	private final ApplicationModule module;
	
	public ApplicationModule_ProvideFmBandhanApplicationFactory (ApplicationModule module){
		this.module = module;
	}
	
	@Override
	public FmBandhan get(){
		return Preconditions.checkNotNull(module.provideFmBandhanApplication(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static Factory<FmBandhan> create(ApplicationModule module){
		return new ApplicationModule_ProvideFmBandhanApplicationFactory(module);
	}
}
