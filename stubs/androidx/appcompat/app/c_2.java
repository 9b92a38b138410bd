// Stand-in: androidx.appcompat.app.c_2 is AppCompat's AppCompatActivity under its obfuscated name (class c).
package androidx.appcompat.app;

public class c_2 extends AppCompatActivity {
}
