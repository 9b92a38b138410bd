// Stand-in: butterknife.a.a_2 is ButterKnife's DebouncingOnClickListener under its obfuscated name; a(View) is doClick(View).
package butterknife.a;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class a_2 extends DebouncingOnClickListener {

    @Override
    public final void doClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
