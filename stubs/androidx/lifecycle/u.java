// Stand-in: androidx.lifecycle.u is AndroidX's ViewModel under its obfuscated name; a() is onCleared().
package androidx.lifecycle;

public abstract class u extends ViewModel {

    protected void a() {
    }

    @Override
    protected void onCleared() {
        a();
    }
}
