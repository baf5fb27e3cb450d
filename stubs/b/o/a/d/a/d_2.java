// Stand-in for Matisse's SelectionSpec (com.zhihu.matisse.internal.entity.SelectionSpec, obfuscated b.o.a.d.a.d_2):
// the one shared setting the callers fill in before they open com.zhihu.matisse.ui.MatisseActivity.
package b.o.a.d.a;

import java.util.Set;

public class d_2 {
    public Set<b.o.a.a_2> a;      // mimeTypeSet
    public boolean b_4;           // mediaTypeExclusive
    public boolean c;             // showSingleMediaType
    public int d;                 // themeId
    public int e;                 // orientation
    public boolean f;             // countable
    public int g;                 // maxSelectable
    public int h;                 // spanCount
    public float i;               // thumbnailScale
    public b.o.a.c.a_2 j;         // imageEngine
    public boolean k;             // hasInited
    public int l;                 // originalMaxSize
    public boolean m;             // showPreview

    // InstanceHolder
    public static final class b_2 {
        public static final d_2 a = new d_2();
    }
}
