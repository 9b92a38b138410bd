// Stand-in: androidx.lifecycle.v is AndroidX's ViewModelProvider under its obfuscated name; hands on to ViewModelProvider.
package androidx.lifecycle;

public class v {

    private final ViewModelProvider provider;

    v(ViewModelProvider provider) {
        this.provider = provider;
    }

    public <T extends ViewModel> T a(Class<T> modelClass) {
        return provider.get(modelClass);
    }

    /**
     * ViewModelProvider.Factory under its obfuscated name; a(Class) is create(Class).
     */
    public interface b_2 extends ViewModelProvider.Factory {

        <T extends u> T a(Class<T> modelClass);

        @Override
        @SuppressWarnings("unchecked")
        default <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) a((Class) modelClass);
        }
    }
}
