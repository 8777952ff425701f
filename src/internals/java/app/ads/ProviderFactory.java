/*
 * Builds one of three values, chosen by id when zzb is called. Id 0 wraps the zzg from a
 * UtilFactory in a UtilWrapper, and id 1 wraps the set from a SetProvider in a SetWrapper. Any
 * other id ignores provider and returns SdkInfo.current.value, rejecting null. The provider passed
 * in must match the cast its id's branch applies, or zzb throws ClassCastException.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzg;

import java.util.Objects;
import java.util.Set;

public final class ProviderFactory implements ValueFactory {
    public final int id;
    public final Object provider;

    public ProviderFactory(Object provider, int id) {
        this.id = id;
        this.provider = provider;
    }

    @Override
    public final Object zzb() {
        switch (id) {
            case 0:
                {
                    zzg delegate = ((UtilFactory) (ValueProvider) provider).zzb();
                    return new UtilWrapper(delegate);
                }
            case 1:
                {
                    Set values = ((SetProvider) (ValueProvider) provider).zzb();
                    return new SetWrapper(values);
                }
            default:
                {
                    // Ids other than 0 and 1 read this static value on each call, so later changes
                    // to it show up in the next result.
                    String value = SdkInfo.current.value;
                    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
                    return value;
                }
        }
    }
}
